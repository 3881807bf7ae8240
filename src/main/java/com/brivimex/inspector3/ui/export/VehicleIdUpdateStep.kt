/*
 * Copies the id from the incoming vehicle onto the file's own vehicle, marks that vehicle
 * exported, saves it locally and then emits the file. If the file has no vehicle, the file is
 * emitted unchanged and the incoming vehicle is ignored.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Vehicle
import com.brivimex.inspector3.utils.LogManager
import io.reactivex.Flowable
import org.reactivestreams.Publisher

internal class VehicleIdUpdateStep(private val file: File, private val presenter: ExportPresenter) : Function1<Vehicle, Publisher<out File>> {
    override fun invoke(it: Vehicle): Publisher<out File> {
        val vehicle = file.vehicle
        return if (vehicle != null) {
            LogManager.d(
                "EXPORT_LOG",
                "DATA - ExportPresenter.exportFileVehicleData(${file.vehicle?.licensePlate}) - Setting vehicle.id (${vehicle.id}) to ${it.id}"
            )
            // The id is taken as is; when the incoming id is null, null is stored here and also
            // passed to setVehicleId below.
            vehicle.id = it.id

            LogManager.d(
                "EXPORT_LOG",
                "DATA - ExportPresenter.exportFileVehicleData(${file.vehicle?.licensePlate}) - Setting vehicle.exported = true"
            )
            vehicle.exported = true

            LogManager.d(
                "EXPORT_LOG",
                "DATA - ExportPresenter.exportFileVehicleData(${file.vehicle?.licensePlate}) - Setting file.vehicleId to ${it.id}"
            )
            file.setVehicleId(it.id?.toString())

            // JustFileStep replaces whatever the update emits with the file, so the result type is
            // File again.
            presenter.vehicleRepository.update(vehicle)
                .concatMap(JustFileStep(file))
        }

        else Flowable.just(
            file
        )
    }

}
