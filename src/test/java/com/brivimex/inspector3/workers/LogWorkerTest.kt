package com.brivimex.inspector3.workers

import android.os.Looper
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.brivimex.inspector3.Device
import com.brivimex.inspector3.OnServer
import com.brivimex.inspector3.OnServer.waitFor
import com.brivimex.inspector3.data.api.repository.PlanManagerLogRepository
import com.brivimex.inspector3.data.api.repository.PlanManagerLogSettingsRepository
import com.brivimex.inspector3.data.cache.Cache
import com.brivimex.inspector3.data.model.AppLog
import com.brivimex.inspector3.ui.overview.FilesActivity
import com.brivimex.inspector3.utils.LogManager
import com.brivimex.inspector3.utils.PreferencesUtil
import io.realm.Realm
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
import server.BackendServer
import java.time.Duration

/** Remote log: the files screen schedules the log worker; with extended logging on, stored logs go to the bridge in batches the server's settings allow, and leave the store. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LogWorkerTest {

    private val server = BackendServer()

    @Before
    fun start() = server.start()

    @After
    fun stop() {
        server.shutdown()
        OnServer.resetRx()
    }

    @Test
    fun storedLogsArePostedInBatchesAndRemoved() {
        val app = OnServer.startApp()
        val prefs = app.applicationComponent.preferencesUtil()
        prefs.save(PreferencesUtil.KEY_SETTINGS_EXTENDED_LOGGING, true)
        server.store.setting("PMBridgeLog")!!.asJsonObject.addProperty("maxLogLines", 3)
        for (i in 0 until 5) LogManager.d("LOG_TEST", "line $i")

        Robolectric.buildActivity(FilesActivity::class.java).setup()
        val workManager = WorkManager.getInstance(app)
        val work = workManager.getWorkInfosForUniqueWork("LogWorker").get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        waitFor { server.store.table("log").isNotEmpty() && AppLog.count() < 3 }

        val posted = server.store.table("log")
        val first = posted.first()["response_payload"].asString.lines()
        assertEquals(3, first.size)
        assertTrue(first[0].endsWith("LOG_TEST\tline 0") && first[2].endsWith("LOG_TEST\tline 2"))
        assertEquals(BackendServer.DB_URL, posted.first()["recipient_endpoint"].asString)
        assertTrue(posted.all { it["response_payload"].asString.lines().size == 3 })
        assertTrue(AppLog.count() < 3)
    }

    @Test
    fun logsGoOnlyWhenExtendedLoggingIsOnAndTheServerAllows() {
        OnServer.runRxInline()
        val app = Device.startApp()
        val component = app.applicationComponent
        val prefs = component.preferencesUtil()
        prefs.save(PreferencesUtil.KEY_DB_URL, BackendServer.DB_URL)
        val logManager = LogManager(prefs, PlanManagerLogRepository(component.planManagerLogDao()),
            PlanManagerLogSettingsRepository(component.planManagerLogSettingsDao()))
        val settings = server.store.setting("PMBridgeLog")!!.asJsonObject
        LogManager.d("LOG_TEST", "new")
        fun posted(): Int {
            logManager.checkForExport()
            return server.store.table("log").size
        }

        assertEquals(0, posted()) // extended logging off
        prefs.save(PreferencesUtil.KEY_SETTINGS_EXTENDED_LOGGING, true)
        assertEquals(0, posted()) // fewer than maxLogLines, none older than maxAgeSeconds (600)
        val old = AppLog.create("debug", "LOG_TEST", "old").apply { id = 100; timestamp = System.currentTimeMillis() - 601_000 }
        Realm.getDefaultInstance().apply { executeTransaction { it.copyToRealmOrUpdate(old) } }.close()
        // the app caches the settings it fetched: cleared so the server's change is read
        settings.addProperty("enabled", false)
        Cache.clear()
        assertEquals(0, posted()) // the server turned logging off
        settings.addProperty("enabled", true)
        Cache.clear()
        assertEquals(1, posted())
        assertEquals(listOf("old", "new"), server.store.table("log").single()["response_payload"].asString.lines().map { it.substringAfterLast("\t") })
        assertEquals(0L, AppLog.count())
    }
}
