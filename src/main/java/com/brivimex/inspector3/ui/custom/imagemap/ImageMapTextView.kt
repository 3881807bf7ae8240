package com.brivimex.inspector3.ui.custom.imagemap

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.brivimex.inspector3.R

/**
 * The round, numbered marker of a damage point on an ImageMapLayout.
 */
class ImageMapTextView(context: Context) : AppCompatTextView(context) {

    init {
        val size = (28 * resources.displayMetrics.density).toInt()
        minWidth = size
        minHeight = size
        minimumWidth = size
        minimumHeight = size
        // ImageMapLayout measures and labels a marker before adding it, which needs its params.
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        textSize = 12f
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
            setStroke((2 * resources.displayMetrics.density).toInt(), Color.WHITE)
        }
    }
}
