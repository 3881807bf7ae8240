/*
 * Second step of a single-file export. It sets the file's progress to 20 and sends the progress to
 * an attached view. It returns the presenter's person data export stream.
 */
package com.brivimex.inspector3.ui.export

import android.util.Log
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.utils.LogManager
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

class ExportSingleFilePersonStep(private val licensePlate: String?, private val exportPresenter: ExportPresenter) :
        Function<File, Publisher<File>> {
    override fun apply(it: File): Publisher<File> {
        LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportSingleFile($licensePlate) - 2. Export Person data")
        Log.d("ExportPresenter", "[${it.vehicle?.licensePlate}] 2 - Exporting person data")
        // A missing plate or a plate absent from the presenter's map both select slot -1.
        exportPresenter.progress[exportPresenter.map[it.vehicle?.licensePlate ?: "-1"] ?: -1] = 20
        if (exportPresenter.isViewAttached) {
            exportPresenter.view.sendBroadcast(exportPresenter.progress)
        }

        return exportPresenter.exportFilePersonData(it)
    }
}
