/*
 * Checks the overview's upkeep on FilesActivity. It covers the version info dialog with its copy
 * and cache-clear taps, the no-internet banner and its FAB, and how often sync and gallery
 * clean-up work are queued on start. Each test starts the app itself. The sync test steers the
 * schedule by writing the stored sync day and the last gallery clear time before each start, then
 * reads WorkManager's work by tag and by unique name.
 */
package com.brivimex.inspector3.ui.overview

import android.Manifest
import android.content.ClipboardManager
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.work.WorkManager
import com.afollestad.materialdialogs.MaterialDialog
import com.brivimex.inspector3.Device
import com.brivimex.inspector3.OnServer
import com.brivimex.inspector3.OnServer.waitFor
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.cache.CacheItem
import com.brivimex.inspector3.utils.DateUtils
import com.brivimex.inspector3.utils.HeartBeatService
import com.brivimex.inspector3.utils.PreferencesUtil
import com.github.clans.fab.FloatingActionMenu
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
import org.robolectric.shadows.ShadowSystemProperties
import server.BackendServer

/** The overview's upkeep on a configured device: the version-info dialog, the no-internet banner and FABs, the daily sync and weekly gallery clean-up. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FilesOverviewUpkeepTest {
    private val server = BackendServer()

    @Before
    fun setUp() {
        OnServer.runRxInline()
        server.start()
    }

    @After
    fun tearDown() {
        OnServer.resetRx()
        server.shutdown()
    }

    /**
     * Counts CacheItem rows in Realm; use closes the Realm afterwards.
     */
    private fun cached() = Realm.getDefaultInstance().use { it.where(CacheItem::class.java).count() }

    @Test
    fun versionInfoCopiesItsTextAndClearsTheCache() {
        val app = OnServer.startApp()
        // a device whose serial is in sys.serialnumber, the phone-state permission granted
        ShadowSystemProperties.override("sys.serialnumber", "R58M1234567")
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val controller = Robolectric.buildActivity(FilesActivity::class.java).setup()
        // the start's company, languages and damage-flow types are kept in the cache
        assertTrue(cached() > 0)
        controller.get().onOptionsItemSelected(RoboMenuItem(R.id.action_versionInfo))
        val view = (ShadowDialog.getLatestDialog() as MaterialDialog).customView!!
        val body = view.findViewById<TextView>(R.id.body)
        // The body must start with the version and serial lines and hold the device id line. The
        // body text is the failure message.
        assertTrue(body.text.toString(), body.text.startsWith("Version: 2123112818\nSerial: R58M1234567\n") && body.text.contains("Device id: ${Device.ANDROID_ID}\n"))

        body.performClick()
        // Clicking the body puts exactly its text on the clipboard as the first clip item.
        assertEquals(body.text.toString(), app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())

        // tapping the title clears the cache, so the next screen asks the server again
        view.findViewById<TextView>(R.id.title).performClick()
        assertEquals(0L, cached())
        // Counts the requests so far, so only those after the resume count.
        val asked = server.requests.size
        controller.pause().resume()
        waitFor { server.requests.drop(asked).any { it.requestUrl.encodedPath().endsWith("/company") } }
    }

    @Test
    fun withoutInternetTheBannerShowsAndTheMenuOffersOnlyNoInternet() {
        val app = OnServer.startApp()
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Kept so it can be put back below.
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // No active network before the screen starts.
        connectivity.setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(FilesActivity::class.java).setup().get()
        val banner = activity.findViewById<View>(R.id.containerNetworkWarning)
        val menu = activity.findViewById<FloatingActionMenu>(R.id.famMenu)
        // open(false) opens the menu without animation, and idle runs what the open posted.
        fun openMenu() = menu.open(false).also { OnServer.idle() }
        // Lists which of the four FABs are visible, in this fixed order, so the assertions compare
        // ordered lists.
        fun shownFabs() = listOf(R.id.fabSearch, R.id.fabScan, R.id.fabImport, R.id.fabNoInternet)
            .filter { activity.findViewById<View>(it).visibility == View.VISIBLE }

        waitFor { banner.visibility == View.VISIBLE }
        openMenu()
        assertEquals(listOf(R.id.fabNoInternet), shownFabs())
        activity.findViewById<View>(R.id.fabNoInternet).performClick()
        OnServer.idle()
        // Tapping the no-internet FAB closes the menu.
        assertFalse(menu.isOpened)

        // back online: the next heart beat hides the banner, and the menu offers search, scan and import again
        connectivity.setActiveNetworkInfo(network)
        OnServer.idle(HeartBeatService.AWAITING_HEART_BEAT_INTERVAL)
        waitFor { banner.visibility == View.GONE }
        openMenu()
        assertEquals(listOf(R.id.fabSearch, R.id.fabScan, R.id.fabImport), shownFabs())
    }

    @Test
    fun syncRunsOnceADayAndGalleryCleanupOnceAWeek() {
        val app = OnServer.startApp()
        val prefs = app.applicationComponent.preferencesUtil()
        val work = WorkManager.getInstance(app)
        // Each start runs the whole lifecycle through destroy, so only work queued on start
        // remains to inspect.
        fun start() = Robolectric.buildActivity(FilesActivity::class.java).setup().pause().stop().destroy()
        // Splits the "sync" tagged work into one-time and periodic by whether periodicityInfo is
        // set.
        fun syncs(periodic: Boolean) = work.getWorkInfosByTag("sync").get().filter { (it.periodicityInfo != null) == periodic }.map { it.id }
        // The one unfinished "cleanup_gallery" work; single fails if there is none or there are
        // several.
        fun cleanup() = work.getWorkInfosForUniqueWork("cleanup_gallery").get().single { !it.state.isFinished }.id

        start()
        val daily = syncs(false).single()
        val periodic = syncs(true).single()
        // 12 * 3600_000 ms is 12 hours between periodic syncs.
        assertEquals(12 * 3600_000L, work.getWorkInfoById(periodic).get()!!.periodicityInfo!!.repeatIntervalMillis)
        val cleaned = cleanup()

        // a sync that went through stores its day: a second start that day runs no sync and no clean-up
        prefs.save(PreferencesUtil.KEY_SYNC, DateUtils.getStartOfDay().time.toString())
        start()
        // Still only the one-time sync from the first start.
        assertEquals(listOf(daily), syncs(false))
        // The same clean-up id, so nothing new was queued.
        assertEquals(cleaned, cleanup())

        // a day and a week later both run again
        prefs.save(PreferencesUtil.KEY_SYNC, (DateUtils.getStartOfDay().time - 24 * 3600_000L).toString())
        // The last gallery clear exactly one week back, stored under last_gallery_clear.
        prefs.save("last_gallery_clear", System.currentTimeMillis() - DateUtils.getOneWeekMillis())
        start()
        // A second one-time sync has been queued.
        assertEquals(2, syncs(false).size)
        // The unfinished clean-up is now another work, so a new one was queued.
        assertNotEquals(cleaned, cleanup())
    }
}
