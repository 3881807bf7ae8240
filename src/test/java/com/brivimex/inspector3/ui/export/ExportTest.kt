package com.brivimex.inspector3.ui.export

import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.brivimex.inspector3.Device
import com.brivimex.inspector3.InspectorApplication
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Person
import com.brivimex.inspector3.data.model.Vehicle
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.data.repository.VehicleRepository
import com.brivimex.inspector3.ui.overview.FilesActivity
import com.brivimex.inspector3.utils.PreferencesUtil
import io.reactivex.Flowable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import server.BackendServer

/** Export: the files marked for export go to the server when FilesActivity resumes and enqueues the ExportWorker. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ExportTest {
    private val server = BackendServer()
    private lateinit var app: InspectorApplication
    private lateinit var files: FileRepository

    @Before
    fun setUp() {
        server.start(); org.robolectric.shadows.ShadowLog.stream = System.out
        app = Device.startApp()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val prefs = app.applicationComponent.preferencesUtil()
        prefs.save(PreferencesUtil.KEY_DB_URL, BackendServer.DB_URL)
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

    private fun <T> Flowable<T>.await(): T {
        var value: T? = null
        subscribe { value = it }
        waitFor { value != null }
        return value!!
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    private fun serverFile(orderNr: Int) = server.store.table("files").firstOrNull { it["Ordernr"]?.asString == "$orderNr" }

    private fun runExport() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(FilesActivity::class.java, launch).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("upload").get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
    }

    @Test
    fun markedFilesGoToTheServerAndGetItsIds() {
        val good = files.add(newFile(7001, "1-ABC-001")).await()
        val noPlate = files.add(newFile(7002, " ")).await()

        runExport()
        waitFor { files.find(serverFile(7001)?.get("Id")?.asInt ?: 0)?.getExported() == true }

        val stored = serverFile(7001)!!
        val vehicle = server.store.byId("vehicles", stored["VehicleId"].asString)!!
        assertEquals("1-ABC-001", vehicle["Licenseplate"].asString)
        val exported = files.find(stored["Id"].asInt)!!
        assertEquals(vehicle["Id"].asInt, exported.vehicle!!.id)
        assertTrue(files.find(good.id!!) == null || good.id == stored["Id"].asInt)
        // the file without a licence plate fails the validity check: not sent, still marked for export
        assertEquals(null, serverFile(7002))
        assertTrue(files.find(noPlate.id!!)!!.getExport())
        assertFalse(files.find(noPlate.id!!)!!.getExported())
    }
}
