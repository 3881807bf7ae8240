package com.brivimex.inspector3.ui.update

import android.content.Intent
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.brivimex.inspector3.Device
import com.brivimex.inspector3.OnServer.waitFor
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.api.model.RetroUpdateModel
import com.brivimex.inspector3.ui.overview.FilesActivity
import com.brivimex.inspector3.utils.PreferencesUtil
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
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
import server.BackendServer
import java.io.File

/** App update: menu "search for updates", the server's version newer than the app's, the apk downloaded and its install started. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppUpdateTest {

    private val server = BackendServer()

    @Before
    fun start() = server.start()

    @After
    fun stop() {
        server.shutdown()
        RxAndroidPlugins.reset()
    }

    @Test
    fun aNewerVersionIsDownloadedAndItsInstallStarted() {
        // This is one above VERSION_CODE 2123112818, so the check finds an update and offers it.
        server.appVersion = "2123112819"
        val app = Device.startApp()
        app.applicationComponent.preferencesUtil().save(PreferencesUtil.KEY_DB_URL, BackendServer.DB_URL)
        val files = Robolectric.buildActivity(FilesActivity::class.java).setup().get()

        files.onOptionsItemSelected(RoboMenuItem(R.id.action_searchForUpdates))
        // The check answers through the looper, so the looper is run until the offer dialog
        // appears; a dialog with any other title does not end the wait.
        waitFor { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.titleView?.text == app.getString(R.string.update_new_title) }
        val offer = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals(app.getString(R.string.update_new_title), offer.titleView.text.toString())

        offer.getActionButton(DialogAction.POSITIVE).performClick()
        var install: Intent? = null
        // nextStartedActivity hands out each started intent only once, so the first match is kept
        // in install rather than fetched again. The permission request intent is skipped.
        waitFor { install = install ?: shadowOf(files).nextStartedActivity?.takeIf { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }; install != null }

        val apk = File(files.getExternalFilesDir(null), "inspector3.apk")
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install!!.action)
        assertTrue(install!!.data!!.toString().endsWith("/inspector3.apk"))
        assertEquals("inspector3 update package", apk.readText())
        val paths = server.requests.map { it.requestUrl.encodedPath() }
        assertTrue(paths.containsAll(listOf("/android/INSPECTOR3", "/android/inspector3.apk")))
        // The apk request is expected to carry the file name in its download-identifier header.
        assertEquals("inspector3.apk", server.requests.last { it.requestUrl.encodedPath() == "/android/inspector3.apk" }.getHeader("download-identifier"))
    }

    @Test
    fun theDownloadMessageOfAForcedUpdateOutlivesARebuiltScreen() {
        val app = Device.startApp()
        app.applicationComponent.preferencesUtil().save(PreferencesUtil.KEY_DB_URL, BackendServer.DB_URL)
        val controller = Robolectric.buildActivity(FilesActivity::class.java).setup()
        controller.get().onOptionsItemSelected(RoboMenuItem(R.id.action_versionInfo))
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.NEUTRAL).performClick()

        // Recreating rebuilds the activity. The progress fragment must still be found by its tag
        // and still show the download title.
        controller.recreate()
        val progress = controller.get().supportFragmentManager.findFragmentByTag("update_dialog")!!
        assertEquals(app.getString(R.string.update_download_title), progress.requireView().findViewById<TextView>(R.id.tvCustomProgressDialog).text.toString())
    }

    @Test
    fun onlyAHigherVersionNumberIsAnUpdate() {
        // Main-thread work runs in line, so blockingFirst on the test thread gets its value
        // without the main looper being run.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val app = Device.startApp()
        val prefs = app.applicationComponent.preferencesUtil()
        prefs.save(PreferencesUtil.KEY_DB_URL, BackendServer.DB_URL)
        val model = RetroUpdateModel(app.applicationComponent.updateDao(), app.applicationComponent.rxEventBus(), prefs, app)
        // Sets the served version, then blocks until the check emits its first answer.
        fun check(served: String, manual: Boolean): Boolean {
            server.appVersion = served
            return model.checkForUpdate(manual).blockingFirst()
        }

        // Equal and lower versions are not updates, and neither stores a new version. Below, the
        // padded " 2123112820\n" still counts as higher than 2123112818.
        assertEquals(false, check("2123112818", false))
        assertEquals(false, check("2123112817", false))
        assertEquals(-1, prefs.load(PreferencesUtil.KEY_NEW_VERSION, -1))
        // a manual check leaves the stored new version alone; an automatic one keeps it
        assertEquals(true, check(" 2123112820\n", true))
        assertEquals(-1, prefs.load(PreferencesUtil.KEY_NEW_VERSION, -1))
        assertEquals(true, check("2123112819", false))
        assertEquals(2123112819, prefs.load(PreferencesUtil.KEY_NEW_VERSION, -1))
    }
}
