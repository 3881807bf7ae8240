/*
 * Passes any Throwable it receives to ErrorUtils.onError, for use as an error callback.
 */
package com.brivimex.inspector3.ui.overview

import com.brivimex.inspector3.utils.ErrorUtils

internal class ExportErrorReporter(private val errorUtils: ErrorUtils) : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        errorUtils.onError(throwable)
    }
}
