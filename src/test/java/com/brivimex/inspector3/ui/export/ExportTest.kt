/*
 * Exercises the export from the overview to a local BackendServer, checking both the server's
 * stored rows and the local Realm files. Files are either stored directly through FileRepository
 * with their export flag set, or made through the screens by makeFileInTheApp. runExport sets the
 * export preference, opens FilesActivity so that it enqueues the "upload" work, then marks the
 * work's constraints as met through WorkManager's test driver. The tests then poll with
 * OnServer.waitFor until the local file shows the outcome. They cover the order of requests, the
 * server ids taken back, picture upload, and how a failed file is kept for the next export.
 */
package com.brivimex.inspector3.ui.export

import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.brivimex.inspector3.InspectorApplication
import com.brivimex.inspector3.OnServer
import com.brivimex.inspector3.OnServer.await
import com.brivimex.inspector3.R
import com.brivimex.inspector3.ui.overview.FilesActivity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Instruction
import com.brivimex.inspector3.data.model.Person
import com.brivimex.inspector3.data.model.Picture
import com.brivimex.inspector3.data.model.BodyType
import com.brivimex.inspector3.data.model.TranslatedLanguage
import com.brivimex.inspector3.data.model.Vehicle
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.data.repository.VehicleRepository
import com.brivimex.inspector3.utils.PreferencesUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import server.BackendServer
import android.graphics.Bitmap
import com.google.gson.JsonObject
import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import androidx.work.testing.TestListenableWorkerBuilder
import com.brivimex.inspector3.ui.camera.CameraActivity
import com.brivimex.inspector3.ui.custom.imagemap.ImageMapLayout
import com.brivimex.inspector3.ui.damageinstruction.DamageInstructionActivity
import com.brivimex.inspector3.ui.damageinstructions.DamageInstructionsActivity
import com.brivimex.inspector3.ui.damages.DamagesActivity
import com.brivimex.inspector3.ui.file.FileActivity
import com.brivimex.inspector3.workers.SyncWorker
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import io.realm.Realm

/** Export: the files marked for export go to the server when FilesActivity resumes and enqueues the ExportWorker. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ExportTest {
    /**
     * A fresh server per test; setUp starts it before the app so the app can reach it from the
     * start.
     */
    private val server = BackendServer()
    private lateinit var app: InspectorApplication
    private lateinit var files: FileRepository

    @Before
    fun setUp() {
        server.start()
        // The app and the repository are made anew for each test, after the server is up.
        app = OnServer.startApp()
        files = FileRepository(app.applicationComponent.preferencesUtil())
    }

    @After
    fun tearDown() {
        // Rx is reset before the server goes down.
        OnServer.resetRx()
        server.shutdown()
    }

    private fun newFile(orderNr: Int, plate: String) = File().apply {
        this.orderNr = orderNr
        // The vehicle gets its id from VehicleRepository.newId, not from the server. The file is
        // marked for export and not yet exported.
        vehicle = Vehicle().apply { id = VehicleRepository.newId(); licensePlate = plate }
        owner = Person(name = "Owner $orderNr")
        driver = Person(name = "Driver $orderNr")
        setExport(true)
    }

    /**
     * Server rows keep the order number as text, so it is compared as a string. Returns null when
     * the file was never stored there.
     */
    private fun serverFile(orderNr: Int) = server.store.table("files").firstOrNull { it["Ordernr"]?.asString == "$orderNr" }

    /**
     * Looks the file up through its related Vehicle row, for files the test only knows by their
     * plate.
     */
    private fun serverFile(plate: String) = server.store.table("files").firstOrNull { server.store.related("files", it, "Vehicle")?.get("Licenseplate")?.asString == plate }

    /** FilesActivity resumes, finds the export flag and enqueues the worker; the network constraint is then met. */
    private fun runExport(): FilesActivity {
        // The overview reads this flag when it resumes. Without it no work would be enqueued.
        app.applicationComponent.preferencesUtil().save(PreferencesUtil.KEY_EXPORT, true)
        val activity = OnServer.filesActivity(app)
        sendEnqueuedExport()
        return activity
    }

    /** The network the enqueued export work waits for is there. */
    private fun sendEnqueuedExport() {
        // The unique work "upload" may have finished runs in its history, so only an ENQUEUED one
        // counts. singleOrNull also yields null if two were enqueued, and the wait goes on.
        val enqueued = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("upload").get().singleOrNull { it.state == WorkInfo.State.ENQUEUED } }
        OnServer.waitFor { enqueued() != null }
        val work = enqueued()!!
        // The work waits for its network constraint. Marking every constraint met lets WorkManager
        // run it.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
    }

    /** The status texts of the files list's rows. */
    private fun listedStatuses(activity: FilesActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.rvFiles)!!
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // Returns one status text per laid out row. Rows outside the 2000 px high layout are not
        // children and are left out.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvStatus).text.toString() }
    }

    /** The [type] screen that [from] opens, once it has done its work on the io threads. */
    private fun <T : Activity> started(from: Activity, type: Class<T>): ActivityController<T> {
        var next: Intent? = null
        OnServer.waitFor {
            // Started intents are taken in order until one for the wanted type appears; intents
            // for other screens are dropped. Once found, the `next ?:` keeps it across later
            // polls.
            next = next ?: generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
            next != null
        }
        // setup() runs create, start and resume; the half second lets the screen's first delayed
        // work run.
        return Robolectric.buildActivity(type, next).setup().also { OnServer.idle(500) }
    }

    private fun jpeg(name: String) = java.io.File(app.filesDir, name).apply {
        // An 8 by 8 bitmap saved as a JPEG at quality 90: a small real image for the picture
        // steps.
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** A file made as an inspector makes it: the overview's new file, then from the list its pictures and a damage instruction, then export. */
    private fun makeFileInTheApp(plate: String) {
        // Rx runs inline for the whole walk through the screens and is reset at the end of this
        // method, before the export runs.
        OnServer.runRxInline()
        val overview = Robolectric.buildActivity(FilesActivity::class.java).setup()
        overview.get().findViewById<View>(R.id.fabAdd).performClick()
        OnServer.idle(400)
        var fileScreen = started(overview.get(), FileActivity::class.java).get()
        fileScreen.findViewById<EditText>(R.id.etLicensePlate).setText(plate)
        val location = fileScreen.findViewById<Spinner>(R.id.spLocation)
        // The location list fills asynchronously. Waiting for more than one entry makes sure index
        // 1 exists before it is selected.
        OnServer.waitFor { (location.adapter?.count ?: 0) > 1 }
        location.setSelection(1)
        for ((card, name) in listOf(R.id.pvOwner to "Owner $plate", R.id.pvDriver to "Driver $plate")) {
            fileScreen.findViewById<View>(card).findViewById<EditText>(R.id.etName).setText(name)
            val language = fileScreen.findViewById<View>(card).findViewById<Spinner>(R.id.spLanguage)
            // For both the owner and the driver card, the language with id 2 is picked from
            // whatever the synced list holds. first() fails if it is missing.
            language.setSelection((0 until language.adapter.count).first { (language.adapter.getItem(it) as? TranslatedLanguage)?.id == 2 })
        }
        fileScreen.findViewById<View>(R.id.btnSaveFile).performClick()
        // Saving closes the file screen; the file is then in the overview's list.
        OnServer.waitFor { fileScreen.isFinishing }

        // opened again from the list
        overview.pause().resume()
        val list = overview.get().findViewById<RecyclerView>(R.id.rvFiles)
        OnServer.waitFor { list.adapter!!.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).findViewById<View>(R.id.cvWrapper).performClick()
        OnServer.idle(0)
        val fileController = started(overview.get(), FileActivity::class.java)
        fileScreen = fileController.get()
        val pictures = fileScreen.findViewById<View>(R.id.csGeneralPictures)

        // a picture from the gallery
        pictures.findViewById<View>(R.id.ibActionTwo).performClick()
        val pick = shadowOf(fileScreen).nextStartedActivityForResult
        // The picked image is given as a content URI from the app's FileProvider, as a gallery
        // would return it, and handed back as the activity result of the pick.
        val picked = FileProvider.getUriForFile(app, "${app.packageName}.provider", jpeg("picked.jpg"))
        shadowOf(fileScreen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        OnServer.idle(0)
        // and one from the camera
        pictures.findViewById<View>(R.id.ibAction).performClick()
        started(fileScreen, CameraActivity::class.java).get().findViewById<View>(R.id.capture).performClick()
        // The gallery picture and the camera capture together make two general pictures. The file
        // is found by the id the file screen was started with.
        OnServer.waitFor { files.find(fileScreen.intent.getIntExtra("key_file_id", 0))!!.generalPictures.size == 2 }
        fileController.pause().resume() // back from the camera

        // a damage on the front with a repair instruction of the synced types
        shadowOf(fileScreen).clickMenuItem(R.id.menu_damages)
        val damages = started(fileScreen, DamagesActivity::class.java).get()
        val bodyTypes = damages.findViewById<Spinner>(R.id.spBodyTypes)
        // The body type is set to the one keyed "sedan", so the map has the zones used elsewhere
        // in these tests.
        bodyTypes.setSelection((0 until bodyTypes.adapter.count).first { (bodyTypes.adapter.getItem(it) as BodyType).key == "sedan" })
        OnServer.idle(500)
        val map = damages.findViewById<ImageMapLayout>(R.id.imlDamages)
        val t = SystemClock.uptimeMillis()
        // The same tap as in DamagesTest: 10% across and halfway down, which falls on the front
        // zone.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, map.width * 0.1f, map.height * 0.5f, 0))
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, map.width * 0.1f, map.height * 0.5f, 0))
        OnServer.idle(1000)
        val subZones = started(damages, DamageInstructionsActivity::class.java).get()
        subZones.findViewById<ViewGroup>(R.id.llWrapper).findViewWithTag<View>(1).performClick() // Bumper front
        val instructionController = started(subZones, DamageInstructionActivity::class.java)
        val instruction = instructionController.get()
        val picker = instruction.findViewById<ViewGroup>(R.id.collection_item_picker)
        (0 until picker.childCount).map { picker.getChildAt(it) as TextView }.first { it.text.startsWith("Repair") }.performClick()
        OnServer.idle(300)
        val pad = instruction.supportFragmentManager.fragments.last { it.tag == "test_tag" && it.isAdded }.requireView()
        pad.findViewById<View>(R.id.llBodywork).performClick()
        pad.findViewById<View>(R.id.btnTwentyAe).performClick()
        pad.findViewById<View>(R.id.btnClassicOk).performClick()
        OnServer.idle(0)
        // and its picture, through the instruction's camera
        instruction.findViewById<View>(R.id.btnTakePictures).also { assertTrue(it.isShown) }.performClick()
        // The instruction screen is paused while the camera is in front of it, as on a device, and
        // resumed once the picture is stored.
        instructionController.pause()
        started(instruction, CameraActivity::class.java).get().findViewById<View>(R.id.capture).performClick()
        // The capture is stored asynchronously; the wait lasts until some instruction holds a
        // picture.
        OnServer.waitFor { Realm.getDefaultInstance().use { realm -> realm.where(Instruction::class.java).findAll().any { it.pictures.isNotEmpty() } } }
        instructionController.resume()
        OnServer.idle(0)
        instruction.findViewById<View>(R.id.btnSave).performClick()
        OnServer.idle(0)
        fileController.pause().resume() // back from the damages

        // Export marks the file and closes the screen. Sending happens only later, in runExport.
        fileScreen.findViewById<View>(R.id.btnExport).performClick()
        OnServer.idle(0)
        assertTrue(fileScreen.isFinishing)
        OnServer.resetRx()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the app's start runs
    fun markedFilesGoToTheServerAndGetItsIds() {
        // the reference data, through the app's own sync
        TestListenableWorkerBuilder<SyncWorker>(app).build().doWork()
        // The sync is done once it has stored a value for KEY_SYNC; the file is made only after
        // that, since its screens need the synced lists.
        OnServer.waitFor { app.applicationComponent.preferencesUtil().load(PreferencesUtil.KEY_SYNC, "") != "" }
        makeFileInTheApp("1-ABC-001")
        // A blank plate: this file is expected to fail the validity check and stay unsent.
        val noPlate = files.add(newFile(7002, " ")).await()

        val activity = runExport()
        // The local file is looked up by the id the server gave it. Until the server row exists
        // the id is 0 and the wait continues.
        OnServer.waitFor { files.find(serverFile("1-ABC-001")?.get("Id")?.asInt ?: 0)?.getExported() == true }
        // the end of the export reaches the list
        OnServer.waitFor { app.getString(R.string.files_status_exported) in listedStatuses(activity) }

        // each step's request: vehicle, persons, file, estimation, the pictures the server lacks, each picture
        val stored = serverFile("1-ABC-001")!!
        val fileId = stored["Id"].asInt
        // Each POST path is taken without its first two segments, for example vehicles or
        // files/123. A step matches either exactly or as a path that continues with "/{".
        val posted = server.requests.filter { it.method == "POST" }.map { it.requestUrl.pathSegments().drop(2).joinToString("/") }
        for (step in listOf("vehicles", "owners", "files", "estimations", "checkMissingImages", "files/$fileId")) {
            assertTrue("$step in $posted", posted.any { it == step || it.startsWith("$step/{") })
        }
        val vehicle = server.store.byId("vehicles", stored["VehicleId"].asString)!!
        assertEquals("1-ABC-001", vehicle["Licenseplate"].asString)
        val owner = server.store.byId("owners", stored["OwnerId"].asString)!!
        assertEquals("Owner 1-ABC-001", owner["Name"].asString)
        assertEquals("Driver 1-ABC-001", server.store.byId("owners", stored["DriverId"].asString)!!["Name"].asString)
        val estimation = server.store.table("estimations").single { it["FileId"].asInt == fileId }
        val types = estimation["Instructions"].asJsonArray.flatMap { it.asJsonObject["InstructionTypes"].asJsonArray.map { type -> type.asJsonObject["Name"].asString } }
        assertEquals(listOf("repair"), types)
        val documents = server.store.table("documents").filter { it["FileId"].asInt == fileId }
        // Two general pictures of category 1 and one damage picture of category 2, compared sorted
        // because upload order is not fixed.
        assertEquals(listOf("1", "1", "2"), documents.map { it["CategoryNr"].asString }.sorted())
        // the damage picture names the point the server made of the instruction's
        val point = estimation["Instructions"].asJsonArray.single().asJsonObject["Point"].asJsonObject
        // The damage picture is linked to the Point the server created with the instruction, by
        // its PointId.
        assertEquals(point["Id"].asString, documents.single { it["CategoryNr"].asString == "2" }["PointId"]?.asString)
        val exported = files.find(fileId)!!
        // After export the local file, its vehicle and its owner carry the server's ids.
        assertEquals(vehicle["Id"].asInt, exported.vehicle!!.id)
        assertEquals(owner["Id"].asInt, exported.owner!!.id)
        // the file without a licence plate fails the validity check: not sent, still marked for export
        assertNull(serverFile(7002))
        // The blank-plate file never reached the server and keeps its export flag, while exported
        // stays false.
        assertTrue(files.find(noPlate.id!!)!!.getExport())
        assertFalse(files.find(noPlate.id!!)!!.getExported())
    }

    @Test
    fun aServerErrorFailsThatFileAndTheOthersGoOn() {
        files.add(newFile(7001, "1-ABC-001")).await()
        // said to be on the server already, which does not know it: its update is refused there
        files.add(newFile(7003, "1-ABC-003").apply { id = 9999 }).await()

        runExport()
        // Waits for both outcomes: the refused file marked as failed and the other one exported
        // under its server id.
        OnServer.waitFor { files.find(9999)!!.getFailedToExport() && files.find(serverFile(7001)?.get("Id")?.asInt ?: 0)?.getExported() == true }

        assertFalse(files.find(9999)!!.getExported())
        // the next resume exports again
        assertTrue(app.applicationComponent.preferencesUtil().load(PreferencesUtil.KEY_EXPORT, false))
    }

    @Test
    fun aFileFailingAfterTheServerGaveItsIdStaysOneFileAndIsExportedAgainWhenTheOverviewOpens() {
        val image = jpeg("front.jpg")
        files.add(newFile(7004, "1-ABC-004").apply { generalPictures.add(Picture(name = image.name, path = image.path)) }).await()
        // the server takes the file, then refuses the check of its pictures
        server.refusedPosts = "checkMissingImages"
        runExport()
        OnServer.waitFor { files.find(serverFile(7004)?.get("Id")?.asInt ?: 0)?.getFailedToExport() == true }
        val id = serverFile(7004)!!["Id"].asInt
        // Lists the local ids of the files with order number 7004. Exactly one entry, equal to the
        // server id, shows that the file was renamed to that id and not copied.
        fun stored() = Realm.getDefaultInstance().use { realm -> realm.where(File::class.java).findAll().filter { it.orderNr == 7004 }.map { it.id } }
        assertEquals(listOf(id), stored())

        server.refusedPosts = null
        // the failure leaves the export flag set: the overview, opened again, sends the file again
        OnServer.filesActivity(app)
        sendEnqueuedExport()
        OnServer.waitFor { files.find(id)?.getExported() == true }
        assertEquals(listOf(id), stored())
        // The second export stores the picture once and makes no duplicate file, so the server
        // holds one document for this file.
        assertEquals(1, server.store.table("documents").count { it["FileId"].asInt == id })
    }

    @Test
    fun onlyThePicturesTheServerLacksAreUploaded() {
        val pictures = listOf("front.jpg", "rear.jpg").map { name ->
            Picture(name = name, path = jpeg(name).path)
        }
        // The id the server will give the next file, taken beforehand so that a document can
        // already point at it.
        val newFileId = server.store.nextId("files")
        // the front picture reached the server before (an export cut short)
        server.store.insert("documents", JsonObject().apply { addProperty("FileId", newFileId); addProperty("Name", "front.jpg") })
        files.add(newFile(7001, "1-ABC-001").apply { generalPictures.addAll(pictures) }).await()

        runExport()
        OnServer.waitFor { files.find(newFileId)?.getExported() == true }

        val uploaded = server.store.table("documents").filter { it["FileId"].asInt == newFileId }.map { it["Name"].asString }
        // Exactly one document of each name: only rear.jpg was uploaded, and front.jpg was not
        // sent again.
        assertEquals(listOf("front.jpg", "rear.jpg"), uploaded.sorted())
    }

    @Test
    fun filesAreExportedInOrderNumberOrderWithoutNumberFirst() {
        // A file without an order number sorts before any numbered one, and numbered files sort
        // ascending: 7003, null, 7001 becomes null, 7001, 7003.
        val sorted = listOf(7003, null, 7001).map { File().apply { orderNr = it } }.sortedWith(OrderNrComparator())
        assertEquals(listOf(null, 7001, 7003), sorted.map { it.orderNr })
    }
}
