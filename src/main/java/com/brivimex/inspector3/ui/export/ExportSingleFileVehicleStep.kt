/*
 * First step of a single-file export. It clears the file's exported flag and sets its progress to
 * 0. It sends the progress to an attached view and returns the presenter's vehicle data export
 * stream.
 */
package com.brivimex.inspector3.ui.export

import android.util.Log
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.utils.LogManager
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

class ExportSingleFileVehicleStep(private val licensePlate: String?, private val exportPresenter: ExportPresenter) :
        Function<File, Publisher<File>> {
    override fun apply(it: File): Publisher<File> {
        LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportSingleFile($licensePlate) - 1. Export Vehicle data")
        Log.d("ExportPresenter", "[${it.vehicle?.licensePlate}] 1 - Exporting vehicle data")

        LogManager.d("EXPORT_LOG", "DATA - ExportPresenter.exportSingleFile($licensePlate) - Setting file.exported = false")
        // Cleared before any data is sent, so the file is not marked exported while its export is
        // under way.
        it.setExported(false)

        // Progress starts at 0 for this file; the slot comes from the presenter's map keyed by
        // licence plate, with -1 when the plate or the entry is missing.
        exportPresenter.progress[exportPresenter.map[it.vehicle?.licensePlate ?: "-1"] ?: -1] = 0
        if (exportPresenter.isViewAttached) {
            exportPresenter.view.sendBroadcast(exportPresenter.progress)
        }

        return exportPresenter.exportFileVehicleData(it)
    }
}
