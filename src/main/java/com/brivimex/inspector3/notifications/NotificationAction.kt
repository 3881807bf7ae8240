/*
 * Pairs an action type with an optional Intent, defaulting to NO_ACTION.
 */
package com.brivimex.inspector3.notifications

import android.content.Intent

data class NotificationAction(
    private val type: NotificationActionType = NotificationActionType.NO_ACTION,
    val intent: Intent? = null
)
