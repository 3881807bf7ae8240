package com.brivimex.inspector3.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.brivimex.inspector3.R

/**
 * The title bar of a CardSection. Views added to it (such as a search field) lie over the title.
 */
class CardSectionTitle(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    fun setTitle(title: String) {
        // A title bar used on its own has no title view yet and gets one.
        val titleView = findViewById<TextView?>(R.id.tvTitleCardSection) ?: TextView(context).also {
            it.id = R.id.tvTitleCardSection
            it.textSize = 18f
            addView(it, 0)
        }
        titleView.text = title
    }
}
