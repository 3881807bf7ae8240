/*
 * Checks the files overview (FilesActivity) on a device with a server URL saved. It covers the
 * status texts and colours of two stored files, the search filter kept across pause and resume,
 * select-all and delete, and logout. startOverview stores two files, one with its inspection
 * started, and then builds the screen. rows and checks lay out the RecyclerView and read its rows.
 * deleteDialog returns the delete confirmation only while it is up.
 */
package com.brivimex.inspector3.ui.overview

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.brivimex.inspector3.Device
import com.brivimex.inspector3.OnServer
import com.brivimex.inspector3.OnServer.waitFor
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Vehicle
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.utils.PreferencesUtil
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import server.BackendServer

/** The files overview of a configured device: the list with its statuses, filter, select all, delete, FAB menu. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FilesOverviewTest {
    private val server = BackendServer()
    private lateinit var prefs: PreferencesUtil

    @Before
    fun setUp() {
        OnServer.runRxInline()
        server.start()
        val app = Device.startApp()
        prefs = PreferencesUtil(app)
        // Saved before any overview is built, so the screen starts as a configured device. The
        // logout test checks that this value is cleared again.
        prefs.save(PreferencesUtil.KEY_DB_URL, BackendServer.DB_URL)
    }

    @After
    fun tearDown() {
        OnServer.resetRx()
        server.shutdown()
    }

    /**
     * The order number is the row text that rows keys on (for example "202"), and its negative is
     * the vehicle id.
     */
    private fun file(orderNr: Int, plate: String, inspecting: Boolean) = File().apply {
        this.orderNr = orderNr
        vehicle = Vehicle().apply { id = -orderNr; licensePlate = plate; make = "Audi"; model = "A3" }
        setInspectionStarted(inspecting)
    }

    private fun startOverview(): ActivityController<FilesActivity> {
        var added = 0
        val repo = FileRepository(prefs)
        // Both adds are subscribed; waitFor holds until both callbacks have run.
        listOf(file(101, "1-ABC-123", false), file(202, "2-XYZ-999", true)).forEach { repo.add(it).subscribe { added++ } }
        waitFor { added == 2 }
        return Robolectric.buildActivity(FilesActivity::class.java).setup()
    }

    private fun rows(activity: FilesActivity): List<Pair<String, TextView>> {
        val rv = activity.findViewById<RecyclerView>(R.id.rvFiles)
        // Laid out 4000 high so both rows fit and are attached as children.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .map { it.findViewById<TextView>(R.id.tvFile).text.toString() to it.findViewById(R.id.tvStatus) }
    }

    /**
     * as? and takeIf give null when there is no dialog, when it is another kind, when it is not
     * showing, or when it has another title. So null means no delete confirmation is up.
     */
    private fun deleteDialog(activity: FilesActivity) = (ShadowDialog.getLatestDialog() as? MaterialDialog)
        ?.takeIf { it.isShowing && it.titleView.text.toString() == activity.getString(R.string.files_delete_title) }

    private fun checks(rv: RecyclerView) = rv.run { measure(0, 0); layout(0, 0, 1000, 4000) }.let { (0 until rv.childCount).map { rv.getChildAt(it).findViewById<CheckBox>(R.id.cbCheck).isChecked } }

    @Test
    fun listFilterSelectAllAndDelete() {
        val controller = startOverview()
        val activity = controller.get()
        val rv = activity.findViewById<RecyclerView>(R.id.rvFiles)
        waitFor { rv.adapter!!.itemCount == 2 }

        // a started inspection and a new file each have their status text and colour
        val shown = rows(activity).toMap()
        // 202 has its inspection started and 101 does not.
        assertEquals(activity.getString(R.string.files_status_inspection), shown["202"]!!.text.toString())
        assertEquals(activity.getColor(R.color.files_inspection), shown["202"]!!.currentTextColor)
        assertEquals(activity.getString(R.string.files_status_new), shown["101"]!!.text.toString())
        assertEquals(activity.getColor(R.color.files_new), shown["101"]!!.currentTextColor)

        // the filter is kept when the list is loaded again (on resume)
        val filter = activity.findViewById<SearchView>(R.id.svFilter)
        // "xyz" matches only 2-XYZ-999, so one row remains, which also shows the match ignores
        // case.
        filter.setQuery("xyz", false)
        waitFor { rv.adapter!!.itemCount == 1 }
        // Pause and resume load the list again, and the count must still be 1.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, rv.adapter!!.itemCount)
        assertEquals(listOf("202"), rows(activity).map { it.first })
        filter.setQuery("", false)
        waitFor { rv.adapter!!.itemCount == 2 }

        // files start selected; the first tap unselects all, and delete then asks nothing
        assertEquals(listOf(true, true), checks(rv))
        activity.findViewById<View>(R.id.btnCheckAll).performClick()
        assertEquals(listOf(false, false), checks(rv))
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_delete))
        assertNull(deleteDialog(activity))

        // The second tap selects both again, so delete now asks.
        activity.findViewById<View>(R.id.btnCheckAll).performClick()
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_delete))
        deleteDialog(activity)!!.getActionButton(DialogAction.POSITIVE).performClick()
        waitFor { rv.adapter!!.itemCount == 0 }
        // Both files are gone from Realm, not only from the list.
        Realm.getDefaultInstance().use { assertEquals(0, it.where(File::class.java).count()) }
    }

    @Test
    fun logoutWipesTheStoreAndForgetsTheServer() {
        val activity = startOverview().get()
        waitFor { activity.findViewById<RecyclerView>(R.id.rvFiles).adapter!!.itemCount == 2 }
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_logout))
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        // Logout empties the stored files.
        waitFor { Realm.getDefaultInstance().use { it.where(File::class.java).count() == 0L } }
        assertEquals("", prefs.load(PreferencesUtil.KEY_DB_URL, ""))
        // Request code 2, the same as the activation scan in ActivationTest: after logout the
        // screen starts the scan again.
        assertEquals(2, shadowOf(activity).nextStartedActivityForResult.requestCode)
    }
}
