/*
 * Fourth step of a single-file export. It logs the file's order number and sets the file's
 * progress to 60. For an attached view it sends an item broadcast with plate and order number
 * before the progress broadcast. It returns the presenter's instruction export stream.
 */
package com.brivimex.inspector3.ui.export

import android.util.Log
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.utils.LogManager
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

class ExportSingleFileInstructionStep(
    private val licensePlate: String?,
    private val exportPresenter: ExportPresenter
) : Function<File, Publisher<File>> {
    override fun apply(it: File): Publisher<File> {
        LogManager.d(
            "EXPORT_LOG",
            "FLOW - ExportPresenter.exportSingleFile($licensePlate) - orderNr is now ${it.orderNr}"
        )
        LogManager.d(
            "EXPORT_LOG",
            "FLOW - ExportPresenter.exportSingleFile($licensePlate) - Export Instruction data"
        )
        Log.d("ExportPresenter", "[${it.vehicle?.licensePlate}] 4 - Exporting instruction data")
        // The slot is looked up by licence plate in the presenter's map, falling back to -1 when
        // the plate or the entry is missing.
        exportPresenter.progress[exportPresenter.map[it.vehicle?.licensePlate ?: "-1"] ?: -1] = 60
        if (exportPresenter.isViewAttached) {
            // The orderNr logged above is the value sent here; a missing plate is sent as -1.
            exportPresenter.view.sendItemBroadcast(it.vehicle?.licensePlate ?: "-1", it.orderNr)
            exportPresenter.view.sendBroadcast(exportPresenter.progress)
        }

        return exportPresenter.exportInstructionData(it)
    }
}
