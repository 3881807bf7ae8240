/*
 * Immutable holder for five values; the empty companion allows companion extensions.
 */
package com.brivimex.inspector3.utils

class Quintuple<out A1, out A2, out A3, out A4, out A5>(
    val first: A1,
    val second: A2,
    val third: A3,
    val fourth: A4,
    val fifth: A5
) {
    companion object
}
