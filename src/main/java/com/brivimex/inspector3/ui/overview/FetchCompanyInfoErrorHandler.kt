/*
 * Sends errors from fetching company info to ErrorUtils.onError, with no other handling here.
 */
package com.brivimex.inspector3.ui.overview

import com.brivimex.inspector3.utils.ErrorUtils

import io.reactivex.functions.Consumer

class FetchCompanyInfoErrorHandler(
    private val errorUtils: ErrorUtils
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        errorUtils.onError(throwable)
    }
}
