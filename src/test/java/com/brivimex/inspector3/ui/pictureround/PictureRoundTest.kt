/*
 * Opens a picture round from the file screen and plays the camera's part in it. setUp turns on the
 * photo round preference and runs Rx inline. fileWithRound stores a four-action round and a file
 * that uses it, openRound clicks the file screen's round action and builds the activity it starts,
 * and takePicture answers the camera intent by writing a JPEG where its output URI points. The
 * tests check step titles, the image scale type, the refusal to move on without a picture, the
 * stored answers, and the step the round reopens at.
 */
package com.brivimex.inspector3.ui.pictureround

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivimex.inspector3.Device
import com.brivimex.inspector3.OnServer
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.PhotoRound
import com.brivimex.inspector3.data.model.PhotoRoundAction
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.data.repository.PhotoRoundRepository
import com.brivimex.inspector3.data.specifications.file.FileById
import com.brivimex.inspector3.ui.file.FileActivity
import com.brivimex.inspector3.utils.PreferencesUtil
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
import org.robolectric.shadows.ShadowToast
import java.io.FileOutputStream

/** The picture round as the file screen opens it: one step per action of the file's round, pictures from the camera. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PictureRoundTest {

    private val app by lazy { Device.startApp() }
    /**
     * Also lazy, so the repository is only built after the app exists.
     */
    private val files by lazy { FileRepository(PreferencesUtil(app)) }

    @Before
    fun setUp() {
        OnServer.runRxInline()
        app
        // Saved before any activity is built, since openRound asserts that the round's button is
        // shown.
        PreferencesUtil(app).save(PreferencesUtil.KEY_PHOTO_ROUND, true)
    }

    @After
    fun tearDown() {
        OnServer.resetRx()
    }

    /** The round and a file that has chosen it, as the sync and the file screen store them. */
    private fun fileWithRound(): Int {
        // Ids and ordering both come from the index plus one; for example, index 2 gives
        // PhotoRoundAction(3, "left", 3, 1).
        val actions = listOf("front", "back", "left", "right").mapIndexed { i, name -> PhotoRoundAction(i + 1, name, i + 1, 1) }
        PhotoRoundRepository().add(listOf(PhotoRound(1, nameEn = "Tour", photoRoundActions = io.realm.RealmList(*actions.toTypedArray())))).blockingFirst()
        // A second RealmList is built from the same actions for the file's own round, separate
        // from the stored round's list.
        return files.add(File().apply { orderNr = 77; photoRound = PhotoRound(1, nameEn = "Tour", photoRoundActions = io.realm.RealmList(*actions.toTypedArray())) }).blockingFirst().id!!
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()


    private fun openRound(fileId: Int): PictureRoundActivity {
        val file = Robolectric.buildActivity(FileActivity::class.java, FileActivity.getStartIntent(app, fileId)).setup().get()
        idle()
        // also asserts that the button is shown before clicking it, so a hidden round control
        // fails here.
        file.findViewById<View>(R.id.csPictureRound).findViewById<ImageButton>(R.id.ibAction).also { assertTrue(it.isShown) }.performClick()
        val intent = shadowOf(file).nextStartedActivity
        val round = Robolectric.buildActivity(PictureRoundActivity::class.java, intent).setup().get()
        idle()
        return round
    }

    /** What the system camera does: writes a JPEG where EXTRA_OUTPUT points and answers RESULT_OK. */
    private fun takePicture(round: PictureRoundActivity): java.io.File {
        round.findViewById<ImageButton>(R.id.btnTakePictures).performClick()
        val capture = shadowOf(round).nextStartedActivityForResult
        // The started intent must be the image capture action, and its output URI says where the
        // picture goes.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        val uri = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The URI path minus its /external/ prefix is resolved under the external storage
        // directory, and the JPEG is written there.
        val out = java.io.File(Environment.getExternalStorageDirectory(), uri.path!!.removePrefix("/external/"))
        FileOutputStream(out).use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The result data is null, so the picture exists only at the output location.
        shadowOf(round).receiveResult(capture.intent, Activity.RESULT_OK, null)
        idle()
        return out
    }

    private fun stepTitle(round: PictureRoundActivity) = round.findViewById<TextView>(R.id.tvTitlePicture).text.toString()

    @Test
    fun takesTwoPicturesAndStopsAtTheStepWithout() {
        val fileId = fileWithRound()
        val round = openRound(fileId)

        // Step titles differ from action names: "front" shows as "Front", and "left" as "Left
        // side".
        assertEquals("Front", stepTitle(round))
        // the example picture is fitted in, a taken one fills the frame
        val picture = { round.findViewById<android.widget.ImageView>(R.id.ivPictureStep).scaleType }
        assertEquals(android.widget.ImageView.ScaleType.FIT_CENTER, picture())
        val front = takePicture(round)
        assertEquals("Back", stepTitle(round))
        val back = takePicture(round)
        assertEquals("Left side", stepTitle(round))
        // After two pictures, the third step shows its example picture again, fitted in.
        assertEquals(android.widget.ImageView.ScaleType.FIT_CENTER, picture())

        // Next without a picture: the stepper stays on the third step and says why
        round.findViewById<com.stepstone.stepper.StepperLayout>(R.id.stepperLayout).proceed()
        idle()
        // stepperPosition is zero-based, so 2 is the third step.
        assertEquals(2, round.stepperPosition())
        assertEquals(app.getString(R.string.picture_round_take_pic_error), ShadowToast.getTextOfLatestToast())
        // the picture is named after the step's title: "Left side" gives left_side_<n>.jpg
        round.findViewById<ImageButton>(R.id.btnTakePictures).performClick()
        // The camera intent is read but never answered, so no third answer is stored.
        val name = shadowOf(round).nextStartedActivityForResult.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!
        // The name is passed as the assertion message, so a mismatch shows it.
        assertTrue(name, name.matches(Regex("left_side_\\d+\\.jpg")))

        val answers = files.query(FileById(fileId)).blockingFirst().single().pictureStepsAnswer
        // The answers come in step order and hold the exact paths takePicture wrote.
        assertEquals(listOf(front.path, back.path), answers.map { it.picturePath })
        assertEquals(listOf("front", "back"), answers.map { it.pictureStep!!.name })
        assertTrue(front.name.startsWith("front_") && front.exists())

        // Back on the file screen the answers are listed, the round marked incomplete
        round.finish()
        val file = Robolectric.buildActivity(FileActivity::class.java, FileActivity.getStartIntent(app, fileId)).setup().get()
        idle()
        assertEquals(2, file.findViewById<RecyclerView>(R.id.rvPictureStepAns).adapter!!.itemCount)
        assertEquals(View.VISIBLE, file.findViewById<View>(R.id.tvPictureRoundIncomplete).visibility)
    }

    @Test
    fun reopensAtTheFirstStepWhosePictureIsGone() {
        val fileId = fileWithRound()
        // Only the back picture exists on disk; its single byte makes the file exist but is not an
        // image.
        val back = java.io.File(Environment.getExternalStorageDirectory(), "Pictures/back_1.jpg").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1)) }
        // the front picture was taken, then removed from the gallery
        com.brivimex.inspector3.data.repository.PictureStepAnswerRepository().add(listOf("front", "back").mapIndexed { i, step ->
            com.brivimex.inspector3.data.model.PictureStepAnswer().apply {
                // Both answers point into the back picture's folder as step_1.jpg, so front_1.jpg
                // never exists.
                this.fileId = fileId; pictureStep = PhotoRoundAction(i + 1, step, i + 1, 1); picturePath = java.io.File(back.parentFile, "${step}_1.jpg").path
            }
        }).blockingFirst()

        val round = openRound(fileId)
        // The round opens at step 0 because the front answer's file is missing, even though the
        // back one exists.
        assertEquals(0, round.stepperPosition())
        assertEquals("Take the front picture first", ShadowToast.getTextOfLatestToast())
    }
}
