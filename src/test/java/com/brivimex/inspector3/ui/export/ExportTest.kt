package com.brivimex.inspector3.ui.export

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
import com.brivimex.inspector3.data.model.Person
import com.brivimex.inspector3.data.model.Picture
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
import org.robolectric.annotation.experimental.LazyApplication
import server.BackendServer
import android.graphics.Bitmap
import com.google.gson.JsonObject

/** Export: the files marked for export go to the server when FilesActivity resumes and enqueues the ExportWorker. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ExportTest {
    private val server = BackendServer()
    private lateinit var app: InspectorApplication
    private lateinit var files: FileRepository

    @Before
    fun setUp() {
        server.start()
        app = OnServer.startApp()
        val prefs = app.applicationComponent.preferencesUtil()
        prefs.save(PreferencesUtil.KEY_EXPORT, true)
        files = FileRepository(prefs)
    }

    @After
    fun tearDown() = server.shutdown()

    private fun newFile(orderNr: Int, plate: String) = File().apply {
        this.orderNr = orderNr
        vehicle = Vehicle().apply { id = VehicleRepository.newId(); licensePlate = plate }
        owner = Person(name = "Owner $orderNr")
        driver = Person(name = "Driver $orderNr")
        setExport(true)
    }

    private fun serverFile(orderNr: Int) = server.store.table("files").firstOrNull { it["Ordernr"]?.asString == "$orderNr" }

    /** FilesActivity resumes, finds the export flag and enqueues the worker; the network constraint is then met. */
    private fun runExport(): FilesActivity {
        val activity = OnServer.filesActivity(app)
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("upload").get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        return activity
    }

    /** The status texts of the files list's rows. */
    private fun listedStatuses(activity: FilesActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.rvFiles)!!
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvStatus).text.toString() }
    }

    @Test
    fun markedFilesGoToTheServerAndGetItsIds() {
        files.add(newFile(7001, "1-ABC-001")).await()
        val noPlate = files.add(newFile(7002, " ")).await()

        val activity = runExport()
        OnServer.waitFor { files.find(serverFile(7001)?.get("Id")?.asInt ?: 0)?.getExported() == true }
        // the end of the export reaches the list
        OnServer.waitFor { app.getString(R.string.files_status_exported) in listedStatuses(activity) }

        val stored = serverFile(7001)!!
        val vehicle = server.store.byId("vehicles", stored["VehicleId"].asString)!!
        assertEquals("1-ABC-001", vehicle["Licenseplate"].asString)
        val owner = server.store.byId("owners", stored["OwnerId"].asString)!!
        assertEquals("Owner 7001", owner["Name"].asString)
        val exported = files.find(stored["Id"].asInt)!!
        assertEquals(vehicle["Id"].asInt, exported.vehicle!!.id)
        assertEquals(owner["Id"].asInt, exported.owner!!.id)
        // the file without a licence plate fails the validity check: not sent, still marked for export
        assertNull(serverFile(7002))
        assertTrue(files.find(noPlate.id!!)!!.getExport())
        assertFalse(files.find(noPlate.id!!)!!.getExported())
    }

    @Test
    fun aServerErrorFailsThatFileAndTheOthersGoOn() {
        files.add(newFile(7001, "1-ABC-001")).await()
        // said to be on the server already, which does not know it: its update is refused there
        files.add(newFile(7003, "1-ABC-003").apply { id = 9999 }).await()

        runExport()
        OnServer.waitFor { files.find(9999)!!.getFailedToExport() && files.find(serverFile(7001)?.get("Id")?.asInt ?: 0)?.getExported() == true }

        assertFalse(files.find(9999)!!.getExported())
        // the next resume exports again
        assertTrue(app.applicationComponent.preferencesUtil().load(PreferencesUtil.KEY_EXPORT, false))
    }

    @Test
    fun onlyThePicturesTheServerLacksAreUploaded() {
        val pictures = listOf("front.jpg", "rear.jpg").map { name ->
            val image = java.io.File(app.filesDir, name)
            image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            Picture(name = name, path = image.path)
        }
        val newFileId = server.store.nextId("files")
        // the front picture reached the server before (an export cut short)
        server.store.insert("documents", JsonObject().apply { addProperty("FileId", newFileId); addProperty("Name", "front.jpg") })
        files.add(newFile(7001, "1-ABC-001").apply { generalPictures.addAll(pictures) }).await()

        runExport()
        OnServer.waitFor { files.find(newFileId)?.getExported() == true }

        val uploaded = server.store.table("documents").filter { it["FileId"].asInt == newFileId }.map { it["Name"].asString }
        assertEquals(listOf("front.jpg", "rear.jpg"), uploaded.sorted())
    }

    @Test
    fun filesAreExportedInOrderNumberOrderWithoutNumberFirst() {
        val sorted = listOf(7003, null, 7001).map { File().apply { orderNr = it } }.sortedWith(OrderNrComparator())
        assertEquals(listOf(null, 7001, 7003), sorted.map { it.orderNr })
    }
}
