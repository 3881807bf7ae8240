package com.brivimex.inspector3.workers

import android.Manifest
import android.os.Environment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.brivimex.inspector3.OnServer
import com.brivimex.inspector3.OnServer.waitFor
import com.brivimex.inspector3.data.model.Picture
import com.brivimex.inspector3.ui.overview.FilesActivity
import io.realm.Realm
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
import java.io.File

/** Gallery clean-up, started by the files screen once its files are loaded: pictures older than six weeks that no stored picture references are deleted. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GalleryCleanupWorkerTest {

    private val server = BackendServer()

    @Before
    fun start() = server.start()

    @After
    fun stop() = server.shutdown()

    @Test
    fun oldUnreferencedPicturesAreDeletedOthersKept() {
        val app = OnServer.startApp()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)

        val gallery = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "inspector").apply { mkdirs() }
        val sixWeeks = 6 * 7 * 24 * 3600_000L
        val hour = 3600_000L
        fun picture(name: String, age: Long) = File(gallery, name).apply {
            writeText(name)
            setLastModified(System.currentTimeMillis() - age)
        }
        val old = picture("old.jpg", sixWeeks + hour)
        val oldStored = picture("old-stored.jpg", sixWeeks + hour)
        val young = picture("young.jpg", sixWeeks - hour)
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction { it.copyToRealmOrUpdate(Picture().apply { id = 1; path = oldStored.absolutePath }) }
        realm.close()

        Robolectric.buildActivity(FilesActivity::class.java).setup()
        val workManager = WorkManager.getInstance(app)
        waitFor { workManager.getWorkInfosForUniqueWork("cleanup_gallery").get().isNotEmpty() }
        val work = workManager.getWorkInfosForUniqueWork("cleanup_gallery").get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)

        val done = workManager.getWorkInfoById(work.id).get()
        assertEquals(WorkInfo.State.SUCCEEDED, done.state)
        assertEquals(1, done.outputData.getInt(GalleryCleanupWorker.DELETED_COUNT_KEY, -1))
        assertFalse(old.exists())
        assertTrue(oldStored.exists())
        assertTrue(young.exists())
    }
}
