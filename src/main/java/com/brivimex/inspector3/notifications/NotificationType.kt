/*
 * Types of notification, matched case-insensitively against a message's "type" value.
 */
package com.brivimex.inspector3.notifications

import java.util.Locale

enum class NotificationType {
    INFO;

    fun equalsString(value: String): Boolean {
        return name == value.uppercase(Locale.ENGLISH)
    }
}
