package com.brivimex.inspector3.ui.searchfile

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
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
import server.BackendServer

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

    private fun fileSearches() = server.requests.count { it.path!!.contains("/files/") }

    private fun openSearch(): MaterialDialog {
        activity.findViewById<View>(R.id.fabSearch).performClick()
        OnServer.idle()
        return (activity.supportFragmentManager.findFragmentByTag("search") as SearchFileDialog).dialog as MaterialDialog
    }

    private fun MaterialDialog.search(plate: String) {
        (findViewById(R.id.etLicensePlate) as EditText).setText(plate)
        getActionButton(DialogAction.POSITIVE).performClick()
    }

    private fun openedFileId(): Int {
        OnServer.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FileActivity::class.java.name, intent.component!!.className)
        return intent.getIntExtra("key_file_id", 0)
    }

    @Test
    fun fileFoundByPlateIsDownloadedAndOpened() {
        val dialog = openSearch()
        // all fields empty: no search
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        OnServer.idle()
        assertEquals(0, fileSearches())

        dialog.search("2-DEF-456")
        val results = dialog.findViewById(R.id.rvFiles) as RecyclerView
        OnServer.waitFor { results.visibility == View.VISIBLE && results.adapter!!.itemCount == 1 }
        results.measure(0, 0)
        results.layout(0, 0, 1000, 1000)
        results.getChildAt(0).performClick()

        assertEquals(2, openedFileId())
        assertEquals(5002, files.find(2)!!.orderNr)
    }

    @Test
    fun unknownPlateOffersANewFile() {
        val dialog = openSearch()
        dialog.search("9-ZZZ-999")
        OnServer.waitFor { dialog.getActionButton(DialogAction.POSITIVE).text == app.getString(R.string.yes) }
        dialog.getActionButton(DialogAction.POSITIVE).performClick()

        val id = openedFileId()
        assertEquals("9-ZZZ-999", files.find(id)!!.vehicle!!.licensePlate)
    }

    @Test
    fun scannedOrderNumberOpensTheFile() {
        activity.findViewById<View>(R.id.fabScan).performClick()
        OnServer.idle()
        val scanner = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .first { it.intent.component?.className == CaptureActivity::class.java.name }
        shadowOf(activity).nextStartedActivity
        shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "5003"))
        assertEquals(3, openedFileId())
        assertEquals("1-GHI-789", files.find(3)!!.vehicle!!.licensePlate)
    }
}
