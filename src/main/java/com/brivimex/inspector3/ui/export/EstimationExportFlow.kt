/*
 * Takes the estimation returned by the remote add, re-queries the locally stored estimations of
 * the file, and passes each emitted list, together with that new estimation, to
 * EstimationInstructionExporter.
 */
package com.brivimex.inspector3.ui.export

import android.util.Log

import com.brivimex.inspector3.data.model.Estimation
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.specifications.estimation.EstimationByFile

import io.reactivex.Flowable

class EstimationExportFlow(private val presenter: ExportPresenter,
                           private val file: File) : (Estimation) -> Flowable<Estimation> {

    override fun invoke(newEstimation: Estimation): Flowable<Estimation> {
        Log.d("newEstimation", newEstimation.instructions.size.toString())
        // A file with a null id is queried with id 0.
        return presenter.estimationRepository.query(EstimationByFile(file.id ?: 0))
            .concatMap(EstimationInstructionExporter(presenter, newEstimation))
    }
}
