/*
 * Enumerates the values that NotificationAction's private type field can take.
 */
package com.brivimex.inspector3.notifications

enum class NotificationActionType {
    NO_ACTION,
    OPEN_INTENT
}
