/*
 * Marks one file as fully exported before it is persisted. It clears the price-list error and
 * partly-exported flags, sets exported and export to true, and returns the repository update
 * publisher.
 */
package com.brivimex.inspector3.ui.export

import android.util.Log
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.utils.LogManager
import org.reactivestreams.Publisher

internal class ExportSingleFileStatusStep (
        private val licensePlate: String?,
        private val presenter: ExportPresenter
): Function1<File,Publisher<out File>> {
    override fun invoke(it: File): Publisher<out File> {
        LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportSingleFile($licensePlate) - 7. Update file status")
        Log.d("ExportPresenter", "[${it.vehicle?.licensePlate}] 7 - Updating file status")
        LogManager.d("EXPORT_LOG", "DATA - ExportPresenter.exportSingleFile($licensePlate) - Setting file.priceListError = false")
        // All four flags are changed before update, so the record that is stored carries them
        // together.
        it.setPriceListError(false)
        LogManager.d("EXPORT_LOG", "DATA - ExportPresenter.exportSingleFile($licensePlate) - Setting file.exported = true")
        it.setExported(true)
        LogManager.d("EXPORT_LOG", "DATA - ExportPresenter.exportSingleFile($licensePlate) - Setting file.export = true")
        it.setExport(true)
        LogManager.d("EXPORT_LOG", "DATA - ExportPresenter.exportSingleFile($licensePlate) - Setting file.partlyExported = false")
        it.setPartlyExported(false)
        // ExportSingleFileSuccess later needs both getExported() and getExport() to be true before
        // it clears isExporting.
        return presenter.fileRepository.update(it)
    }
}
