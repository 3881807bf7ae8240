/*
 * Handles a Throwable raised while removing a file by passing it to ErrorUtils.onError.
 */
package com.brivimex.inspector3.ui.file

import com.brivimex.inspector3.utils.ErrorUtils

class RemoveFileErrorHandler(private val errorUtils: ErrorUtils) : Function1<Throwable, Unit> {
    override fun invoke(err: Throwable) {
        errorUtils.onError(err)
    }
}
