/*
 * String helpers that turn parse failures into -1 or false, plus capitalising, plain-text OkHttp
 * bodies and rounding.
 */
package com.brivimex.inspector3.utils

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * A result of -1 comes from both failure and the text "-1".
 */
fun String.asInt(): Int = try {
    this.toInt()
} catch (e: NumberFormatException) {
    -1
}

fun String.isInt(): Boolean = try {
    this.toInt()
    true
} catch (e: NumberFormatException) {
    false
}

fun String.isDouble(): Boolean = try {
    this.toDouble()
    true
} catch (e: NumberFormatException) {
    false
}

fun String.firstToUpperCase(): String = if (this.isEmpty()) this else this.substring(0, 1).uppercase() + this.substring(1)

fun String.toRequestBody(): RequestBody = RequestBody.create(MediaType.parse("text/plain"), this)

/**
 * Halves round up: 2.5 gives 3 and -2.5 gives -2.
 */
fun round(value: Double): Long = java.lang.Math.round(value)
