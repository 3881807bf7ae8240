/*
 * On construction, logs the throwable with its stack trace at error level and keeps only its
 * message.
 */
package com.brivimex.inspector3.data.api.model

import android.util.Log

class ErrorEvent(throwable: Throwable) {
    val message: String?

    init {
        Log.e("inspector", "exception", throwable)
        this.message = throwable.message
    }
}
