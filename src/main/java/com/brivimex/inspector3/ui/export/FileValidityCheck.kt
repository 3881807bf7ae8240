/*
 * Predicate for the export check: asks the file whether it is valid and logs both the file and the
 * result before returning it.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.utils.LogManager

internal object FileValidityCheck : (File) -> Boolean {

    override fun invoke(file: File): Boolean {
        LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.checkFilesToExport() - Checking validity for $file")
        val isFileValid = file.valid()
        LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.checkFilesToExport() - isValid = $isFileValid")
        return isFileValid
    }

}
