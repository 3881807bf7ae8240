/*
 * Drives the file screen under Robolectric against a local BackendServer. It checks four things:
 * general pictures from a camera app or a gallery pick are stored with the file and listed; a
 * picture whose image is gone is removed after a confirm dialog; and export marks the file and
 * leads to upload work. Each test stores a file with newFile, opens FileActivity for its id, acts
 * on views, and drains the main looper with idle. It then reads the stored file back by FileById.
 * setUp starts the server and the app and stores the server's locations before any screen opens,
 * and tearDown undoes the Rx setting and shuts the server down.
 */
package com.brivimex.inspector3.ui.file

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.brivimex.inspector3.InspectorApplication
import com.brivimex.inspector3.OnServer
import com.brivimex.inspector3.OnServer.waitFor
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Picture
import com.brivimex.inspector3.data.model.Vehicle
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.data.repository.LocationRepository
import com.brivimex.inspector3.data.model.Location
import com.google.gson.Gson
import com.brivimex.inspector3.data.specifications.file.FileById
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.StorageHelper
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
import org.robolectric.shadows.ShadowDialog
import server.BackendServer

/** The file screen's general pictures from the system camera and the gallery, their removal, and its export of the one file. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FilePicturesTest {
    /**
     * One backend per test instance, started in setUp and shut down in tearDown. JUnit makes a new
     * instance for each test, so no test sees another's server.
     */
    private val server = BackendServer()
    private lateinit var app: InspectorApplication
    /**
     * Built in setUp on the started app's preferences. It is used both to store files before a
     * screen opens and to read them back afterwards.
     */
    private lateinit var files: FileRepository

    @Before
    fun setUp() {
        // Called before the server, the app and the subscribe() below, and undone first in
        // tearDown, so everything a test subscribes to runs under this setting.
        OnServer.runRxInline()
        server.start()
        app = OnServer.startApp()
        files = FileRepository(PreferencesUtil(app))
        // the synced locations, so the file's location is shown and it can be saved
        LocationRepository().add(server.store.table("locations").map { Gson().fromJson(it, Location::class.java) }).subscribe()
    }

    @After
    fun tearDown() {
        OnServer.resetRx()
        server.shutdown()
    }

    /**
     * Runs the tasks queued on the main looper. Tests call it after each click or result so the
     * screen's posted work is done before anything is asserted.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Encodes an 8 by 8 bitmap filled with one colour as a JPEG at quality 90. Each picture then
     * has real, non-empty image bytes that can be compared with its copy.
     */
    private fun jpeg(color: Int) = java.io.ByteArrayOutputStream().also {
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    /**
     * Stores a file with order number 401 and the given pictures and exported flag, and blocks
     * until the repository emits it. It returns that file's id, and !! throws if the id is null.
     */
    private fun newFile(vararg pictures: Picture, exported: Boolean = false) = files.add(File().apply {
        orderNr = 401
        setExported(exported)
        damageFlowTypeId = 0 // as the screen shows it: nothing to save before the gallery opens
        vehicle = Vehicle().apply { id = -401; licensePlate = "4-PIC-401"; make = "AUDI"; model = "A3" }
        setLocationId(2)
        generalPictures.addAll(pictures)
    }).blockingFirst().id!!

    /**
     * setup() takes the activity through create, start, resume and visible, and idle then drains
     * what those steps posted.
     */
    private fun open(id: Int) = Robolectric.buildActivity(FileActivity::class.java, FileActivity.getStartIntent(app, id)).setup().get().also { idle() }

    /**
     * Reads the file back from the repository. single() fails the test if zero or several files
     * match the id.
     */
    private fun stored(id: Int) = files.query(FileById(id)).blockingFirst().single().generalPictures

    /** The rows of the general pictures list, laid out. */
    private fun rows(activity: FileActivity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.rvGeneralPictures)
        // Measuring and laying out at 1000 by 400 makes the RecyclerView attach its rows.
        // childCount counts only rows that fit in that height, which is enough for the three rows
        // at most used here.
        list.measure(0, 0); list.layout(0, 0, 1000, 400)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Looks the button up inside the general pictures section only. It asserts that the button is
     * shown, so a hidden button fails the test instead of taking a silent click.
     */
    private fun sectionButton(activity: FileActivity, id: Int) = activity.findViewById<View>(R.id.csGeneralPictures).findViewById<View>(id)
        .also { assertTrue(it.isShown) }

    @Test
    fun systemCameraPicturesAreStoredWithTheFileAndListed() {
        PreferencesUtil(app).save(PreferencesUtil.KEY_CONFIRM_PICTURES, true)
        // Registers an activity for ACTION_IMAGE_CAPTURE, so the package manager has a handler for
        // the capture intent the screen starts.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "camera.app.Capture" } })
        // Starts as exported, so the test can see new pictures turn on partly exported.
        val id = newFile(exported = true)
        val activity = open(id)
        val screen = shadowOf(activity)
        // ibAction is the section's first button; here it starts the camera.
        sectionButton(activity, R.id.ibAction).performClick()
        // the camera app writes each picture to the uri it is given; the file screen opens it again after each
        for (color in listOf(android.graphics.Color.RED, android.graphics.Color.BLUE)) {
            // Pops the next started activity. If the screen did not start a new capture after the
            // previous result, this is null and the test fails.
            val capture = screen.nextStartedActivityForResult
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
            val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            // Writes the JPEG to the EXTRA_OUTPUT uri through the content resolver, as a camera
            // app would. The screen then finds a non-empty image at the uri it handed out.
            app.contentResolver.openOutputStream(output)!!.use { it.write(jpeg(color)) }
            // RESULT_OK with null data: the screen has to use the uri it gave, because nothing
            // comes back in the result.
            screen.receiveResult(capture.intent, Activity.RESULT_OK, null)
            idle()
        }
        // the user leaves the camera: nothing more is recorded
        screen.receiveResult(screen.nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        idle()
        val pictures = stored(id)
        // Two OK results and one cancel give exactly two pictures.
        assertEquals(2, pictures.size)
        // new pictures make an exported file partly exported
        assertTrue(files.query(FileById(id)).blockingFirst().single().getPartlyExported())
        // Each stored picture points at a non-empty image file and has category 1.
        assertTrue(pictures.all { java.io.File(it.path!!).length() > 0 && it.categoryNr == 1 })
        // Two distinct paths show that each capture got its own output file.
        assertEquals(2, pictures.map { it.path }.distinct().size)
        assertEquals(2, rows(activity).size)
    }

    @Test
    fun galleryPicksAreCopiedIntoTheFileAndListed() {
        val id = newFile(exported = true)
        val activity = open(id)
        // ibActionTwo is the section's second button, which starts a gallery pick.
        sectionButton(activity, R.id.ibActionTwo).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The pick allows several items, which is why a result can carry them in clip data.
        assertTrue(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        // two pictures picked, handed back in the clip data as a provider's content uris
        val sources = listOf(android.graphics.Color.RED, android.graphics.Color.GREEN).mapIndexed { i, color ->
            java.io.File(app.cacheDir, "picked$i.jpg").apply { writeBytes(jpeg(color)) }
        }
        // The authority is the package name plus .provider. FileProvider.getUriForFile throws if
        // no provider with that authority is declared for the app.
        val uris = sources.map { FileProvider.getUriForFile(app, "${app.packageName}.provider", it) }
        // Both uris go in clipData and data stays unset, which is the shape of a multi-item pick.
        val result = Intent().apply {
            clipData = ClipData.newRawUri("", uris[0]).apply { addItem(ClipData.Item(uris[1])) }
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, result)
        idle()

        val pictures = stored(id)
        assertEquals(2, pictures.size)
        val copies = pictures.map { java.io.File(it.path!!) }
        // The copies sit in the app's picture storage directory, not at the picked files in
        // cacheDir.
        assertTrue(copies.all { it.parentFile == StorageHelper.getPictureStorageDirectory(app) })
        // The byte lists are compared in order, so the first copy must equal picked0 and the
        // second picked1. This checks both the content and that pick order is kept.
        assertEquals(sources.map { it.readBytes().toList() }, copies.map { it.readBytes().toList() })
        assertEquals(2, rows(activity).size)
        assertTrue(files.query(FileById(id)).blockingFirst().single().getPartlyExported())

        // a single pick comes back in data alone
        sectionButton(activity, R.id.ibActionTwo).performClick()
        // A result with data only and no clipData. uris[0] was already picked once, yet the count
        // goes from 2 to 3, so a repeated source adds another picture.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uris[0]))
        idle()
        assertEquals(3, stored(id).size)
        assertEquals(3, rows(activity).size)
    }

    @Test
    fun aPictureWhoseImageIsGoneIsRemovedFromTheFileAfterConfirmation() {
        // Both images are written into filesDir; only lost is deleted later.
        val kept = java.io.File(app.filesDir, "kept.jpg").apply { writeBytes(jpeg(android.graphics.Color.RED)) }
        val lost = java.io.File(app.filesDir, "lost.jpg").apply { writeBytes(jpeg(android.graphics.Color.BLUE)) }
        val id = newFile(Picture().apply { name = kept.name; path = kept.path; categoryNr = 1 },
            Picture().apply { name = lost.name; path = lost.path; categoryNr = 1 })
        // the image goes missing after the screen loaded the list, before its rows are drawn
        val screen = Robolectric.buildActivity(FileActivity::class.java, FileActivity.getStartIntent(app, id)).create().start().postCreate(null).resume()
        lost.delete()
        val activity = screen.visible().get()
        idle()
        // The row for the missing image must be the only one whose warning icon is visible. single
        // fails if none or both show it.
        val lostRow = rows(activity).single { it.findViewById<View>(R.id.ivWarning).visibility == View.VISIBLE }
        // Tapping the row's wrapper opens the confirmation dialog confirmed below.
        lostRow.findViewById<View>(R.id.flWrapper).performClick()
        idle()
        assertEquals(2, stored(id).size) // nothing gone before the confirmation
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        idle()
        // Only kept's path remains, so the entry removed is the one whose image was deleted.
        assertEquals(listOf(kept.path), stored(id).map { it.path })
        assertEquals(1, rows(activity).size)
    }

    @Test
    fun exportFromTheFileScreenMarksTheFileAndStartsTheExport() {
        // Not exported, so the export click has something to mark.
        val id = newFile()
        // The overview is built first. Its "upload" unique work is checked as empty here and
        // checked again only after it resumes.
        val overview = Robolectric.buildActivity(com.brivimex.inspector3.ui.overview.FilesActivity::class.java).setup()
        idle()
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("upload").get().isEmpty())
        // Paused while the file screen is in front, and resumed after the export.
        overview.pause()
        val activity = open(id)
        activity.findViewById<View>(R.id.btnExport).performClick()
        idle()
        // Export closes the file screen.
        assertTrue(activity.isFinishing)
        assertTrue(files.query(FileById(id)).blockingFirst().single().getExport())
        overview.resume()
        idle()
        // Exactly one unique "upload" work exists once the overview has resumed after the file was
        // marked.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("upload").get().size)
    }
}
