/*
 * Forwards any Throwable it is invoked with to ErrorUtils.onError, so it can serve as an error
 * callback.
 */
package com.brivimex.inspector3.ui.overview

import com.brivimex.inspector3.utils.ErrorUtils

internal class AssignmentsErrorReporter(private val errorUtils: ErrorUtils)
    : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        errorUtils.onError(throwable)
    }
}
