// Stand-in for IconSwitch (com.polyak.iconswitch, not served here): a plain two-state switch whose
// off side is Checked.LEFT and on side Checked.RIGHT, with the change listener the app sets.
package com.polyak.iconswitch

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

class IconSwitch(context: Context, attrs: AttributeSet?) : Switch(context, attrs) {

    enum class Checked { LEFT, RIGHT }

    fun interface CheckedChangeListener {
        fun onCheckChanged(current: Checked)
    }

    var checked: Checked
        get() = if (isChecked) Checked.RIGHT else Checked.LEFT
        set(value) {
            isChecked = value == Checked.RIGHT
        }

    fun setCheckedChangeListener(listener: CheckedChangeListener?) {
        setOnCheckedChangeListener(listener?.let { OnCheckedChangeListener { _, _ -> it.onCheckChanged(checked) } })
    }
}
