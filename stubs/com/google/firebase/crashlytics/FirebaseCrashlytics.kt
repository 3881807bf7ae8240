// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics, not served here; Google's servers
// are out of reach): logs the keys, the user id and the recorded exceptions to Logcat.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    fun setCustomKey(key: String, value: String) {
        Log.i(TAG, "key $key = $value")
    }

    fun setUserId(identifier: String) {
        Log.i(TAG, "user id $identifier")
    }

    fun recordException(throwable: Throwable) {
        Log.e(TAG, "non-fatal exception", throwable)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
