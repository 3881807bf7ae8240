/*
 * Checks device activation on FilesActivity. After a fresh start the screen shows a prompt.
 * Confirming it starts a scan for a result, and a returned activation QR saves the server URL and
 * queues sync work that, once run, reaches the server. The second test calls the presenter's
 * completeConfiguration directly, first with codes it must refuse and then with an http form of
 * the valid code.
 */
package com.brivimex.inspector3.ui.overview

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.brivimex.inspector3.Device
import com.brivimex.inspector3.OnServer.waitFor
import com.brivimex.inspector3.R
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.BackendServer

/** Activation: the scanned activation QR handed back to FilesActivity points the app at the server and starts its sync. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ActivationTest {

    private val server = BackendServer()

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun scannedActivationCodeSavesTheServerAndRunsTheSync() {
        val app = Device.startApp()
        // WorkManager is given a synchronous executor, so work allowed to run by the test driver
        // finishes within setAllConstraintsMet.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val activity = Robolectric.buildActivity(FilesActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The configure prompt is the latest dialog once start has been idled.
        val prompt = ShadowDialog.getLatestDialog() as MaterialDialog
        prompt.getActionButton(DialogAction.POSITIVE).performClick()
        val scan = shadowOf(activity).nextStartedActivityForResult
        // The scan is started with request code 2. The logout test in FilesOverviewTest expects
        // the same code after logout.
        assertEquals(2, scan.requestCode)

        val workManager = WorkManager.getInstance(app)
        // Sync work ids from before the scan, so single below picks out only the work the scan
        // queued.
        val earlier = workManager.getWorkInfosByTag("sync").get().map { it.id }.toSet()
        // The scanner returns its text in the SCAN_RESULT extra.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", BackendServer.ACTIVATION_QR))

        val preferences = PreferencesUtil(app)
        assertEquals(BackendServer.DB_URL, preferences.load(PreferencesUtil.KEY_DB_URL, ""))
        assertFalse(prompt.isShowing)
        val sync = workManager.getWorkInfosByTag("sync").get().single { it.id !in earlier }
        // Marks the sync's constraints met. With the synchronous executor it runs at once, so its
        // state can be read right after.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(sync.id)
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(sync.id).get().state)
        // KEY_SYNC holds "0" until a sync has stored its day.
        waitFor { preferences.load(PreferencesUtil.KEY_SYNC, "0") != "0" }
        // A request to the zones endpoint shows the sync reached the saved server.
        assertTrue(server.requests.any { it.path!!.startsWith("/api/v3/zones") })
    }

    /** completeConfiguration takes only an activation QR of this app; anything else leaves the device unconfigured and asks again. */
    @Test
    fun completeConfigurationRefusesOtherCodesAndMakesHttpsOfHttp() {
        val app = Device.startApp()
        val activity = Robolectric.buildActivity(FilesActivity::class.java).setup().get()
        val preferences = PreferencesUtil(app)
        // The refused codes are: wrong app, wrong qr_type, text that is not JSON, and an empty
        // code.
        val refused = listOf(
            """{"qr_type":"activation_key","app":"other","url":"${BackendServer.DB_URL}"}""",
            """{"qr_type":"file","app":"inspector3","url":"${BackendServer.DB_URL}"}""",
            "not json",
            ""
        )
        for (code in refused) {
            // Reset, so the toast checked belongs to this code.
            ShadowToast.reset()
            activity.filesPresenter.completeConfiguration(code)
            shadowOf(Looper.getMainLooper()).idle()
            // The code is the assertion message, naming the case that failed.
            assertEquals(code, "", preferences.load(PreferencesUtil.KEY_DB_URL, ""))
            assertEquals(code, app.getString(R.string.files_invalid_configuration_code), ShadowToast.getTextOfLatestToast())
            val prompt = ShadowDialog.getLatestDialog() as MaterialDialog
            assertTrue(prompt.isShowing)
            assertEquals(app.getString(R.string.files_configure_device_dialog_title), prompt.titleView.text.toString())
            prompt.dismiss()
        }
        // The activation QR with https replaced by http is still saved as DB_URL.
        activity.filesPresenter.completeConfiguration(BackendServer.ACTIVATION_QR.replace("https:", "http:"))
        assertEquals(BackendServer.DB_URL, preferences.load(PreferencesUtil.KEY_DB_URL, ""))
    }
}
