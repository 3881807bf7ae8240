// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase.messaging, not served
// here; the push service needs Google Play services and Google's servers): issues this install's token
// once, keeps it in the app's preferences, and tells the app's messaging service (onNewToken) when it
// issued it.
package com.google.firebase.messaging

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor(private val context: Context) {

    val token: Task<String>
        get() {
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            val stored = prefs.getString(KEY_TOKEN, null)
            if (stored != null) return Tasks.forResult(stored)
            val issued = UUID.randomUUID().toString()
            prefs.edit().putString(KEY_TOKEN, issued).apply()
            context.startService(Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .setPackage(context.packageName)
                .putExtra(FirebaseMessagingService.EXTRA_NEW_TOKEN, issued))
            return Tasks.forResult(issued)
        }

    companion object {
        private const val PREFS = "com.google.firebase.messaging"
        private const val KEY_TOKEN = "token"
        // Firebase finds the application without being handed it (its own start-up provider);
        // the stand-in asks the framework for the running application each time (its state is
        // in that application's preferences).
        @SuppressLint("PrivateApi")
        @JvmStatic
        fun getInstance(): FirebaseMessaging = FirebaseMessaging(
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
        )
    }
}
