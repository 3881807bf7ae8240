/*
 * Walks one general picture from the file screen into PictureViewActivity and back. A real JPEG is
 * written to external storage and stored with a file, and the file screen's first general picture
 * is clicked. The intent this starts builds the viewer twice: once to draw, clear, redraw and
 * save, and once to delete the picture. Rx runs inline for the whole test and is reset after it,
 * and the application is created lazily on its first access in setUp.
 */
package com.brivimex.inspector3.ui.picture

import android.app.Activity
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.brivimex.inspector3.Device
import com.brivimex.inspector3.OnServer
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Picture
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.data.repository.PictureRepository
import com.brivimex.inspector3.data.specifications.picture.PictureById
import com.brivimex.inspector3.ui.custom.picturedraw.DrawView
import com.brivimex.inspector3.ui.file.FileActivity
import com.brivimex.inspector3.utils.PreferencesUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.io.FileOutputStream

/** A general picture opened from the file screen: drawn on, the drawing deleted and redrawn, saved; then the picture deleted. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PictureViewTest {

    /**
     * lazy defers starting the app until setUp touches it, which happens after runRxInline.
     */
    private val app by lazy { Device.startApp() }

    @Before
    fun setUp() {
        OnServer.runRxInline()
        app
    }

    @After
    fun tearDown() {
        OnServer.resetRx()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun draw(view: DrawView) {
        // All three events share one timestamp; DOWN at (10,10), MOVE to (40,40) and UP at (60,60)
        // make one diagonal stroke with metaState 0.
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_UP to 60f).forEach { (action, at) ->
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at, at, 0))
        }
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        idle()
    }

    @Test
    fun drawsSavesAndDeletesAGeneralPicture() {
        // mkdirs creates the Pictures folder so the output stream can open the file.
        val jpeg = java.io.File(Environment.getExternalStorageDirectory(), "Pictures/car.jpg").apply { parentFile!!.mkdirs() }
        // An 80 by 60 blank bitmap compressed at quality 90 gives the viewer a decodable image.
        FileOutputStream(jpeg).use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val file = FileRepository(PreferencesUtil(app)).add(File().apply {
            orderNr = 3; generalPictures.add(Picture(name = jpeg.name, path = jpeg.path))
        }).blockingFirst()
        // The picture's id exists only once the file is added, so it is read from the returned
        // file.
        val pictureId = file.generalPictures.single().id!!

        val fileController = Robolectric.buildActivity(FileActivity::class.java, FileActivity.getStartIntent(app, file.id!!)).setup()
        val fileScreen = fileController.get()
        idle()
        val list = fileScreen.findViewById<RecyclerView>(R.id.rvGeneralPictures)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.flWrapper).performClick()
        // The viewer is later built from the intent the file screen started, so it gets the same
        // extras.
        val intent = shadowOf(fileScreen).nextStartedActivityForResult.intent
        // the file screen goes to the background while the picture is shown
        fileController.pause().stop()

        val viewer = Robolectric.buildActivity(PictureViewActivity::class.java, intent).setup().get()
        idle()
        assertNotNull(viewer.findViewById<android.widget.ImageView>(R.id.ivDraw).drawable)
        val deleteDrawing = viewer.findViewById<View>(R.id.btnDeleteDrawing)
        // Delete drawing stays disabled until a stroke exists, is enabled after one, and is
        // disabled again once the drawing is cleared.
        assertFalse(deleteDrawing.isEnabled)
        draw(viewer.findViewById(R.id.vDraw))
        assertTrue(deleteDrawing.isEnabled)
        deleteDrawing.performClick()
        assertFalse(deleteDrawing.isEnabled)
        draw(viewer.findViewById(R.id.vDraw))
        // Setting the modified time to 0 lets the check after saving tell that the JPEG was
        // written again.
        jpeg.setLastModified(0)
        viewer.findViewById<View>(R.id.btnSave).performClick()
        confirm()
        // the picture with its drawing is written over the file
        assertTrue(jpeg.lastModified() > 0)
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).resultCode)
        // The result carries the picture's id under picture_id; 0 would be returned if the extra
        // were missing.
        assertEquals(pictureId, shadowOf(viewer).resultIntent.getIntExtra("picture_id", 0))
        assertTrue(viewer.isFinishing)

        // The same intent builds a fresh viewer for the delete path.
        val again = Robolectric.buildActivity(PictureViewActivity::class.java, intent).setup().get()
        idle()
        again.findViewById<View>(R.id.btnDeletePicture).performClick()
        confirm()
        // Deletion is checked in three places: the JPEG on disk, the picture record, and the
        // file's list of general pictures.
        assertFalse(jpeg.exists())
        assertTrue(PictureRepository().query(PictureById(pictureId)).blockingFirst().isEmpty())
        assertTrue(FileRepository(PreferencesUtil(app)).query(com.brivimex.inspector3.data.specifications.file.FileById(file.id!!)).blockingFirst().single().generalPictures.isEmpty())
        assertTrue(again.isFinishing)
    }
}
