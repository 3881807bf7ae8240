package com.brivimex.inspector3.ui.custom

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A one-line text view that, with fade on, lets a text too long for it fade out at its end
 * instead of being cut with an ellipsis.
 */
class FadingTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun setFade(fade: Boolean) {
        setSingleLine(true)
        ellipsize = if (fade) null else TextUtils.TruncateAt.END
        setHorizontallyScrolling(fade)
        isHorizontalFadingEdgeEnabled = fade
    }
}
