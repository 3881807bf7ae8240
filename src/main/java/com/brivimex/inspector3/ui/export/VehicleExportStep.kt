/*
 * Sends a file's vehicle to the server only while it still needs exporting; otherwise the vehicle
 * is passed through unchanged. The decision and the call both use the vehicle given to the
 * constructor, not the one arriving in invoke.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Vehicle
import com.brivimex.inspector3.utils.LogManager
import io.reactivex.Flowable
import org.reactivestreams.Publisher

internal class VehicleExportStep(private val file: File, private val vehicle: Vehicle, private val presenter: ExportPresenter) :
    Function1<Vehicle, Publisher<out Vehicle>> {
    override fun invoke(it: Vehicle): Publisher<out Vehicle> {
        LogManager.d(
            "EXPORT_LOG",
            "FLOW - ExportPresenter.exportFileVehicleData(${file.vehicle?.licensePlate}) - vehicle.exported = ${vehicle.exported}"
        )
        LogManager.d(
            "EXPORT_LOG",
            "FLOW - ExportPresenter.exportFileVehicleData(${file.vehicle?.licensePlate}) - vehicle.id = ${vehicle.id}"
        )

        // Both conditions are needed: a vehicle that is already exported, or one with a null id,
        // is never sent.
        return if (!vehicle.exported && vehicle.id != null) {
            LogManager.d(
                "EXPORT_LOG",
                "FLOW - ExportPresenter.exportFileVehicleData(${file.vehicle?.licensePlate}) - Vehicle is not yet exported"
            )

            // The id picks the call: 0 or a negative id such as -5 creates the vehicle on the
            // server, while a positive id such as 17 updates it.
            if (vehicle.id!! <= 0) {
                LogManager.d(
                    "EXPORT_LOG",
                    "FLOW - ExportPresenter.exportFileVehicleData(${file.vehicle?.licensePlate}) - Creating Vehicle on server"
                )
                presenter.remoteVehicleRepository.add(vehicle)
            } else {
                LogManager.d(
                    "EXPORT_LOG",
                    "FLOW - ExportPresenter.exportFileVehicleData(${file.vehicle?.licensePlate}) - Updating Vehicle on server"
                )
                presenter.remoteVehicleRepository.update(vehicle)
            }
        } else {
            LogManager.d(
                "EXPORT_LOG",
                "FLOW - ExportPresenter.exportFileVehicleData(${file.vehicle?.licensePlate}) - Vehicle is already exported"
            )

            Flowable.just(vehicle)
        }
    }

}
