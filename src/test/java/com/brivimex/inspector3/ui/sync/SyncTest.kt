/*
 * Tests the reference-data sync against a local BackendServer that is started and stopped around
 * each test. The first test starts the sync from FilesActivity's menu and lets WorkManager's test
 * driver run it by marking its constraints met. It idles until the stored sync time equals the
 * start of today, sampling the progress bar on the way, then checks Realm contents and config
 * preferences. The second runs SyncWorker directly with the server down and counts SyncErrorEvent
 * posts. The third calls the sync presenter's config savers directly.
 */
package com.brivimex.inspector3.ui.sync

import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.brivimex.inspector3.Device
import com.brivimex.inspector3.OnServer
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.api.model.SyncErrorEvent
import com.brivimex.inspector3.data.model.BodyType
import com.brivimex.inspector3.data.model.Config
import com.brivimex.inspector3.data.model.DamageDetails
import com.brivimex.inspector3.data.model.EstimationConfig
import com.brivimex.inspector3.data.model.InstructionType
import com.brivimex.inspector3.data.model.Location
import com.brivimex.inspector3.data.model.Make
import com.brivimex.inspector3.data.model.Model
import com.brivimex.inspector3.data.model.PhotoRound
import com.brivimex.inspector3.data.model.Pricing
import com.brivimex.inspector3.data.model.SubZone
import com.brivimex.inspector3.data.model.UserTemplate
import com.brivimex.inspector3.data.model.Zone
import com.brivimex.inspector3.ui.overview.FilesActivity
import com.brivimex.inspector3.utils.DateUtils
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.workers.SyncWorker
import com.google.gson.Gson
import io.realm.Realm
import io.realm.RealmModel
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

/** The reference-data sync: SyncWorker (run by WorkManager's test driver) fills the store from the server and reports progress to FilesActivity. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SyncTest {

    private val server = BackendServer()

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.shutdown()

    /**
     * Each round idles the main looper, runs each (used to sample the progress bar), then sleeps
     * 10 ms. It gives up after 10 seconds.
     */
    private fun idleUntil(each: () -> Unit = {}, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            each()
            Thread.sleep(10)
        }
        // The condition is checked once more after the loop, so one met on the last round passes
        // and only a real timeout fails.
        assertTrue("timed out", condition())
    }

    /**
     * Reads every row of the class from the default Realm; the instance is left open.
     */
    private fun <T : RealmModel> stored(cls: Class<T>): List<T> = Realm.getDefaultInstance().where(cls).findAll()

    @Test
    fun syncFromTheMenuFillsTheStoreAndShowsItsProgress() {
        val app = OnServer.startApp()
        val preferences = PreferencesUtil(app)
        // A sync time of now keeps the overview from starting a sync itself, so only the menu's
        // run is measured.
        preferences.save(PreferencesUtil.KEY_SYNC, System.currentTimeMillis().toString())
        // rows the server no longer has
        Realm.getDefaultInstance().executeTransaction {
            // Zone 999 and make 99 exist only locally; the id checks below show the sync removes
            // them.
            it.copyToRealmOrUpdate(Zone().apply { id = 999; context = "exterior" })
            it.copyToRealmOrUpdate(Gson().fromJson("""{"Id":99,"Name":"Old make"}""", Make::class.java))
        }
        val activity = Robolectric.buildActivity(FilesActivity::class.java).setup().get()
        val workManager = WorkManager.getInstance(app)
        // Remembers the ids of sync work queued before the click, so the menu's new request can be
        // told apart.
        val earlier = workManager.getWorkInfosByTag("sync").get().map { it.id }.toSet()

        shadowOf(activity).clickMenuItem(R.id.action_sync)
        // single fails unless the click queued exactly one new piece of work tagged "sync".
        val sync = workManager.getWorkInfosByTag("sync").get().single { it.id !in earlier }
        // The test driver holds the work until its constraints are marked met.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(sync.id)

        val progressBar = activity.findViewById<ProgressBar>(R.id.pbAppDataLoading)
        val shown = sortedSetOf<Int>()
        // Progress is sampled only while the bar is visible; the sorted set drops repeats.
        idleUntil({ if (progressBar.visibility == View.VISIBLE) shown += progressBar.progress }) {
            // The sync counts as finished once the stored sync time equals the millis of the start
            // of today.
            preferences.load(PreferencesUtil.KEY_SYNC, "") == DateUtils.getStartOfDay().time.toString()
        }
        shadowOf(Looper.getMainLooper()).idle()
        // Every sampled value must lie within 8..99.
        assertTrue(shown.toString(), shown.isNotEmpty() && shown.all { it in 8..99 })
        assertEquals(View.GONE, progressBar.visibility)

        assertEquals(listOf(101, 102, 103, 104, 105, 106), stored(Zone::class.java).mapNotNull { it.id }.sorted())
        assertEquals(listOf(1, 2, 3), stored(Make::class.java).mapNotNull { it.getId() }.sorted())
        val counts = mapOf(
            SubZone::class.java to 8, Model::class.java to 5, InstructionType::class.java to 4, PhotoRound::class.java to 2,
            DamageDetails::class.java to 4, Location::class.java to 2, EstimationConfig::class.java to 2, BodyType::class.java to 2,
            UserTemplate::class.java to 3, Pricing::class.java to 2
        )
        counts.forEach { (cls, count) -> assertEquals(cls.simpleName, count, stored(cls).size) }
        assertEquals(1600, preferences.load("config_max_document_width", 0))
        assertEquals(false, preferences.load(PreferencesUtil.ONE_INSTRUCTION_PER_ZONE, true))
    }

    /** A sync that fails is retried once, then given up without a sync time; zone 104 is forced to interior meanwhile. */
    @Test
    fun failedSyncIsRetriedOnceAndZone104IsForcedInterior() {
        // Stopping the server before the app starts makes every sync request fail.
        server.shutdown()
        val app = Device.startApp()
        val preferences = PreferencesUtil(app)
        preferences.save(PreferencesUtil.KEY_DB_URL, BackendServer.DB_URL)
        Realm.getDefaultInstance().executeTransaction { it.copyToRealmOrUpdate(Zone().apply { id = 104; context = "exterior" }) }
        var failures = 0
        // Counts each SyncErrorEvent the event bus delivers.
        app.applicationComponent.rxEventBus().filteredObservable(SyncErrorEvent::class.java).subscribe { failures++ }

        // SynchronousExecutor makes doWork run on this thread without WorkManager scheduling.
        TestWorkerBuilder.from(app, SyncWorker::class.java, SynchronousExecutor()).build().doWork()
        // Waits for three error events and for zone 104 to have changed to interior.
        idleUntil { failures == 3 && stored(Zone::class.java).single().context == "interior" }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, failures)
        // No sync time is stored when the sync fails.
        assertEquals("", preferences.load(PreferencesUtil.KEY_SYNC, ""))
    }

    /** The stages' config rules: a document size is WIDTHxHEIGHT of positive numbers; an empty config list fails its stage. */
    @Test
    fun configStagesSaveOnlyValidValues() {
        val app = Device.startApp()
        val preferences = PreferencesUtil(app)
        val worker = TestWorkerBuilder.from(app, SyncWorker::class.java, SynchronousExecutor()).build()
        // Injects the worker's dependencies so syncPresenter is set before it is read.
        worker.workerComponent.inject(worker)
        val presenter = worker.syncPresenter
        // Wraps one value in a single-item Config list, the shape the savers take.
        fun config(value: String) = listOf(Gson().fromJson("""{"Name":"x","Value":"$value"}""", Config::class.java))

        // "1920x1080x5" is accepted; the reads below find 1920 and 1080 stored.
        assertTrue(presenter.saveMaxDocumentSizeConfig(config("1920x1080x5")))
        // Upper-case X, a zero side, non-numbers and a width beyond Int's range are refused, and
        // none of them changes the stored 1920 by 1080.
        for (refused in listOf("1920X1080", "0x1080", "wide x high", "99999999999x1")) {
            assertFalse(refused, presenter.saveMaxDocumentSizeConfig(config(refused)))
        }
        assertEquals(1920, preferences.load("config_max_document_width", 0))
        assertEquals(1080, preferences.load("config_max_document_height", 0))
        assertFalse(presenter.saveMaxDocumentSizeConfig(emptyList()))

        assertFalse(presenter.saveOneInstructionPerZoneConfig(emptyList()))
        // Taken before the call, so the stored last-checked time must be at least this.
        val before = System.currentTimeMillis()
        assertTrue(presenter.saveOneInstructionPerZoneConfig(config("true")))
        assertTrue(preferences.load(PreferencesUtil.ONE_INSTRUCTION_PER_ZONE, false))
        assertTrue(preferences.load(PreferencesUtil.ONE_INSTRUCTION_PER_ZONE_LAST_CHECKED, 0L) >= before)
    }
}
