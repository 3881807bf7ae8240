/*
 * Handles the end of one file's export. It counts down the presenter's shared latch and, if the
 * saved preference says so, deletes the file's pictures. It records the file id, and once exported
 * and export are both set, stores isExporting = false. If that countdown brought the latch to
 * zero, it also posts AllFilesExported. It then sets the file's progress to 100, broadcasts the
 * progress map, and posts FileExported for a non-null id.
 */
package com.brivimex.inspector3.ui.export

import android.util.Log
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.utils.LogManager
import com.brivimex.inspector3.utils.PreferencesUtil

internal class ExportSingleFileSuccess (
        private val licensePlate: String?,
        private val presenter: ExportPresenter
): Function1<File,Unit> {
    override fun invoke(it: File) {
        LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportSingleFile($licensePlate) - 8. Export succeeded")
        LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportSingleFile($licensePlate) - Counting down latch")
        // The count goes down before it is read at the zero check. Only the call that drops the
        // count to zero sees 0 and posts AllFilesExported.
        presenter.countDownLatch.countDown()
        LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportSingleFile($licensePlate) - countDownLatch is now ${presenter.countDownLatch.count}")
        Log.d("ExportPresenter", "[${it.vehicle?.licensePlate}] 8 - Export succeeded")
        // The preference defaults to true, so pictures are kept unless the setting was saved as
        // false.
        val imagesShouldBeStored = presenter.preferencesUtil.load(PreferencesUtil.KEY_SAVE_PICTURES, true)
        LogManager.d("EXPORT_LOG", "STORAGE - ExportPresenter.exportSingleFile($licensePlate) - Loaded KEY_SAVE_PICTURES: $imagesShouldBeStored")
        if (!imagesShouldBeStored) {
            presenter.deletePicture(it.generalPictures, it.pictureStepsAnswer)
        }
        // Adding the id before the latch check means the AllFilesExported list also holds the file
        // that finished last.
        it.id?.let { id -> presenter.fileIds.add(id) }
        if (it.getExported() && it.getExport()) {
            LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportSingleFile($licensePlate) - file.exported = true && file.export = true")
            LogManager.d("EXPORT_LOG", "DATA - ExportPresenter.exportSingleFile($licensePlate) - Setting file.isExporting = false")
            it.isExporting = false
            // The update is subscribed with no callbacks, and this method does not wait for it.
            presenter.fileRepository.update(it).subscribe()
            // fileIds already holds this file's id when it is read here.
            if (presenter.countDownLatch.count == 0L) {
                LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportSingleFile($licensePlate) - countDownLatch is 0")
                LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportSingleFile($licensePlate) - Posting AllFilesExported(${presenter.fileIds.toString()}) Event")
                presenter.rxEventBus.post(ExportPresenter.AllFilesExported(presenter.fileIds))
            }
        } else {
            // In this branch AllFilesExported is not posted, even if the latch is already 0.
            LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportSingleFile($licensePlate) - File doesn't seem te be exported because:")
            LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportSingleFile($licensePlate) - file.exported = ${it.getExported()}")
            LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportSingleFile($licensePlate) - file.export = ${it.getExport()}")
        }
        // The slot becomes 100 in either branch. The key falls back as the earlier steps do.
        presenter.progress[presenter.map[it.vehicle?.licensePlate ?: "-1"] ?: -1] = 100
        if (presenter.isViewAttached) {
            presenter.view!!.sendBroadcast(presenter.progress)
        }
        if (it.id == null) {
            LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportSingleFile($licensePlate) - file.id is null")
        }
        // With a null id, no FileExported event is posted.
        it.id?.let { id ->
            LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportSingleFile($licensePlate) - Posting FileExported($id) Event")
            presenter.rxEventBus.post(ExportPresenter.FileExported(id))
            LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportSingleFile($licensePlate) - fileIds = ${presenter.fileIds.toString()}")
        }
    }
}
