/*
 * Handles a Throwable raised while attaching a view by passing it to ErrorUtils.onError.
 */
package com.brivimex.inspector3.ui.file

import com.brivimex.inspector3.utils.ErrorUtils

class AttachViewErrorHandler(private val errorUtils: ErrorUtils) : Function1<Throwable, Unit> {
    override fun invoke(err: Throwable) {
        errorUtils.onError(err)
    }
}
