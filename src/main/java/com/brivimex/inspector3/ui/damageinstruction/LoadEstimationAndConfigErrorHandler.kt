/*
 * Acts as an error callback by handing any Throwable unchanged to the shared ErrorUtils.onError
 * handling.
 */
package com.brivimex.inspector3.ui.damageinstruction

import com.brivimex.inspector3.utils.ErrorUtils

/**
 * Error handler for loadEstimationAndConfig rx calls
 */
class LoadEstimationAndConfigErrorHandler(private val errorUtils: ErrorUtils) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        errorUtils.onError(throwable)
    }
}
