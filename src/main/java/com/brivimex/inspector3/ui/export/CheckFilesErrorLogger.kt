/*
 * Reports a file-check error twice: as text in the export log, and with its stack trace in
 * Android's error log.
 */
package com.brivimex.inspector3.ui.export

import android.util.Log

import com.brivimex.inspector3.utils.LogManager

internal object CheckFilesErrorLogger : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        LogManager.d("EXPORT_LOG", "EXCEPTION - ExportPresenter.checkFilesToExport() - $e")
        Log.e("inspector", "exception", e)
    }

}
