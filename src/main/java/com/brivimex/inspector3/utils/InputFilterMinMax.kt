package com.brivimex.inspector3.utils

import android.text.InputFilter
import android.text.Spanned
import android.util.Log

class InputFilterMinMax(
        private var min: Int,
        private var max: Int
) : InputFilter {

    /**
     * Returning null accepts the edit and returning "" rejects it. The check runs on the text as
     * it would look after the edit.
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        try {
            // Removes string that is to be replaced from destination
            // and adds the new string in.
            val newVal = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length)
            // For example, dest "12" with "3" inserted at 2 gives "123". Empty text counts as 0,
            // and decimals are truncated, so "12.7" becomes 12.
            val newInput = (newVal.substring(0, dstart) + source.toString()
                    + newVal.substring(dstart, newVal.length))
            val input = if (newInput != "") newInput.toDouble().toInt() else 0

            if (isInRange(min, max, input)) return null
        } catch (e: NumberFormatException) {
            Log.e("inspector", "exception", e)
        }

        return ""
    }

    // Check if input is in range
    private fun isInRange(a: Int, b: Int, c: Int): Boolean {
        // The bounds may be passed in either order.
        return if (b > a) c in a..b else c in b..a
    }
}
