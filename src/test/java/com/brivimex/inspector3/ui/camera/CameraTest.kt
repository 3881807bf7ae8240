/*
 * Drives the capture screen under Robolectric and checks what one capture stores. The file
 * screen's general-pictures button starts the camera with key "general", and the capture becomes a
 * category 1 picture in that file, scaled to the configured maximum size. An intent carrying key
 * "damages" and an instruction id makes a category 2 picture of that instruction instead. The
 * first test also checks that the flash setting is kept in preferences and read by every newly
 * built camera, and that the white-balance menu sets the camera view. setUp makes Rx inline before
 * the app starts, and tearDown resets it.
 */
package com.brivimex.inspector3.ui.camera

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.brivimex.inspector3.Device
import com.brivimex.inspector3.OnServer
import com.brivimex.inspector3.OnServer.waitFor
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Instruction
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.data.repository.InstructionRepository
import com.brivimex.inspector3.data.specifications.file.FileById
import com.brivimex.inspector3.data.specifications.instruction.InstructionById
import com.brivimex.inspector3.ui.file.FileActivity
import com.brivimex.inspector3.utils.PreferencesUtil
import com.github.clans.fab.FloatingActionButton
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.Flash
import com.otaliastudios.cameraview.WhiteBalance
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The in-app camera as the file screen opens it: a capture is saved as a JPEG and attached to the file or to a damage instruction. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CameraTest {

    /**
     * Created on first use. setUp reads it only after the Rx hooks are in place, so the app starts
     * with them already set.
     */
    private val app by lazy { Device.startApp() }
    private val prefs by lazy { PreferencesUtil(app) }
    private val files by lazy { FileRepository(prefs) }

    @Before
    fun setUp() {
        OnServer.runRxInline()
        app
    }

    @After
    fun tearDown() {
        OnServer.resetRx()
    }

    /**
     * Robolectric's main looper is paused, so posted work waits. This runs every task posted to it
     * so far, which is how clicks and screen starts take effect.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() takes the screen through create, start and resume. The idle then lets the work it
     * posted run before the test looks at its views.
     */
    private fun camera(intent: Intent) = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get().also { idle() }

    private fun capture(camera: CameraActivity) {
        camera.findViewById<View>(R.id.capture).performClick()
        idle()
    }

    @Test
    fun capturesIntoTheFileAtTheConfiguredSizeAndRemembersFlash() {
        // MAX_DOCUMENT_SIZE as the sync saves it
        prefs.save("config_max_document_width", 320)
        prefs.save("config_max_document_height", 240)
        // The add emits the stored file, and its id is what the file screen's start intent needs.
        val fileId = files.add(File().apply { orderNr = 12 }).blockingFirst().id!!
        val fileScreen = Robolectric.buildActivity(FileActivity::class.java, FileActivity.getStartIntent(app, fileId)).setup().get()
        idle()
        // The button must be shown before the click counts. Its click only records a started
        // intent, which the next line reads back.
        fileScreen.findViewById<View>(R.id.csGeneralPictures).findViewById<ImageButton>(R.id.ibAction).also { assertTrue(it.isShown) }.performClick()
        val intent = shadowOf(fileScreen).nextStartedActivity
        assertEquals("general", intent.getStringExtra("key"))

        val camera = camera(intent)
        capture(camera)
        // The picture is saved asynchronously, so this polls until the file holds one. The
        // single() on the next line then also checks that exactly one was stored.
        waitFor { files.query(FileById(fileId)).blockingFirst().single().generalPictures.isNotEmpty() }
        val picture = files.query(FileById(fileId)).blockingFirst().single().generalPictures.single()
        val jpeg = java.io.File(picture.path!!)
        assertEquals(java.io.File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "inspector"), jpeg.parentFile)
        assertEquals(1, picture.categoryNr)
        // With inJustDecodeBounds set, only the JPEG header is read, so outWidth and outHeight
        // give the stored size without decoding pixels. Here that is 320 by 240, as configured
        // above.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(jpeg.path, bounds)
        assertEquals(320 to 240, bounds.outWidth to bounds.outHeight)

        // flash: stored AUTO by default, a tap turns it off and the next camera opens with it off
        val view = camera.findViewById<CameraView>(R.id.camera)
        camera.findViewById<View>(R.id.torchSwitch).performClick()
        // The lines below show the stored values: 1 is on and 2 is auto. The tap from the default
        // stores 0 for off.
        assertEquals(0, prefs.load(PreferencesUtil.KEY_CAMERA_FLASH_SETTING, -1))
        // the white-balance menu opens from its own button, then shows its choices
        val menu = camera.findViewById<ViewGroup>(R.id.famMenu)
        (0 until menu.childCount).map { menu.getChildAt(it) }.single { it is FloatingActionButton && it.id == View.NO_ID }.performClick()
        idle()
        camera.findViewById<View>(R.id.isoCloudy).also { assertTrue(it.isShown) }.performClick()
        idle()
        assertEquals(WhiteBalance.CLOUDY, view.whiteBalance)
        prefs.save(PreferencesUtil.KEY_CAMERA_FLASH_SETTING, 1)
        // camera(intent) builds a fresh screen from the same intent, so the flash it shows can
        // come only from the preference just saved.
        assertEquals(Flash.ON, camera(intent).findViewById<CameraView>(R.id.camera).flash)
        prefs.save(PreferencesUtil.KEY_CAMERA_FLASH_SETTING, 2)
        assertEquals(Flash.AUTO, camera(intent).findViewById<CameraView>(R.id.camera).flash)
    }

    @Test
    fun damagePictureGoesToTheInstruction() {
        val instructionId = InstructionRepository().add(Instruction()).blockingFirst().id!!
        // The intent is built by hand rather than by a screen. The instruction id and the key
        // "damages" are all the camera needs to attach the capture to that instruction.
        val camera = camera(Intent(app, CameraActivity::class.java)
            .putExtra("key_instruction_id", instructionId).putExtra("key", "damages"))
        capture(camera)
        waitFor { InstructionRepository().query(InstructionById(instructionId)).blockingFirst().single().pictures.isNotEmpty() }
        val picture = InstructionRepository().query(InstructionById(instructionId)).blockingFirst().single().pictures.single()
        assertEquals(2, picture.categoryNr)
        assertTrue(java.io.File(picture.path!!).exists())
    }
}
