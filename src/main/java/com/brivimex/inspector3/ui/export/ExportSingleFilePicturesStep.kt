/*
 * Runs the picture-export stage of one file's export chain. It sets the file's progress slot to
 * 80, broadcasts the progress map to an attached view, then returns the presenter's picture-export
 * publisher.
 */
package com.brivimex.inspector3.ui.export

import android.util.Log
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.utils.LogManager
import org.reactivestreams.Publisher

internal class ExportSingleFilePicturesStep (
        private val licensePlate: String?,
        private val presenter: ExportPresenter
): Function1<File,Publisher<out File>> {
    override fun invoke(it: File): Publisher<out File> {
        LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportSingleFile($licensePlate) - 5. Export Pictures")
        Log.d("ExportPresenter", "[${it.vehicle?.licensePlate}] 5 - Exporting pictures")
        // A null plate uses key "-1", and an unmapped plate writes slot -1.
        presenter.progress[presenter.map[it.vehicle?.licensePlate ?: "-1"] ?: -1] = 80
        if (presenter.isViewAttached) {
            presenter.view!!.sendBroadcast(presenter.progress)
        }
        return presenter.exportPictures(it)
    }
}
