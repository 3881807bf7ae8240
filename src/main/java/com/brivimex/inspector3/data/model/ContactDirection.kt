/*
 * Turns a clock position given as text, "1" to "12", into a rotation angle. Hour n sits at 30n −
 * 15 degrees, wrapped into the range −180 to 180.
 */
package com.brivimex.inspector3.data.model

import android.text.TextUtils

enum class ContactDirection(
    /**
     * Rotation in degrees
     */
    val rotation: Int) {

    NONE(0),

    _1(15),

    _2(45),

    _3(75),

    _4(105),

    _5(135),

    _6(165),

    /**
     * By the 30n − 15 rule, 7 would give 195; wrapping it gives 195 − 360 = −165.
     */
    _7(-165),

    _8(-135),

    _9(-105),

    _10(-75),

    _11(-45),

    _12(-15);

    companion object {
        fun fromString(contactDirection: String?): ContactDirection {
            // Both null and "" take this path, so neither reaches the `when`.
            if (TextUtils.isEmpty(contactDirection)) {
                return NONE
            }

            // Matching is exact, so "0", "13" or " 3" all fall through to NONE.
            return when (contactDirection) {
                "1" -> _1
                "2" -> _2
                "3" -> _3
                "4" -> _4
                "5" -> _5
                "6" -> _6
                "7" -> _7
                "8" -> _8
                "9" -> _9
                "10" -> _10
                "11" -> _11
                "12" -> _12
                else -> NONE
            }
        }
    }
}
