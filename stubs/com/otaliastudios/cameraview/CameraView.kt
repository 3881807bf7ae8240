// Stand-in for CameraView 1.x (com.otaliastudios.cameraview; the served 2.x has another API, and the
// camera is a device this host lacks): a plain view with the members the app calls. While started,
// capturePicture encodes a small JPEG of the size its SizeSelector picks among the sizes the stand-in
// offers, and hands it to the listeners' onPictureTaken on the main thread.
package com.otaliastudios.cameraview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.io.ByteArrayOutputStream

class CameraView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var flash = Flash.OFF
    var facing = Facing.BACK
    var whiteBalance = WhiteBalance.AUTO

    private val gestures = mutableMapOf<Gesture, GestureAction>()
    private val listeners = mutableListOf<CameraListener>()
    private var pictureSize: SizeSelector = SizeSelectors.biggest()
    private var started = false

    init {
        setBackgroundColor(Color.BLACK)
    }

    fun setLifecycleOwner(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = start()
            override fun onPause(owner: LifecycleOwner) = stop()
            override fun onDestroy(owner: LifecycleOwner) = destroy()
        })
    }

    fun mapGesture(gesture: Gesture, action: GestureAction): Boolean {
        gestures[gesture] = action
        return true
    }

    fun setPictureSize(selector: SizeSelector) {
        pictureSize = selector
    }

    fun addCameraListener(listener: CameraListener) {
        listeners.add(listener)
    }

    fun start() {
        started = true
    }

    fun stop() {
        started = false
    }

    fun destroy() {
        stop()
        listeners.clear()
    }

    fun capturePicture() {
        if (!started) return
        val size = pictureSize.select(SENSOR_SIZES).firstOrNull() ?: SENSOR_SIZES.last()
        val bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.GRAY)
        val jpeg = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        bitmap.recycle()
        Handler(Looper.getMainLooper()).post { listeners.toList().forEach { it.onPictureTaken(jpeg) } }
    }

    private companion object {
        val SENSOR_SIZES = listOf(Size(640, 480), Size(320, 240), Size(160, 120))
    }
}

abstract class CameraListener {
    open fun onPictureTaken(jpeg: ByteArray?) {}
}

enum class Flash { OFF, ON, AUTO }

enum class Facing { BACK, FRONT }

enum class WhiteBalance { AUTO, INCANDESCENT, FLUORESCENT, DAYLIGHT, CLOUDY }

enum class Gesture { PINCH, TAP }

enum class GestureAction { ZOOM, FOCUS_WITH_MARKER }
