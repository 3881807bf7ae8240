/*
 * Fluent wrapper around FirebaseAnalytics. withAnalytics must be called first; every tracking call
 * checks this and throws IllegalStateException otherwise. Each call returns the same instance so
 * calls can be chained.
 */
package com.brivimex.inspector3.utils

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseHelper {

    private lateinit var analytics: FirebaseAnalytics

    fun withAnalytics(analytics: FirebaseAnalytics): FirebaseHelper {
        this.analytics = analytics
        return this
    }

    private fun check() {
        if (!::analytics.isInitialized) {
            throw IllegalStateException("withAnalytics() was never called on this FirebaseHelper instance")
        }
    }

    /**
     * Logs a SELECT_CONTENT event named StopExport. A null render is recorded as "[unset]".
     */
    fun trackExportStopped(render: String?): FirebaseHelper {
        check()

        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_NAME, "StopExport")
            putString(FirebaseAnalytics.Param.CONTENT, render ?: "[unset]")
        })

        return this
    }
}
