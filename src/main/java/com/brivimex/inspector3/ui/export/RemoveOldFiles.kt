/*
 * Logs the removal under the source file's license plate, then asks the file repository to delete
 * the given files locally and returns its publisher.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.utils.LogManager

import org.reactivestreams.Publisher

internal class RemoveOldFiles(private val file: File, private val presenter: ExportPresenter) : (List<File>) -> Publisher<out List<File>> {

    override fun invoke(it: List<File>): Publisher<out List<File>> {
        LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportFileData(${file.vehicle?.licensePlate}) - Removing old file locally")
        return presenter.fileRepository.remove(it)
    }

}
