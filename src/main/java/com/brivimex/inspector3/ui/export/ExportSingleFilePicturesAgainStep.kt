/*
 * Runs the repeated picture-export stage of one file's export chain. It sets that file's progress
 * slot to 80, broadcasts the whole progress map if a view is attached, and returns the presenter's
 * picture-export publisher.
 */
package com.brivimex.inspector3.ui.export

import android.util.Log
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.utils.LogManager
import org.reactivestreams.Publisher

internal class ExportSingleFilePicturesAgainStep (
        private val licensePlate: String?,
        private val presenter: ExportPresenter
): Function1<File,Publisher<out File>> {
    override fun invoke(it: File): Publisher<out File> {
        LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportSingleFile($licensePlate) - 5.2 Export Pictures again")
        Log.d("ExportPresenter", "[${it.vehicle?.licensePlate}] 5.2 - Exporting pictures")
        // A null plate falls back to key "-1", and a plate missing from map writes to slot -1.
        presenter.progress[presenter.map[it.vehicle?.licensePlate ?: "-1"] ?: -1] = 80
        if (presenter.isViewAttached) {
            presenter.view!!.sendBroadcast(presenter.progress)
        }
        return presenter.exportPictures(it)
    }
}
