/*
 * Prices a local estimation from the first config found for its location, sends it to the remote
 * repository, links the local instructions to the exported ones, and ends by emitting the file.
 * With no config, it emits the file as it is. The estimation is changed in place before the remote
 * add, so the add receives the priced values.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.Estimation
import com.brivimex.inspector3.data.model.EstimationConfig
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.utils.LogManager
import com.brivimex.inspector3.utils.PreferencesUtil

import io.reactivex.Flowable

class ExportEstimationConfigFlow(private val presenter: ExportPresenter,
                                 private val file: File,
                                 private val estimation: Estimation) : (List<EstimationConfig>) -> Flowable<File> {

    override fun invoke(estimationConfigs: List<EstimationConfig>): Flowable<File> {
        return if (estimationConfigs.isNotEmpty()) {
            val estimationConfig = estimationConfigs.first()
            val useDamagesPricing = presenter.preferencesUtil.load(PreferencesUtil.KEY_DAMAGES_PRICING, false)
            // This key is formatted with the file id, so the AE setting is kept per file.
            val useAE = presenter.preferencesUtil.load(String.format(PreferencesUtil.KEY_USE_AE, file.id), true)
            val oneInstructionPerZone = presenter.preferencesUtil.load(PreferencesUtil.ONE_INSTRUCTION_PER_ZONE, false)

            estimation.apply {
                antiRust = estimationConfig.calculateAntiRustFor(this)
                environment = estimationConfig.calculateEnvironmentFor(this)
                workRate = estimationConfig.salaryFor(this)
                paintRate = estimationConfig.paintSalaryFor(this)
                paintProduct = estimationConfig.calculatePaintProductsFor(this)
                smallMaterial = estimationConfig.calculateSmallMaterialFor(this)
                prepareForSending(estimationConfig, useDamagesPricing, useAE, oneInstructionPerZone)
            }
            // Each estimation the remote add emits goes through EstimationExportFlow and is then
            // replaced by the file.
            presenter.remoteEstimationRepository.add(estimation)
                .concatMap(EstimationExportFlow(presenter, file))
                .concatMap(ExportFileMapper(file))

        } else {
            LogManager.d("EXPORT_LOG", "END - ExportPresenter.exportInstructionData(${file.vehicle?.licensePlate})")
            Flowable.just(file)
        }
    }
}
