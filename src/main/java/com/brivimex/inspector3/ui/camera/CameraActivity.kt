/*
 * Captures a photo, writes its JPEG bytes into the app's picture directory off the main thread,
 * reads the EXIF orientation and asks the media scanner to index the file. It then builds a
 * Picture and hands it to CameraPresenter as either a general or a damages photo, depending on the
 * "key" extra. The flash mode is stored in preferences and restored in onCreate, and white balance
 * is picked from a floating menu. Back navigation is blocked from the capture tap until
 * hideProgressBar runs.
 */
package com.brivimex.inspector3.ui.camera

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaActionSound
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.exifinterface.media.ExifInterface
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.Picture
import com.brivimex.inspector3.ui.base.BaseActivity
import com.brivimex.inspector3.ui.file.FilePresenter
import com.brivimex.inspector3.utils.ErrorUtils
import com.brivimex.inspector3.utils.FileUtil
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.RxEventBus
import com.brivimex.inspector3.utils.StorageHelper
import com.brivimex.inspector3.utils.showImage
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.Facing
import com.otaliastudios.cameraview.Flash
import com.otaliastudios.cameraview.Gesture
import com.otaliastudios.cameraview.GestureAction
import com.otaliastudios.cameraview.SizeSelectors
import com.otaliastudios.cameraview.WhiteBalance
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.camera_view.*
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class CameraActivity : BaseActivity(), CameraViewView, FlashButton.FlashListener {

    /**
     * Integer codes stored under KEY_CAMERA_FLASH_SETTING; onCreate maps them back to a Flash mode
     * and a torch icon, and onOff/onOn/onAutomatic write them.
     */
    companion object {
        private const val OFF = 0
        private const val ON = 1
        private const val AUTO = 2
    }

    @Inject
    lateinit var cameraPresenter: CameraPresenter
    @Inject
    lateinit var filePresenter: FilePresenter
    @Inject
    lateinit var fileUtil: FileUtil
    /**
     * Replaced by processPicture with a fresh Picture before each presenter call.
     */
    override var picture = Picture()
    private var KEY_INSTRUCTION_ID = "key_instruction_id"
    private var KEY = "key"
    /**
     * getIntExtra never returns null, so after onCreate fileId is the extra or -1, and the three
     * ids below are the extra or 0; this is what keeps the !! in processPicture from throwing.
     */
    private var fileId: Int? = null
    private var instructionId: Int? = null
    private var subZoneId: Int? = null
    private var pointId: Int? = null
    /**
     * Any value other than "general" or "damages", including null, still saves and previews the
     * photo but hands nothing to the presenter.
     */
    private var key: String? = null
    private var prefsUtil: PreferencesUtil? = null
    private var rxEventBus: RxEventBus? = null
    private var errorUtil: ErrorUtils? = null
    /**
     * Set on the capture tap and cleared only in hideProgressBar; while it is true, onBackPressed
     * does nothing.
     */
    private var preventBackNavigation: Boolean = false
    /**
     * Created lazily in shootSound and released in onDestroy.
     */
    private var actionSound: MediaActionSound? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_view)
        camera.setLifecycleOwner(this)
        // Injection must come before attachView, because cameraPresenter is lateinit and reading
        // it earlier throws UninitializedPropertyAccessException.
        activityComponent.inject(this)
        cameraPresenter.attachView(this)

        //========================================
        //    Gesture mapping                   |
        //========================================

        camera.mapGesture(Gesture.PINCH, GestureAction.ZOOM)
        camera.mapGesture(Gesture.TAP, GestureAction.FOCUS_WITH_MARKER)

        fileId = intent.getIntExtra("key_file_id", -1)
        instructionId = intent.getIntExtra(KEY_INSTRUCTION_ID, 0)
        subZoneId = intent.getIntExtra("subzone_id", 0)
        pointId = intent.getIntExtra("point_id", 0)
        key = intent.getStringExtra(KEY)

        rxEventBus = RxEventBus()
        errorUtil = ErrorUtils(rxEventBus!!, applicationContext)

        /* Need to get the value for the flashlight configuration */
        prefsUtil = PreferencesUtil(applicationContext)

        // Defaults to AUTO when nothing is saved. A stored value outside 0, 1 and 2 matches no
        // branch, so the flash and icon are left as they were.
        val flashSetting: Int = prefsUtil!!.load(PreferencesUtil.KEY_CAMERA_FLASH_SETTING, AUTO)
        if (flashSetting == OFF) {
            camera.flash = Flash.OFF
            torchSwitch.imageResource = R.drawable.ic_flash_off_white_36dp
            torchSwitch.state = FlashButton.FlashEnum.OFF
        } else if (flashSetting == ON) {
            camera.flash = Flash.ON
            torchSwitch.imageResource = R.drawable.ic_flash_on_white_36dp
            torchSwitch.state = FlashButton.FlashEnum.ON
        } else if (flashSetting == AUTO) {
            camera.flash = Flash.AUTO
            torchSwitch.imageResource = R.drawable.ic_flash_auto_white_36dp
            torchSwitch.state = FlashButton.FlashEnum.AUTOMATIC
        }

        setUpCameraSize()
        addListeners()
    }

    /**
     * Takes the smallest size whose width and height both reach the configured minimums, and falls
     * back to the biggest size when none qualify. For example, with minimums 1920x1080 and sizes
     * 1280x720, 2560x1440 and 4000x3000, it picks 2560x1440; with the 10000 defaults, no size
     * qualifies, so the biggest is used.
     */
    private fun setUpCameraSize() {
        prefsUtil?.let { prefs ->
            val sizeSelector = SizeSelectors.and(SizeSelectors.minWidth(prefs.load("config_max_document_width", 10000)),
            SizeSelectors.minHeight(prefs.load("config_max_document_height", 10000)),
            SizeSelectors.smallest())
            camera.setPictureSize(SizeSelectors.or(sizeSelector, SizeSelectors.biggest()))
        }
    }

    override fun onStart() {
        camera.start()
        super.onStart()
    }

    override fun onStop() {
        camera.stop()
        super.onStop()
    }

    override fun onDestroy() {
        actionSound?.release()
        actionSound = null
        camera.destroy()
        super.onDestroy()
    }

    /**
     * Exceptions from the default back handling are swallowed.
     */
    override fun onBackPressed() {
        if(!preventBackNavigation) {
            try {
                super.onBackPressed()
            } catch (e: Exception) {
            }
        }
    }

    override fun addListeners() {

        capture.onClick {
            // Set before capturing, so back cannot close the screen while the photo is still being
            // written.
            preventBackNavigation = true

            camera.capturePicture()
        }

        camera.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(picture: ByteArray?) {
                // A null byte array is ignored, so no progress bar is shown.
                if (picture == null) return

                showProgressBar()
                // The file write, EXIF read and presenter call run on a background thread; all
                // view updates inside go through runOnUiThread.
                AsyncTask.execute {
                    takePicture(picture)
                }
            }
        })

        backButton.onClick {
            onBackPressed()
        }

        switchCamera.onClick {
            onSwitchCamera()
        }

        torchSwitch.setFlashListener(this)

        isoAuto.onClick {
            camera.whiteBalance = WhiteBalance.AUTO
            famMenu.close(true)
        }

        isoIncadescent.onClick {
            camera.whiteBalance = WhiteBalance.INCANDESCENT
            famMenu.close(true)
        }

        isoFluorescent.onClick {
            camera.whiteBalance = WhiteBalance.FLUORESCENT
            famMenu.close(true)
        }

        isoDaylight.onClick {
            camera.whiteBalance = WhiteBalance.DAYLIGHT
            famMenu.close(true)
        }

        isoCloudy.onClick {
            camera.whiteBalance = WhiteBalance.CLOUDY
            famMenu.close(true)
        }
    }

    /**
     * Saving the choice lets the next onCreate restore the same mode.
     */
    override fun onAutomatic() {
        camera.flash = Flash.AUTO
        prefsUtil!!.save(PreferencesUtil.KEY_CAMERA_FLASH_SETTING, AUTO)
    }

    override fun onOn() {
        camera.flash = Flash.ON
        prefsUtil!!.save(PreferencesUtil.KEY_CAMERA_FLASH_SETTING, ON)
    }

    override fun onOff() {
        camera.flash = Flash.OFF
        prefsUtil!!.save(PreferencesUtil.KEY_CAMERA_FLASH_SETTING, OFF)
    }

    /**
     * Toggles between the back and front cameras; the icon is set before the facing changes.
     */
    private fun onSwitchCamera() {
        if (camera.facing == Facing.BACK) {
            switchCamera.setImageResource(R.drawable.ic_camera_rear_white_24dp)
            camera.facing = Facing.FRONT
        } else {
            switchCamera.setImageResource(R.drawable.ic_camera_front_white_24dp)
            camera.facing = Facing.BACK
        }
    }

    /**
     * Runs on the background thread started in onPictureTaken. Category 1 goes through
     * addPictureToGeneral with fileId, and category 2 through addPictureToDamages with the
     * instruction, subzone and point ids.
     */
    private fun processPicture(file: File, rotationAngle: Int) {

        picture = Picture()
        picture.name = file.name
        picture.path = file.path
        picture.rotationAngle = rotationAngle

        runOnUiThread {
            result.visibility = View.VISIBLE
            result.showImage(file)
        }

        if (key == "general") {
            picture.categoryNr = 1
            this.picture = picture
            cameraPresenter.addPictureToGeneral(fileId!!)
        } else if (key == "damages") {
            picture.categoryNr = 2
            this.picture = picture
            cameraPresenter.addPictureToDamages(instructionId!!, subZoneId!!, pointId!!)
        }
    }

    /**
     * Delegates to filePresenter.
     */
    override val cachedFile
        get() = filePresenter.cachedFile

    /**
     * Plays the shutter click only when the notification stream volume is not zero, so a muted
     * device takes the photo silently.
     */
    private fun shootSound() {
        val audio = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
            val sound = actionSound ?: MediaActionSound().also { actionSound = it }
            sound.play(MediaActionSound.SHUTTER_CLICK)
        }
    }

    private fun takePicture(picture: ByteArray) {
        // get storage
        // generate filename
        // create file image

        shootSound()
        // mkdir creates only the last directory level.
        val pictureDir = StorageHelper.getPictureStorageDirectory(this)
        if (!pictureDir.exists()) {
            pictureDir.mkdir()
        }
        // 'S' is milliseconds padded to at least two digits, so 7 ms gives "07" and 123 ms gives
        // "123". Two captures that format to the same string write to the same file name.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmssSS", Locale.getDefault()).format(Date())
        val imageFileName = "$timeStamp.jpg"

        val file = File(pictureDir, imageFileName)
        var fileOutputStream: FileOutputStream? = null
        try {
            fileOutputStream = FileOutputStream(file)

            fileOutputStream.write(picture)
        } catch (e: FileNotFoundException) {
            Log.e("inspector", "FileNotFoundException", e)
            // A message containing "Permission denied" is reported as PermissionDeniedException,
            // which carries a localized message.
            if (e.message!!.contains("Permission denied")) {
                errorUtil!!.onError(PermissionDeniedException())
            } else {
                errorUtil!!.onError(e)
            }
        } catch (e: IOException) {
            // On a write failure, the progress bar is hidden and processing stops.
            Log.e("inspector", "ioException", e)
            errorUtil!!.onError(e)
            runOnUiThread {
                hideProgressBar()
            }
            return
        } finally {
            // Flushes and closes the stream only if it was opened.
            if (fileOutputStream != null) {
                fileOutputStream.flush()
                fileOutputStream.close()
            }
        }

        // Only the 90, 180 and 270 orientations are mapped; normal, flipped and transposed EXIF
        // values all leave rotation at 0.
        var rotation = 0
        try {
            val exif = ExifInterface(file.absolutePath)
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_180 -> rotation = 180
                ExifInterface.ORIENTATION_ROTATE_90 -> rotation = 90
                ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270
            }
        } catch (e: FileNotFoundException) {
            // If the file cannot be found for EXIF reading, the progress bar is hidden and the
            // photo is not processed.
            runOnUiThread {
                hideProgressBar()
            }
            return
        }

        // Broadcasts the file's URI so media indexers pick up the new image.
        val scanFileIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        scanFileIntent.data = Uri.fromFile(file)
        sendBroadcast(scanFileIntent)

        // The preview and the presenter call are queued before the progress bar is hidden, which
        // also clears preventBackNavigation.
        processPicture(file, rotation)
        runOnUiThread {
            hideProgressBar()
        }
    }

    private fun showProgressBar() {
        // FLAG_NOT_TOUCHABLE makes the window ignore touches until hideProgressBar clears the
        // flag.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        llProgressBar.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        // Re-enables back navigation; the window and progress bar are checked for null before use.
        preventBackNavigation = false

        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
        if (llProgressBar != null) {
            llProgressBar.visibility = View.GONE
        }
    }

    /**
     * Declared as an inner class so its message can be read from the activity's resources.
     */
    inner class PermissionDeniedException : Throwable(resources.getString(R.string.permission_denied_exception_message))
}
