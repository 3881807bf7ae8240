package com.brivimex.inspector3

import android.os.Looper
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.brivimex.inspector3.ui.overview.FilesActivity
import com.brivimex.inspector3.utils.PreferencesUtil
import io.reactivex.Flowable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import java.time.Duration

/** The app started on a device that activation pointed at the server stand-in (db_url saved), for tests of the server jobs. */
object OnServer {
    fun startApp(): InspectorApplication {
        val app = Device.startApp()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        app.applicationComponent.preferencesUtil().save(PreferencesUtil.KEY_DB_URL, BackendServer.DB_URL)
        return app
    }

    fun filesActivity(app: InspectorApplication): FilesActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(FilesActivity::class.java, launch).setup().get()
        idle(0)
        return activity
    }

    /** The app's io and main-thread Rx work runs in line, so a call's loads are done when it returns; [resetRx] after the test. */
    fun runRxInline() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    fun resetRx() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** Runs the main looper (and its delayed posts up to [ms]) once. */
    fun idle(ms: Long = 400) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** The app works on io threads and the main looper: runs the looper until [condition] holds (bounded). */
    fun waitFor(condition: () -> Boolean) {
        until { condition().takeIf { it } }
    }

    /** Runs the main looper until [value] gives a result (bounded), and hands it back. */
    fun <T : Any> until(value: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    fun <T> Flowable<T>.await(): T {
        var value: T? = null
        subscribe { value = it }
        waitFor { value != null }
        return value!!
    }
}
