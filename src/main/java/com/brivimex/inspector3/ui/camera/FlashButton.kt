/*
 * Cycles the flash button through its three modes on tap, swapping the icon and calling the
 * listener method that matches the new mode; the current mode is kept in the public state field,
 * starting at OFF.
 */
package com.brivimex.inspector3.ui.camera

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.brivimex.inspector3.R

/**
 * The camera's flash button: each tap moves to the next mode (off, on, automatic, off ...),
 * shows its icon and tells the listener.
 */
class FlashButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {

    enum class FlashEnum { OFF, ON, AUTOMATIC }

    interface FlashListener {
        fun onAutomatic()
        fun onOn()
        fun onOff()
    }

    var state: FlashEnum = FlashEnum.OFF
    /**
     * Null until setFlashListener is called; taps before then still change the mode and icon but
     * notify no one.
     */
    private var flashListener: FlashListener? = null

    init {
        setOnClickListener {
            // The next mode is the following ordinal modulo the count: from AUTOMATIC, ordinal 2,
            // (2 + 1) % 3 = 0 gives OFF.
            state = FlashEnum.values()[(state.ordinal + 1) % FlashEnum.values().size]
            when (state) {
                FlashEnum.OFF -> {
                    setImageResource(R.drawable.ic_flash_off_white_36dp)
                    flashListener?.onOff()
                }
                FlashEnum.ON -> {
                    setImageResource(R.drawable.ic_flash_on_white_36dp)
                    flashListener?.onOn()
                }
                FlashEnum.AUTOMATIC -> {
                    setImageResource(R.drawable.ic_flash_auto_white_36dp)
                    flashListener?.onAutomatic()
                }
            }
        }
    }

    fun setFlashListener(listener: FlashListener) {
        flashListener = listener
    }
}
