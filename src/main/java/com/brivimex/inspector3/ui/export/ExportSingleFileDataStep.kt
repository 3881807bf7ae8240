/*
 * Third step of a single-file export. It sets the file's progress to 40, between the person step's
 * 20 and the instruction step's 60. It sends the progress to an attached view and returns the
 * presenter's file data export stream.
 */
package com.brivimex.inspector3.ui.export

import android.util.Log
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.utils.LogManager
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

class ExportSingleFileDataStep(private val licensePlate: String?, private val exportPresenter: ExportPresenter) :
        Function<File, Publisher<File>> {
    override fun apply(it: File): Publisher<File> {
        LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportSingleFile($licensePlate) - Export File data")
        Log.d("ExportPresenter", "[${it.vehicle?.licensePlate}] 3 - Exporting file data")
        // The progress slot is found by the vehicle's licence plate in the presenter's map; a
        // missing plate or a missing map entry both give -1.
        exportPresenter.progress[exportPresenter.map[it.vehicle?.licensePlate ?: "-1"] ?: -1] = 40
        if (exportPresenter.isViewAttached) {
            exportPresenter.view.sendBroadcast(exportPresenter.progress)
        }

        return exportPresenter.exportFileData(it)
    }
}
