/*
 * Drives the import button of the files screen against a backend server that is started fresh for
 * each test and shut down after it. With no personnel stored, a click only brings up the import
 * dialog. Once a personnel record is stored and the import preference is on, a second click should
 * set assignments 1 and 2 to exported on the server and store files 1 and 2 locally. Assignment 3
 * stays assigned, and file 3 is never stored.
 */
package com.brivimex.inspector3.ui.overview

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.brivimex.inspector3.OnServer
import com.brivimex.inspector3.OnServer.await
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.Personnel
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.data.repository.PersonnelRepository
import com.brivimex.inspector3.utils.PreferencesUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import server.BackendServer

/** Import (FilesActivity fabImport): the files assigned to the linked inspector are fetched, stored, and their assignments set to exported. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ImportTest {
    private val server = BackendServer()

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.shutdown()

    /**
     * Reads an assignment's Status straight from the server's store, so the checks see what the
     * app sent back rather than local state; the !! fails the test if the id is missing from the
     * store.
     */
    private fun status(assignment: Int) = server.store.byId("assignments", assignment)!!["Status"].asString

    @Test
    fun assignedFilesOfTheLinkedInspectorAreImported() {
        val app = OnServer.startApp()
        val prefs = app.applicationComponent.preferencesUtil()
        val activity = OnServer.filesActivity(app)

        // no inspector linked yet: the app asks to link one
        activity.findViewById<View>(R.id.fabImport).performClick()
        OnServer.idle()
        assertEquals(app.getString(R.string.files_import_title), (ShadowDialog.getLatestDialog() as MaterialDialog).titleView.text.toString())

        // jan linked, as the log-in leaves it
        PersonnelRepository().add(Personnel(id = 1, name = "Peeters", foreName = "Jan")).await()
        prefs.save(PreferencesUtil.KEY_IMPORT_ENABLED, true)
        activity.findViewById<View>(R.id.fabImport).performClick()
        OnServer.idle()

        val files = FileRepository(prefs)
        // The import finishes after the click returns, so both the server side and the local store
        // are polled rather than asserted at once.
        OnServer.waitFor { status(1) == "exported" && status(2) == "exported" }
        OnServer.waitFor { files.find(1) != null && files.find(2) != null }
        // The order number and plate come from the server's data, so these checks show that the
        // stored file carries the fetched content and not just its id.
        assertEquals(5002, files.find(2)!!.orderNr)
        assertEquals("2-DEF-456", files.find(2)!!.vehicle!!.licensePlate)
        // marie's assignment is left alone
        assertEquals("assigned", status(3))
        assertNull(files.find(3))
    }
}
