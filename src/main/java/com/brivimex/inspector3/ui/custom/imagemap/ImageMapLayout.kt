/*
 * Shows an image inside a frame and pairs it with a same-shaped color bitmap, which is used to
 * work out which area of the image a tap hit. A confirmed single tap is scaled into bitmap pixels;
 * a pixel that is not pure white is reported to the area listener and can get a numbered marker
 * view stacked over the image. On small screens a double tap animates the layout's size and
 * position to zoom around the tapped point, and then re-adds the markers. The coordinates list is
 * stored in bitmap pixels and converted to view pixels only when markers are drawn, so it survives
 * zooms, image swaps and saved state.
 */
package com.brivimex.inspector3.ui.custom.imagemap

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.brivimex.inspector3.R
import com.brivimex.inspector3.ui.custom.LockableScrollView
import com.brivimex.inspector3.utils.asInt
import com.brivimex.inspector3.utils.getActionBarHeight
import com.brivimex.inspector3.utils.getDrawableIdByName
import com.brivimex.inspector3.utils.getWindowHeight
import com.brivimex.inspector3.utils.getWindowWidth
import com.brivimex.inspector3.utils.setInvisible

class ImageMapLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Drawable resource id of the displayed image; assigning a non-null id swaps the image and
     * redraws the markers.
     */
    var imageBackground: Int? = null
        set(value) {
            // Null is ignored. Markers are cleared and re-added after the image is swapped, inside
            // the fade's end action when animating, which first clears any added during the fade.
            if (value != null) {
                removePoints()
                if (animateSwitch) {
                    imageView.animate()
                            .alpha(0f)
                            .withEndAction {
                                imageView.setImageResource(value)
                                imageView.animate().alpha(1f)
                                removePoints()
                                addPoints(coordinates)
                            }
                } else {
                    imageView.setImageResource(value)
                    addPoints(coordinates)
                }
            }
        }
    private var gestureDetector: GestureDetector? = null
    var onAreaSelectListener: OnAreaSelect? = null
    var onPointSelectListener: OnPointSelect? = null
    var onZoomListener: OnZoomListener? = null
    var autoAddPoints: Boolean = false
    /**
     * Color bitmap sampled on taps; marker positions are stored in its pixel space.
     */
    var map: Bitmap? = null
    var animateSwitch = false
    /**
     * True while zoomed in; read before it is flipped, so sizes and offsets are worked out from
     * the state being left.
     */
    var scaled: Boolean = false
    /**
     * Portrait zoom factor, cached on zoom-in so that zooming out divides by the same value.
     */
    private var originalScale: Float = 0f
    /**
     * 1 selects the interior images in switchState; any other value selects the exterior ones.
     */
    private var selectedState: Int = 0
    private var coordinates: ArrayList<Coordinates> = ArrayList()

    private val imageView = ImageView(context)

    companion object {}

    init {
        init(attrs)
    }

    /**
     * In landscape the zoom factor is a fixed 2. In portrait it is the usable height over the
     * measured height, for example (1920 - 168) / 876 = 2.0, recomputed only while not zoomed in.
     */
    private fun getScale(): Float {
        return if (getWindowWidth(context) > getWindowHeight(context)) {
            2f
        } else {
            if (scaled) {
                originalScale
            } else {
                originalScale =
                    (getWindowHeight(context).toFloat() - getActionBarHeight(context)) / measuredHeight
                originalScale
            }
        }
    }

    private fun setGestureDetector() : GestureDetector = GestureDetector(context, object :
        GestureDetector.SimpleOnGestureListener() {

        override fun onDoubleTap(e: MotionEvent): Boolean {
            val configuration = resources.configuration.screenLayout
            val screenSize = configuration and Configuration.SCREENLAYOUT_SIZE_MASK

            // Zooming only runs above API level M on small screen layouts; elsewhere the tap is
            // just consumed.
            return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL) {
                onZoomListener?.onZoom(!scaled)
                val newWidth = if (scaled) measuredWidth / getScale() else measuredWidth * getScale()
                val newHeight = if (scaled) measuredHeight / getScale() else measuredHeight * getScale()
                var animationDuration: Long = 350

                // Markers are dropped for the resize and re-added by the end action of animateX.
                removePoints()
                handleScrollView()

                val widthAnimator = widthAnimation(newWidth)
                widthAnimator?.duration = animationDuration
                val heightAnimator = heightAnimation(newHeight)
                heightAnimator?.duration = animationDuration

                animateX(e)
                animateY(e)

                widthAnimator?.start()
                heightAnimator?.start()

                scaled = !scaled
                false
            } else {
                true
            }
        }

        // Taps outside the bitmap or on pure white pixels are ignored. A tap that hits an area is
        // reported, numbered after the last stored position, and zooms back out if the view is
        // zoomed in.
        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            map?.let { map ->
                val (mappedX, mappedY) = calculateMappedXY(map, event)
                if (mappedX >= map.width || mappedX < 0 ||
                    mappedY < 0 || mappedY >= map.height) {
                    return true
                }
                val pixel = map.getPixel(mappedX.toInt(), mappedY.toInt())
                if (Color.red(pixel) == 255 && Color.green(pixel) == 255 && Color.blue(pixel) == 255) {
                    return true
                }

                val position = calculatePosition()
                if (autoAddPoints) {
                    addPoint(event.x, event.y, mappedX, mappedY, position, true)
                }

                // With no bitmap, calculateMappedXY falls back to fixed dimensions, so viewX and
                // viewY are on that fixed scale and not on the bitmap's.
                val (viewX, viewY) = calculateMappedXY(event = event)
                onAreaSelectListener?.selected(pixel, mappedX, mappedY, viewX, viewY, position, scaled)
                if (scaled) {
                    onDoubleTap(event)
                }
            }
            return false
        }
    })

    /**
     * Without attributes no image view is added, but the gesture detector is still created.
     */
    private fun init(attrs: AttributeSet?) {
        attrs?.let {
            val a = context.theme.obtainStyledAttributes(it, R.styleable.ImageMapLayout, 0, 0)
            // attribute 1 holds the color map, attribute 0 the displayed image
            map = (a.getDrawable(1) as BitmapDrawable).bitmap
            imageView.setImageDrawable(a.getDrawable(0))
            a.recycle()
            imageView.adjustViewBounds = true
            imageView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

            setLayerType(LAYER_TYPE_HARDWARE, null)
            imageView.setLayerType(LAYER_TYPE_HARDWARE, null)

            addView(imageView)
        }
        gestureDetector = setGestureDetector()
    }

    /**
     * Numbers a new point one past the last stored entry, for example 1, 2, 5 gives 6; this relies
     * on the list being sorted by position, which addPoints does.
     */
    private fun calculatePosition(): Int {
        return if (coordinates.isEmpty()) {
            1
        } else {
            coordinates[coordinates.size - 1].position + 1
        }
    }

    /**
     * Everything after the first child, the image view, is treated as a marker; with clear set the
     * stored list is emptied too, otherwise the markers can be redrawn from it.
     */
    fun removePoints(clear: Boolean = false) {
        for (i in 1..childCount) {
            removeView(getChildAt(1))
        }
        if (clear) {
            coordinates.clear()
        }
    }

    /**
     * Zooming in centers the tapped y in the height left after the status bar and action bar;
     * zooming out moves the view back to y 0.
     */
    private fun animateY(event: MotionEvent) {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
        if (scaled) {
            animate()
                    .y(0f)
                    .setDuration(350)
        } else {
            animate()
                    .y(((getWindowHeight(context) - statusBarHeight) - getActionBarHeight(context)) / 2 - event.y * getScale())
                    .setDuration(350)
        }
    }

    /**
     * Divides the touch point by the ratio of view size to bitmap size. For a view 613 wide over a
     * 1226-wide bitmap the ratio is 0.5, so x 100 becomes 200.
     */
    private fun calculateMappedXY(bitmap: Bitmap? = null, event: MotionEvent): Pair<Float, Float> {
        val scaledXImage = width / (bitmap?.width?.toFloat() ?: 1226f)
        val scaledYImage = height / (bitmap?.height?.toFloat() ?: 789f)

        val x = event.x / scaledXImage
        val y = event.y / scaledYImage

        return Pair(x, y)
    }

    /**
     * xBy moves relative to the current x: zooming out subtracts x to return to 0, zooming in
     * shifts the tapped x toward the middle of the unscaled width.
     */
    private fun animateX(event: MotionEvent) {
        animate()
                .xBy(
                        if (scaled) -x
                        else measuredWidth / 2 - event.x * getScale())
                .withEndAction {
                    addPoints(coordinates)
                }
                .setDuration(350)
    }

    /**
     * The grandparent must be a LockableScrollView. Scrolling is turned on only when leaving the
     * zoomed state. The scroll to the top is posted so that it runs after the current event.
     */
    private fun handleScrollView() {
        val scrollView = parent.parent as LockableScrollView
        scrollView.setScrollable(scaled)
        Handler().post { scrollView.smoothScrollTo(0, 0) }
    }

    /**
     * Each frame writes the animated height into the layout params and asks for a new layout.
     */
    private fun heightAnimation(newHeight: Float): ValueAnimator {
        val heightAnimator = ValueAnimator.ofFloat(measuredHeight.toFloat(), newHeight)
        heightAnimator.addUpdateListener { valueAnimator ->
            layoutParams.height = (valueAnimator.animatedValue as Float).toInt()
            requestLayout()
        }
        return heightAnimator
    }

    private fun widthAnimation(newWidth: Float): ValueAnimator {
        val widthAnimator = ValueAnimator.ofFloat(measuredWidth.toFloat(), newWidth)
        widthAnimator.addUpdateListener { valueAnimator ->
            layoutParams.width = (valueAnimator.animatedValue as Float).toInt()
            requestLayout()
        }
        return widthAnimator
    }

    /**
     * Always returns true so the view keeps getting the rest of each touch sequence that the
     * detector needs.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            gestureDetector?.onTouchEvent(it)
        }
        return true
    }

    /**
     * Nests the parent state under "superState" and the marker list under "test";
     * onRestoreInstanceState reads the same keys.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        super.onSaveInstanceState().apply {
            bundle.putParcelable("superState", this)
        }
        bundle.putParcelableArrayList("test", coordinates)
        return bundle
    }

    /**
     * A restored Bundle must hold the list, and only the nested parent state is passed on; other
     * state types are passed through unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        var incomming = state
        if (state is Bundle) {
            coordinates = state.getParcelableArrayList("test")!!
            incomming = state.getParcelable("superState")
        }
        super.onRestoreInstanceState(incomming)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // One-shot layout listener that draws the stored markers once the view has been measured,
        // for example after a restore, and then removes itself.
        viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (coordinates.size > 0) {
                            addPoints(coordinates)
                        }

                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
    }

    /**
     * Stores the point in bitmap space and draws it at the given view position, labelled with its
     * index in the list.
     */
    fun addPoint(viewX: Float, viewY: Float, mappedX: Float, mappedY: Float, position: Int, black: Boolean) {
        coordinates.add(Coordinates(mappedX, mappedY, position, black))
        addPoint(viewX, viewY, position, black, coordinates.size - 1)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun addPoint(viewX: Float, viewY: Float, position: Int, show: Boolean, positionInCoordinates: Int) {
        val radius = ImageMapTextView(context)
        radius.tag = position
        radius.measure(0, 0)
        radius.x = viewX - radius.measuredWidth / 2
        radius.y = viewY - radius.measuredWidth / 2
        radius.text = (positionInCoordinates + 1).toString()
        radius.setLayerType(LAYER_TYPE_HARDWARE, null)
        addView(radius)
        radius.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                onPointSelectListener?.selected(position.toString())
            }
            true
        }

        if (!show) {
            radius.setInvisible()
        }
    }

    /**
     * The list passed in is stored as is, must be an ArrayList and is sorted in place by position.
     * Markers are drawn only when a map exists and the view has a size; at 0 x 0 it returns early,
     * and the layout listener draws them later.
     */
    fun addPoints(coordinates: List<Coordinates>) {
        this.coordinates = coordinates as ArrayList<Coordinates>

        if (this.coordinates.size > 1) {
            this.coordinates.sortBy {
                it.position
            }
        }

        map?.let { _ ->
            for (i in 0 until coordinates.size) {
                val (x, y, position, show) = coordinates[i]

                val width = measuredWidth.toFloat()
                val height = measuredHeight.toFloat()
                if (width == 0f && height == 0f) {
                    return
                }

                calculateNewCoordinates(width, x, y, height).let {
                    addPoint(it.first, it.second, position, show, i)
                }
            }
        }
    }

    /**
     * Only states 0 and 1 that differ from the current state cause an image switch before the
     * points are drawn.
     */
    fun addPoints(state: Int?, coordinates: List<Coordinates>, bodyType : String, modelYear : Boolean) {
        if (state != null && listOf(0, 1).contains(state) && state != selectedState) {
            switchState(state, bodyType, modelYear)
        }

        addPoints(coordinates)
    }

    /**
     * The list is replaced with an empty one before the new image is set, so the setter draws
     * nothing until the caller's points arrive. Resource names are built from the body type, with
     * a _map suffix for the color bitmap. Fading applies only to this switch, because the flag is
     * reset afterwards.
     */
    private fun switchState(state: Int, bodyTypeName: String, modelYear: Boolean) {
        selectedState = state

        removePoints()
        coordinates = ArrayList()

        if (modelYear) {
            animateSwitch = true
        }
        if (selectedState == 1) {
            map = (ContextCompat.getDrawable(context, getDrawableIdByName(context,"interior_${bodyTypeName}_map")) as BitmapDrawable).bitmap
            imageBackground = getDrawableIdByName(context,"interior_${bodyTypeName}")
        } else {
            map = (ContextCompat.getDrawable(context, getDrawableIdByName(context,"exterior_${bodyTypeName}_map")) as BitmapDrawable).bitmap
            imageBackground = getDrawableIdByName(context, "exterior_${bodyTypeName}")
        }
        animateSwitch = false
    }

    /**
     * Both branches of each axis give x * width / map width. For example, 200 on a 1226-wide map
     * in a 613-wide view gives 100. With no map it returns (0, 0).
     */
    private fun calculateNewCoordinates(width: Float, x: Float, y: Float, height: Float): Pair<Float, Float> {
        map?.let { m ->
            val newX = if (width > m.width) {
                x * (width / m.width)
            } else {
                x / (m.width / width)
            }
            val newY = if (height > m.height) {
                y * (height / m.height)
            } else {
                y / (m.height / height)
            }
            return Pair(newX, newY)
        }
        return Pair(0f, 0f)
    }

    fun addOnAreaSelectListener(handler: (pixel: Int, mappedX: Float, mappedY: Float, viewX: Float, viewY: Float, positon: Int, scaled: Boolean) -> Unit) {
        onAreaSelectListener = object :
            OnAreaSelect {
            override fun selected(pixel: Int, mappedX: Float, mappedY: Float, viewX: Float, viewY: Float, position: Int, scaled: Boolean) {
                handler(pixel, mappedX, mappedY, viewX, viewY, position, scaled)
            }
        }
    }

    /**
     * Parses the position string into the view tag, then removes the marker view and every stored
     * entry with that position.
     */
    fun removePoint(position: String) {
        val tag = position.asInt()
        val view = findViewWithTag<ImageMapTextView>(tag)
        view?.let {
            removeView(it)
        }
        coordinates.removeAll { it.position == tag }
    }

    /**
     * Wraps a lambda so callers need not implement the interface.
     */
    fun addOnPointSelectListener(handler: (position: String) -> Unit) {
        onPointSelectListener = object :
            OnPointSelect {
            override fun selected(position: String) {
                handler(position)
            }
        }
    }

    fun addOnZoomListener(handler: (scaled: Boolean) -> Unit) {
        onZoomListener = object :
            OnZoomListener {
            override fun onZoom(scaled: Boolean) {
                handler(scaled)
            }
        }
    }

    interface OnAreaSelect {
        fun selected(pixel: Int, mappedX: Float, mappedY: Float, viewX: Float, viewY: Float, positon: Int, scaled: Boolean)
    }

    interface OnPointSelect {
        fun selected(position: String)
    }

    interface OnZoomListener {
        fun onZoom(scaled: Boolean)
    }

    /**
     * One marker in bitmap pixels. position is its stable number and show controls visibility.
     */
    data class Coordinates(val x: Float, val y: Float, val position : Int, val show : Boolean) : Parcelable {

        /**
         * Reads the fields in the same order as writeToParcel, with the boolean read back from a
         * single byte.
         */
        constructor(parcel: Parcel) : this(
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readByte() != 0.toByte())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeFloat(x)
            parcel.writeFloat(y)
            parcel.writeInt(position)
            parcel.writeByte(if (show) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Creator the platform uses to rebuild the list in onRestoreInstanceState.
         */
        companion object CREATOR : Parcelable.Creator<Coordinates> {
            override fun createFromParcel(parcel: Parcel): Coordinates {
                return Coordinates(parcel)
            }

            override fun newArray(size: Int): Array<Coordinates?> {
                return arrayOfNulls(size)
            }
        }
    }
}
