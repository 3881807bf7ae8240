/*
 * Runs the files overview against a backend server, with Rx run inline and each file added through
 * the repository before the activity is built. Two tests select files, use the export and stop
 * menu items, and then check each file's export flags, the unique upload work in WorkManager and
 * the rows' status text. The other two drive the update path: a minimum app version that makes the
 * server refuse the start's calls, and the version-info dialog's neutral button, which should end
 * in an install intent. setUp and tearDown pair runRxInline with resetRx and start with shutdown.
 */
package com.brivimex.inspector3.ui.overview

import android.content.Intent
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.brivimex.inspector3.InspectorApplication
import com.brivimex.inspector3.OnServer
import com.brivimex.inspector3.OnServer.await
import com.brivimex.inspector3.OnServer.waitFor
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Vehicle
import com.brivimex.inspector3.data.repository.EstimationRepository
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.data.specifications.estimation.EstimationByFile
import com.brivimex.inspector3.utils.PreferencesUtil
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
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.BackendServer

/** The overview's ways into the export (its menu's export / stop export) and into the app update ("version too old", version info). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OverviewExportTest {
    private val server = BackendServer()
    private lateinit var app: InspectorApplication
    private lateinit var files: FileRepository

    @Before
    fun setUp() {
        // Set before startApp, so the app starts with the inline setting in place; resetRx undoes
        // it after each test.
        OnServer.runRxInline()
        server.start()
        app = OnServer.startApp()
        files = FileRepository(app.applicationComponent.preferencesUtil())
    }

    @After
    fun tearDown() {
        OnServer.resetRx()
        server.shutdown()
    }

    /**
     * The order number equals the id, so each row is keyed by the id as text; for example,
     * addFile(501, ...) gives the row "501", and its vehicle gets the negated id -501.
     */
    private fun addFile(id: Int, plate: String) = files.add(File().apply {
        this.id = id
        orderNr = id
        vehicle = Vehicle().apply { this.id = -id; licensePlate = plate }
    }).await()

    private fun overview() = Robolectric.buildActivity(FilesActivity::class.java).setup()

    /** The rows of the list: order number to the row's view. */
    private fun rows(activity: FilesActivity): Map<String, android.view.View> {
        val list = activity.findViewById<RecyclerView>(R.id.rvFiles)
        // A RecyclerView has no child views until it is measured and laid out; the 1000 by 4000
        // frame is tall enough for the one or two rows these tests add, so childCount covers them
        // all.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        // Rows are keyed by their tvFile text, so two rows with the same text would collapse into
        // one entry under associateBy.
        return (0 until list.childCount).map { list.getChildAt(it) }.associateBy { it.findViewById<TextView>(R.id.tvFile).text.toString() }
    }

    /**
     * A blocking get on the infos of the unique work named upload; an empty list means no export
     * was enqueued, and single() fails on more than one entry.
     */
    private fun upload() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("upload").get()

    private fun latestDialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    @Test
    fun theSelectedFilesAreExportedAndStopExportResetsThem() {
        addFile(501, "1-ABC-501")
        addFile(502, "1-ABC-502")
        val activity = overview().get()
        // The list fills after setup returns, so the test waits for both rows before clicking one.
        waitFor { rows(activity).size == 2 }
        // files start selected: the second is unselected in its row
        rows(activity)["502"]!!.findViewById<CheckBox>(R.id.cbCheck).performClick()

        // Calling onOptionsItemSelected directly with a RoboMenuItem skips opening the menu.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_export))
        assertTrue(files.find(501)!!.getExport())
        assertFalse(files.find(502)!!.getExport())
        // Exactly one upload work is expected, still ENQUEUED, and both rows stay listed,
        // including the unselected file.
        assertEquals(WorkInfo.State.ENQUEUED, upload().single().state)
        assertEquals(setOf("501", "502"), rows(activity).keys)
        assertEquals(app.getString(R.string.files_status_exporting), rows(activity)["501"]!!.findViewById<TextView>(R.id.tvStatus).text.toString())

        // stop export: the work is cancelled and the file left partly exported, no longer marked for export
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_stop))
        // Stopping leaves the same single entry, now CANCELLED rather than removed.
        assertEquals(WorkInfo.State.CANCELLED, upload().single().state)
        val stopped = files.find(501)!!
        assertFalse(stopped.getExport())
        assertTrue(stopped.getPartlyExported())
        // Only the file that was exporting becomes partly exported; the unselected 502 keeps the
        // flag off.
        assertFalse(files.find(502)!!.getPartlyExported())
        assertEquals(app.getString(R.string.files_status_partly_exported), rows(activity)["501"]!!.findViewById<TextView>(R.id.tvStatus).text.toString())
    }

    @Test
    fun whenAPriceListIsRequiredAFileWithoutOneIsNotExported() {
        // The price-list requirement is saved before the file is added and the overview is built.
        app.applicationComponent.preferencesUtil().save(PreferencesUtil.KEY_PRICELIST_SELECTION_REQUIRED, true)
        addFile(601, "1-ABC-601")
        // a stored file has its estimation, with no price list chosen yet
        val estimations = EstimationRepository()
        // single() fails if adding the file produced no estimation or more than one.
        val estimation = estimations.query(EstimationByFile(601)).await().single()
        val activity = overview().get()
        waitFor { rows(activity).size == 1 }

        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_export))
        assertEquals(app.getString(R.string.no_price_list_selected), ShadowToast.getTextOfLatestToast())
        assertTrue(files.find(601)!!.getPriceListError())
        assertFalse(files.find(601)!!.getExport())
        // A refused export enqueues no work at all, so the unique upload stays empty.
        assertTrue(upload().isEmpty())
        assertEquals(app.getString(R.string.files_status_no_pricelist), rows(activity)["601"]!!.findViewById<TextView>(R.id.tvStatus).text.toString())

        // with a price list chosen the export goes ahead
        estimations.update(estimation.apply { pricingId = 1 }).await()
        // The same menu item is used again; with pricingId set, the error flag clears, the export
        // flag is set and one upload is enqueued.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_export))
        assertTrue(files.find(601)!!.getExport())
        assertFalse(files.find(601)!!.getPriceListError())
        assertEquals(WorkInfo.State.ENQUEUED, upload().single().state)
    }

    @Test
    fun versionTooOldLeadsToTheUpdateOffer() {
        // Both server values are set before the overview is built, because the refusal happens on
        // the start's first calls.
        server.minAppVersion = 2123112819
        server.appVersion = "2123112819"
        overview()
        // the start's calls to the server are refused: the app says its version is too old
        val tooOld = latestDialog()
        assertEquals(app.getString(R.string.error_version_too_old), tooOld.contentView!!.text.toString())

        tooOld.getActionButton(DialogAction.POSITIVE).performClick()
        assertEquals(app.getString(R.string.update_new_title), latestDialog().titleView.text.toString())
        // Accepting the too-old dialog leads to the update dialog, and the app has asked the
        // server for /android/INSPECTOR3.
        assertTrue(server.requests.any { it.requestUrl.encodedPath() == "/android/INSPECTOR3" })
    }

    @Test
    fun versionInfoForceUpdateDownloadsAndInstalls() {
        val activity = overview().get()
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_versionInfo))
        latestDialog().getActionButton(DialogAction.NEUTRAL).performClick()

        var install: Intent? = null
        // nextStartedActivity takes each started intent off the queue, so the install intent is
        // kept once found; takeIf skips intents with other actions.
        waitFor { install = install ?: shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_INSTALL_PACKAGE }; install != null }
        // Only the end of the install URI is checked, not its host or folder.
        assertTrue(install!!.data!!.toString().endsWith("/inspector3.apk"))
        // forced: downloaded without asking the server's version first
        assertFalse(server.requests.any { it.requestUrl.encodedPath() == "/android/INSPECTOR3" })
    }
}
