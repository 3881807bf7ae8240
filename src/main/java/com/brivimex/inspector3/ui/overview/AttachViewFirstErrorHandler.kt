/*
 * Forwards every throwable it receives to ErrorUtils.onError, without inspecting or filtering it.
 */
package com.brivimex.inspector3.ui.overview

import com.brivimex.inspector3.utils.ErrorUtils

import io.reactivex.functions.Consumer

class AttachViewFirstErrorHandler(
    private val errorUtils: ErrorUtils
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        errorUtils.onError(throwable)
    }
}
