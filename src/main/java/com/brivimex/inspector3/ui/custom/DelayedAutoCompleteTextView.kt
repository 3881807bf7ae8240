package com.brivimex.inspector3.ui.custom

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/**
 * An AutoCompleteTextView that filters only once typing has paused, so a search behind its
 * adapter does not run on every key.
 */
class DelayedAutoCompleteTextView(context: Context, attrs: AttributeSet?) : AppCompatAutoCompleteTextView(context, attrs) {

    private val delayHandler = Handler(Looper.getMainLooper())
    private var pendingFilter: Runnable? = null

    override fun performFiltering(text: CharSequence?, keyCode: Int) {
        pendingFilter?.let { delayHandler.removeCallbacks(it) }
        val filter = Runnable { super.performFiltering(text, keyCode) }
        pendingFilter = filter
        delayHandler.postDelayed(filter, FILTER_DELAY)
    }

    companion object {
        private const val FILTER_DELAY = 750L
    }
}
