/*
 * The drawing bitmap is at the picture's size, and drawingCanvas writes into it. The current
 * stroke is kept apart in picture coordinates and is committed to the bitmap only when the finger
 * lifts. onDraw and onTouchEvent use the same scale and offset, so touches land on the right
 * picture pixels. setViewSize or restoreView must run first: until then nothing is shown and
 * touches are refused.
 */
package com.brivimex.inspector3.ui.custom.picturedraw

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A transparent layer over a DrawImageView of the same size, on which the user draws with a
 * finger. The drawing is kept at the picture's size and shown fitted and centred like the picture.
 */
class DrawView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Null until setViewSize gets a positive size.
     */
    private var drawing: Bitmap? = null
    private var drawingCanvas: Canvas? = null
    private val stroke = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }

    private val startDrawingListeners = ArrayList<() -> Unit>()
    private val stopDrawingListeners = ArrayList<() -> Unit>()
    private val drawListeners = ArrayList<() -> Unit>()

    fun addOnStartDrawingListener(listener: () -> Unit) {
        startDrawingListeners.add(listener)
    }

    fun addOnStopDrawingListener(listener: () -> Unit) {
        stopDrawingListeners.add(listener)
    }

    fun addOnDrawListener(listener: () -> Unit) {
        drawListeners.add(listener)
    }

    /**
     * Starts an empty drawing of the picture's size.
     */
    fun setViewSize(dimensions: Point) {
        if (dimensions.x <= 0 || dimensions.y <= 0) return
        val bitmap = Bitmap.createBitmap(dimensions.x, dimensions.y, Bitmap.Config.ARGB_8888)
        drawing = bitmap
        drawingCanvas = Canvas(bitmap)
        // Example: a 1500 by 1000 picture gets 10 pixel strokes, shown scaled along with the
        // picture.
        paint.strokeWidth = maxOf(dimensions.x, dimensions.y) / 150f
        invalidate()
    }

    /**
     * Starts a drawing of the picture's size holding the given earlier drawing, if any.
     */
    fun restoreView(bitmap: Bitmap?, dimensions: Point) {
        setViewSize(dimensions)
        // The earlier drawing is stretched to fill the new one, whatever its own size.
        bitmap?.let { drawingCanvas?.drawBitmap(it, null, Rect(0, 0, dimensions.x, dimensions.y), null) }
        invalidate()
    }

    fun deleteDrawing() {
        // Clears the pixels but keeps the bitmap and its size.
        drawing?.eraseColor(Color.TRANSPARENT)
        stroke.reset()
        invalidate()
    }

    /**
     * Returns the live bitmap, not a copy, so later strokes change what the caller holds.
     */
    fun getBitmap(): Bitmap? = drawing

    /**
     * Example: a 2000 by 1000 picture in a 1000 by 800 view gives min(0.5, 0.8) = 0.5.
     */
    private fun scale(bitmap: Bitmap) = minOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = drawing ?: return
        val scale = scale(bitmap)
        canvas.save()
        // Example: at scale 0.5 the picture shows 1000 by 500 in a 1000 by 800 view, so it is
        // shifted by (0, 150).
        canvas.translate((width - bitmap.width * scale) / 2, (height - bitmap.height * scale) / 2)
        canvas.scale(scale, scale)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        // The open stroke is in picture coordinates, so it is drawn under the same transform as
        // the bitmap.
        canvas.drawPath(stroke, paint)
        canvas.restore()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val bitmap = drawing ?: return false
        val scale = scale(bitmap)
        // from view to picture coordinates
        val x = (event.x - (width - bitmap.width * scale) / 2) / scale
        val y = (event.y - (height - bitmap.height * scale) / 2) / scale

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                stroke.moveTo(x, y)
                startDrawingListeners.forEach { it() }
            }
            MotionEvent.ACTION_MOVE -> stroke.lineTo(x, y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                stroke.lineTo(x, y)
                // Commits the stroke and then resets it, so the bitmap holds only finished
                // strokes.
                drawingCanvas?.drawPath(stroke, paint)
                stroke.reset()
                // The draw listeners run before the stop listeners.
                drawListeners.forEach { it() }
                stopDrawingListeners.forEach { it() }
            }
        }
        invalidate()
        // Returning true keeps this view receiving the rest of the gesture.
        return true
    }
}
