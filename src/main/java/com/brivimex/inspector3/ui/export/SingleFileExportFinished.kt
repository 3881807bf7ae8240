/*
 * Callback run when one file's export completes; it ignores its argument, which may be null, and
 * only writes a debug log line.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.utils.LogManager

internal object SingleFileExportFinished : Function1<File?, Unit> {
    override fun invoke(it: File?) {
        LogManager.d(
            "EXPORT_LOG",
            "FLOW - ExportPresenter.exportFiles() - Finished single file exports"
        )
    }
}
