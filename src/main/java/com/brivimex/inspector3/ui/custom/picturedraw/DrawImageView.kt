package com.brivimex.inspector3.ui.custom.picturedraw

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Shows a picture file, fitted and centred, under a DrawView of the same size, and puts a
 * drawing onto the picture at the picture's own size.
 */
class DrawImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private var image: Bitmap? = null

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    fun setImageUri(path: String) {
        image = BitmapFactory.decodeFile(path)
        setImageBitmap(image)
    }

    /**
     * The size of the shown picture in its own pixels (0 by 0 while none is shown).
     */
    fun getImageDimensions(): Point = Point(image?.width ?: 0, image?.height ?: 0)

    /**
     * A copy of the picture with the overlay (a drawing at the picture's size or any other,
     * stretched to it) drawn over it.
     */
    fun getBitmap(overlay: Bitmap?): Bitmap {
        val result = image!!.copy(Bitmap.Config.ARGB_8888, true)
        overlay?.let {
            Canvas(result).drawBitmap(it, null, Rect(0, 0, result.width, result.height), null)
        }
        return result
    }
}
