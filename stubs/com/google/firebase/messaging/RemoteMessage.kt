// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served here): a message read from the
// extras it was delivered with: "notification.title" and "notification.body" make its notification,
// every other string extra is its data.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(extras: Bundle) {

    val data: Map<String, String> = extras.keySet()
        .filter { it != KEY_TITLE && it != KEY_BODY }
        .mapNotNull { key -> extras.getString(key)?.let { key to it } }
        .toMap()

    val notification: Notification? =
        if (extras.containsKey(KEY_TITLE) || extras.containsKey(KEY_BODY)) {
            Notification(extras.getString(KEY_TITLE), extras.getString(KEY_BODY))
        } else {
            null
        }

    class Notification(val title: String?, val body: String?)

    companion object {
        const val KEY_TITLE = "notification.title"
        const val KEY_BODY = "notification.body"
    }
}
