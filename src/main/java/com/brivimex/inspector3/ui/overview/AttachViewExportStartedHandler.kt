/*
 * Handles the export-started event by logging it, telling the view, showing the progress dialog
 * and holding the wake lock, then starting an update search.
 */
package com.brivimex.inspector3.ui.overview

import android.util.Log

import com.brivimex.inspector3.ui.export.ExportPresenter

import io.reactivex.functions.Consumer

class AttachViewExportStartedHandler(
    private val mvpView: FilesView,
    private val presenter: FilesPresenter
) : Consumer<ExportPresenter.StartedExporting> {

    override fun accept(event: ExportPresenter.StartedExporting?) {
        Log.d("ExportPresenter", "started exporting")
        mvpView.onExportStarted()
        mvpView.showProgressDialog()
        mvpView.enableWakeLock()
        // This is the same update search call the finished handler makes, with false and the
        // presenter view's version.
        presenter.searchForUpdates(false, presenter.view.getApkVersion())
    }
}
