/*
 * Decides whether a file's estimation still needs exporting. Only the first estimation of the list
 * is looked at, and the export goes ahead when that estimation is not yet exported and has
 * instructions. In that case it loads the estimation configs for the file's location and continues
 * in ExportEstimationConfigFlow. In the other cases it emits the file at once.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.Estimation
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.specifications.estimationconfig.EstimationConfigByLocation
import com.brivimex.inspector3.utils.LogManager

import io.reactivex.Flowable

class ExportInstructionDataFlow(private val file: File,
                                private val presenter: ExportPresenter) : (List<Estimation>) -> Flowable<File> {

    override fun invoke(estimations: List<Estimation>): Flowable<File> {
        LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportInstructionData(${file.vehicle?.licensePlate}) - estimations = $estimations")
        return if (estimations.isNotEmpty()) {
            LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportInstructionData(${file.vehicle?.licensePlate}) - estimations is not empty")
            val estimation = estimations.first()

            // EstimationInstructionExporter sets exported to true when it saves, so an estimation
            // that already went through the export is skipped here, as is one with no
            // instructions.
            if (!estimation.exported && estimation.instructions.isNotEmpty()) {
                LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportInstructionData(${file.vehicle?.licensePlate}) - estimation.exported = false")
                LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportInstructionData(${file.vehicle?.licensePlate}) - estimation.instructions != empty")
                // A file with no location id queries location 0.
                presenter.estimationConfigRepository.query(EstimationConfigByLocation(file.getLocationId()
                    ?: 0))
                    .concatMap(ExportEstimationConfigFlow(presenter, file, estimation))
            } else {
                LogManager.d("EXPORT_LOG", "END - ExportPresenter.exportInstructionData(${file.vehicle?.licensePlate})")
                Flowable.just(file)
            }
        } else {
            LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportInstructionData(${file.vehicle?.licensePlate}) - estimations is empty")
            LogManager.d("EXPORT_LOG", "END - ExportPresenter.exportInstructionData(${file.vehicle?.licensePlate})")
            Flowable.just(file)
        }
    }
}
