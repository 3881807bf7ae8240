/*
 * Keeps one TextView child per item, in list order, so a child's index is its item's position;
 * updateItem and the chip listeners rely on that match. The listeners capture the position, not
 * the item, and read items[position] on each event. An item swapped in by updateItem is therefore
 * the one toggled and reported. onMeasure and onLayout walk the children with the same wrap rule,
 * so the size found in one fits the positions set in the other.
 */
package com.brivimex.inspector3.ui.custom.collectionitempicker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.brivimex.inspector3.R

/**
 * Shows items as chips that wrap into rows. A tap toggles the item's selection before the click
 * listener hears of it; a long press only reports the item.
 */
class CollectionPicker(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    /**
     * setItems copies the list but not the Item objects, so a tap's change to isSelected also
     * shows in the caller's Items.
     */
    private var items: MutableList<Item> = ArrayList()
    private var onItemClickListener: OnItemClickListener? = null
    private var onItemLongClickListener: OnItemLongClickListener? = null
    private val spacing = dp(6)

    fun setItems(items: List<Item>) {
        this.items = items.toMutableList()
        removeAllViews()
        this.items.forEachIndexed { position, item -> addView(createChip(item, position)) }
    }

    /**
     * Replaces the shown item that has the same id.
     */
    fun updateItem(item: Item) {
        // An id with no match is ignored. A null id matches the first item whose id is also null.
        val position = items.indexOfFirst { it.id == item.id }
        if (position < 0) return
        items[position] = item
        // Uses the child at the same index, which holds only while the children mirror items in
        // order.
        showItem(getChildAt(position) as TextView, item)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener) {
        onItemLongClickListener = listener
    }

    private fun createChip(item: Item, position: Int) = TextView(context).apply {
        setPadding(dp(12), dp(6), dp(12), dp(6))
        showItem(this, item)
        setOnClickListener {
            // Reads the item at tap time, so a replacement made by updateItem is the one toggled.
            val current = items[position]
            current.isSelected = !current.isSelected
            showItem(this, current)
            onItemClickListener?.onClick(current, position)
        }
        setOnLongClickListener {
            onItemLongClickListener?.onLongClick(items[position], position)
            // Returning true consumes the long press, so no click toggle follows it.
            true
        }
    }

    private fun showItem(chip: TextView, item: Item) {
        val accent = ContextCompat.getColor(context, R.color.colorAccent)
        chip.text = item.text
        chip.setTextColor(if (item.isSelected) Color.WHITE else Color.DKGRAY)
        chip.background = GradientDrawable().apply {
            cornerRadius = dp(16).toFloat()
            setColor(if (item.isSelected) accent else Color.WHITE)
            setStroke(dp(1), if (item.isSelected) accent else Color.GRAY)
        }
    }

    private fun dp(value: Int) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val unlimited = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        var x = 0
        var y = 0
        var rowHeight = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Chips are measured without limits, so a chip wider than the row is not shrunk.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            // Example: maxWidth 300, spacing 6, chips 100 wide: x runs 0, 106, 212, and 212 + 100
            // > 300 wraps the third chip. The x > 0 test keeps an over-wide chip on its own row
            // instead of leaving an empty row before it.
            if (!unlimited && x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + spacing
                rowHeight = 0
            }
            x += child.measuredWidth + spacing
            // Takes back the spacing added after this chip, so trailing space is not counted in
            // the width.
            widest = maxOf(widest, x - spacing)
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        setMeasuredDimension(
            resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(y + rowHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Same wrap test as onMeasure, against the width finally given.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + spacing
                rowHeight = 0
            }
            child.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight)
            x += child.measuredWidth + spacing
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }
}
