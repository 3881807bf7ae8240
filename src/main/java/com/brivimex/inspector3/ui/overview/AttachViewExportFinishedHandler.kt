/*
 * Handles the all-files-exported event by logging it, telling the view the export finished, hiding
 * the progress dialog and releasing the wake lock, then starting an update search.
 */
package com.brivimex.inspector3.ui.overview

import android.util.Log

import com.brivimex.inspector3.ui.export.ExportPresenter

import io.reactivex.functions.Consumer

class AttachViewExportFinishedHandler(
    private val mvpView: FilesView,
    private val presenter: FilesPresenter
) : Consumer<ExportPresenter.AllFilesExported> {

    override fun accept(event: ExportPresenter.AllFilesExported?) {
        Log.d("ExportPresenter", "All files exported")
        mvpView.onExportFinished()
        mvpView.hideProgressDialog()
        mvpView.disableWakeLock()
        // The first argument is false, and the version comes from the presenter's own view rather
        // than mvpView.
        presenter.searchForUpdates(false, presenter.view.getApkVersion())
    }
}
