/*
 * Drives the file search of the files screen against a backend server started for each test.
 * openSearch clicks fabSearch and fetches the dialog of the fragment tagged search. search fills
 * one field and presses the positive button, results waits for a shown, non-empty list and lays it
 * out, and openedFileId waits for the FileActivity intent and reads key_file_id. The tests cover
 * an empty form, a plate, an order number, a picked appointment date, an unknown plate that offers
 * a new file, and a scanned order number.
 */
package com.brivimex.inspector3.ui.searchfile

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.brivimex.inspector3.InspectorApplication
import com.brivimex.inspector3.OnServer
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.ui.file.FileActivity
import com.brivimex.inspector3.ui.overview.FilesActivity
import com.journeyapps.barcodescanner.CaptureActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import java.util.Calendar

/** Search a file on the server (FilesActivity fabSearch, and the order-number barcode of fabScan). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SearchFileTest {
    private val server = BackendServer()
    private lateinit var app: InspectorApplication
    private lateinit var activity: FilesActivity
    private lateinit var files: FileRepository

    @Before
    fun setUp() {
        server.start()
        app = OnServer.startApp()
        files = FileRepository(app.applicationComponent.preferencesUtil())
        activity = OnServer.filesActivity(app)
        // the permission request of the start
        while (shadowOf(activity).nextStartedActivity != null) continue
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Counts the requests whose path contains /files/, which tells whether a search reached the
     * server; path!! fails on a request without a path.
     */
    private fun fileSearches() = server.requests.count { it.path!!.contains("/files/") }

    private fun openSearch(): MaterialDialog {
        activity.findViewById<View>(R.id.fabSearch).performClick()
        OnServer.idle()
        // The cast fails the test if no fragment tagged search is shown.
        return (activity.supportFragmentManager.findFragmentByTag("search") as SearchFileDialog).dialog as MaterialDialog
    }

    /**
     * field defaults to the plate field; only that one field is set, and the others keep what they
     * had.
     */
    private fun MaterialDialog.search(text: String, field: Int = R.id.etLicensePlate) {
        (findViewById(field) as EditText).setText(text)
        getActionButton(DialogAction.POSITIVE).performClick()
    }

    /** The result list once shown, laid out so its rows exist. */
    private fun MaterialDialog.results(): RecyclerView {
        val results = findViewById(R.id.rvFiles) as RecyclerView
        // Waits for the list to be visible with at least one item, so an empty result never passes
        // this wait.
        OnServer.waitFor { results.visibility == View.VISIBLE && results.adapter!!.itemCount > 0 }
        results.measure(0, 0)
        results.layout(0, 0, 1000, 1000)
        return results
    }

    /**
     * Reads each laid-out row's tvOrderNr in display order.
     */
    private fun RecyclerView.orderNrs() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.tvOrderNr).text.toString() }

    private fun openedFileId(): Int {
        // peekNextStartedActivity waits without taking the intent off the queue;
        // nextStartedActivity then takes it.
        OnServer.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FileActivity::class.java.name, intent.component!!.className)
        return intent.getIntExtra("key_file_id", 0)
    }

    @Test
    fun fileFoundByPlateIsDownloadedAndOpened() {
        val dialog = openSearch()
        // all fields empty: no search, the form asks for one
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        OnServer.idle()
        // Zero file searches shows that the empty form never reached the server.
        assertEquals(0, fileSearches())
        assertEquals(app.getString(R.string.files_search_error_invalid_input), ShadowToast.getTextOfLatestToast())

        dialog.search("2-DEF-456")
        val results = dialog.results()
        assertEquals(1, results.childCount)
        results.getChildAt(0).performClick()

        assertEquals(2, openedFileId())
        // until polls until find returns the downloaded file, then its order number is checked.
        assertEquals(5002, OnServer.until { files.find(2) }.orderNr)
    }

    @Test
    fun orderNumberAndAppointmentDateFindTheirFiles() {
        var dialog = openSearch()
        // an order number with letters finds nothing
        dialog.search("A5002", R.id.etOrderNr)
        OnServer.idle()
        // The letters search ends in the no-results toast.
        assertEquals(app.getString(R.string.files_search_error_no), ShadowToast.getTextOfLatestToast())
        dialog.search("5002", R.id.etOrderNr)
        assertEquals(listOf("5002"), dialog.results().orderNrs())
        // The negative button closes this dialog, and the date search opens a new one.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick()

        dialog = openSearch()
        (dialog.findViewById(R.id.etDatePicker) as EditText).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // updateDate sets the day before the picker's positive button confirms it into the field.
        picker.updateDate(2026, Calendar.DECEMBER, 18)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        OnServer.idle()
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        // the files of that day (not file 3 of the 19th), latest appointment first
        assertEquals(listOf("5002", "5001"), dialog.results().orderNrs())
    }

    @Test
    fun unknownPlateOffersANewFile() {
        val dialog = openSearch()
        dialog.search("9-ZZZ-999")
        // For an unknown plate, the positive button's text turns to yes, offering a new file.
        OnServer.waitFor { dialog.getActionButton(DialogAction.POSITIVE).text == app.getString(R.string.yes) }
        dialog.getActionButton(DialogAction.POSITIVE).performClick()

        val id = openedFileId()
        // The new file is stored with the plate that was searched for.
        assertEquals("9-ZZZ-999", OnServer.until { files.find(id) }.vehicle!!.licensePlate)
    }

    @Test
    fun scannedOrderNumberOpensTheFile() {
        activity.findViewById<View>(R.id.fabScan).performClick()
        OnServer.idle()
        // Started intents are taken one by one until the CaptureActivity one; generateSequence
        // stops at null, so first fails if the scanner was never started.
        val scanner = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .first { it.intent.component?.className == CaptureActivity::class.java.name }
        // Takes the next started intent off the queue, so openedFileId sees the file screen's
        // intent.
        shadowOf(activity).nextStartedActivity
        // The scan answers with SCAN_RESULT 5003, and file 3 is expected to open.
        shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "5003"))
        assertEquals(3, openedFileId())
        assertEquals("1-GHI-789", OnServer.until { files.find(3) }.vehicle!!.licensePlate)
    }
}
