/*
 * Handles the error of a single-file export. It releases one count of the presenter's latch and
 * sets the export preference. It marks the file as failed and saves it, tells an attached view and
 * posts a FileExported event. Last, it hands the error to the presenter's error utilities. The
 * event is posted on failure as well, so its subscribers learn of failed files too.
 */
package com.brivimex.inspector3.ui.export

import android.util.Log
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.utils.LogManager
import com.brivimex.inspector3.utils.PreferencesUtil
import io.reactivex.functions.Consumer

class ExportSingleFileFailure(
    private val licensePlate: String?,
    private val exportPresenter: ExportPresenter,
    private val file: File
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportSingleFile($licensePlate) - 8. Export failed")

        LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportSingleFile($licensePlate) - Counting down latch")
        // The latch is counted down before any storage or view work, so whoever awaits it is not
        // left waiting if a later step here throws.
        exportPresenter.countDownLatch.countDown()
        LogManager.d(
            "EXPORT_LOG",
            "FLOW - ExportPresenter.exportSingleFile($licensePlate) - countDownLatch is now ${exportPresenter.countDownLatch.count}"
        )

        Log.d("ExportPresenter", "[${file.vehicle?.licensePlate}] Export failed")

        LogManager.d("EXPORT_LOG", "STORAGE - ExportPresenter.exportSingleFile($licensePlate) - Setting KEY_EXPORT to true")
        exportPresenter.preferencesUtil.save(PreferencesUtil.KEY_EXPORT, true)

        Log.d("ExportPresenter", "[${file.vehicle?.licensePlate}] Setting export failed status")

        LogManager.d("EXPORT_LOG", "DATA - ExportPresenter.exportSingleFile($licensePlate) - Setting file.export = false")
        // Together with the next three setters, this leaves the file not exported, not exporting
        // and failed to export, which is the state saved by the update below.
        file.setExport(false)

        LogManager.d("EXPORT_LOG", "DATA - ExportPresenter.exportSingleFile($licensePlate) - Setting file.isExporting = false")
        file.isExporting = false

        LogManager.d("EXPORT_LOG", "DATA - ExportPresenter.exportSingleFile($licensePlate) - Setting file.failedToExport = true")
        file.setFailedToExport(true)

        LogManager.d("EXPORT_LOG", "DATA - ExportPresenter.exportSingleFile($licensePlate) - Setting file.exported = false")
        file.setExported(false)

        // The update is subscribed without callbacks, so its result and any error are not handled
        // here.
        exportPresenter.fileRepository.update(file).subscribe()

        if (exportPresenter.isViewAttached) {
            // A file without a vehicle or plate is reported with -1 as its plate.
            exportPresenter.view.sendExportFailed(file.vehicle?.licensePlate ?: "-1")
        }

        LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportSingleFile($licensePlate) - Posting FileExported(${file.id ?: 0}) Event")
        // A null file id is posted as 0.
        exportPresenter.rxEventBus.post(ExportPresenter.FileExported(file.id ?: 0))

        // The error is passed on only after the file state, the view and the event bus have been
        // dealt with.
        exportPresenter.errorUtils.onError(e)
    }
}
