/*
 * Sends errors from fetching all languages to ErrorUtils.onError, with no other handling here.
 */
package com.brivimex.inspector3.ui.overview

import com.brivimex.inspector3.utils.ErrorUtils

import io.reactivex.functions.Consumer

class FetchAllLanguagesErrorHandler(
    private val errorUtils: ErrorUtils
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        errorUtils.onError(throwable)
    }
}
