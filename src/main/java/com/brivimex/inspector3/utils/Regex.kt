/*
 * Checks an email string against Android's Patterns.EMAIL_ADDRESS, and the whole string must
 * match.
 */
package com.brivimex.inspector3.utils

import android.util.Patterns

class Regex {
    fun isEmailValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
