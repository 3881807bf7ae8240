package com.brivimex.inspector3.ui.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.brivimex.inspector3.R

/**
 * A section of a screen: a title bar (icon, title and up to two action buttons) above the
 * section's own children, which follow the title bar in this vertical layout.
 */
open class CardSection(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var titleDrawable: Drawable? = null
        set(value) {
            findViewById<TextView>(R.id.tvTitleCardSection).setCompoundDrawablesRelativeWithIntrinsicBounds(value, null, null, null)
            field = value
        }

    var actionDrawable: Drawable? = null
        set(value) {
            findViewById<ImageButton>(R.id.ibAction).showDrawable(value)
            field = value
        }

    var actionTwoDrawable: Drawable? = null
        set(value) {
            findViewById<ImageButton>(R.id.ibActionTwo).showDrawable(value)
            field = value
        }

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.view_card_section, this)

        val a = context.obtainStyledAttributes(attrs, R.styleable.CardSection)
        findViewById<CardSectionTitle>(R.id.flTitleWrapper).setTitle(a.getString(R.styleable.CardSection_cardSectionTitle) ?: "")
        a.getDrawable(R.styleable.CardSection_cardSectionTitleDrawable)?.let { titleDrawable = it }
        a.getDrawable(R.styleable.CardSection_cardSectionActionDrawable)?.let { actionDrawable = it }
        a.getDrawable(R.styleable.CardSection_cardSectionActionTwoDrawable)?.let { actionTwoDrawable = it }
        a.recycle()
    }

    private fun ImageButton.showDrawable(drawable: Drawable?) {
        setImageDrawable(drawable)
        visibility = if (drawable == null) View.GONE else View.VISIBLE
    }

    fun setActionOnClickListener(handler: () -> Unit) {
        findViewById<ImageButton>(R.id.ibAction).setOnClickListener { handler() }
    }

    fun setActionTwoOnClickListener(handler: () -> Unit) {
        findViewById<ImageButton>(R.id.ibActionTwo).setOnClickListener { handler() }
    }

    // Several sections on one screen hold children with the same ids, so a section keeps its
    // children's state in its own onSaveInstanceState instead of the screen-wide id map.
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }
}
