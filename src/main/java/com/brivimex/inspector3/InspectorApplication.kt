/*
 * Sets up the app process once at start-up. It first upgrades a saved database URL from http to
 * https and makes sure a device UUID exists before setting the crash-reporting user id. It then
 * publishes itself through the companion `instance`, builds the Dagger component, configures
 * Realm, clears the cache when online, runs the seeder and starts listening for notification
 * tokens. The order matters: the notification listener pulls its DAOs and preferences from the
 * component, so the component must exist first, and Realm's default configuration is set before
 * Cache.clear and RealmSeeder.seed run.
 */
package com.brivimex.inspector3

import android.app.Application

import androidx.preference.PreferenceManager

import com.brivimex.inspector3.data.api.repository.NotificationTokenRepository
import com.brivimex.inspector3.data.api.repository.PlanManagerLogSettingsRepository
import com.brivimex.inspector3.data.cache.Cache
import com.brivimex.inspector3.injection.component.ApplicationComponent
import com.brivimex.inspector3.injection.component.DaggerApplicationComponent
import com.brivimex.inspector3.injection.module.ApplicationModule
import com.brivimex.inspector3.notifications.NotificationService
import com.brivimex.inspector3.utils.ApiUtils
import com.brivimex.inspector3.utils.CrashlyticsHelper
import com.brivimex.inspector3.utils.NetworkUtil
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.SerialUtil

import io.realm.Realm
import io.realm.RealmConfiguration

class InspectorApplication : Application() {

    /**
     * Assigned only by initDaggerComponent during onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var applicationComponent: ApplicationComponent
        private set

    val notificationService = NotificationService()

    override fun onCreate() {
        super.onCreate()

        // Runs first, so every later step in onCreate that reads KEY_DB_URL from the default
        // preferences sees the rewritten value.
        fixDbUrl()

        // Ensure user id exists
        SerialUtil.getUuid(this)
        CrashlyticsHelper.setUserId()

        // Assigned before the component and Realm are set up, so code reached from those steps can
        // already use InspectorApplication.instance.
        instance = this

        initDaggerComponent()

        initRealm()

        // Clear cache if there is internet on application start.
        if (NetworkUtil.hasInternet(this)) {
            Cache.clear()
        }

        initStetho()

        RealmSeeder.seed()

        initNotificationService()
    }

    /**
     * Replace db url if the saved url has http
     */
    private fun fixDbUrl() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val url = preferences.getString(PreferencesUtil.KEY_DB_URL, "")

        // An absent key yields the "" default and is left alone. "https:" does not match "http:",
        // so only plain-http URLs are passed to ApiUtils.ensureHttps.
        if (url != null && url.startsWith("http:")) {
            val fixedUrl = ApiUtils.ensureHttps(url)

            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            preferences.edit()
                    .putString(PreferencesUtil.KEY_DB_URL, fixedUrl)
                    .apply()
        }
    }

    private fun initDaggerComponent() {
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(ApplicationModule(this))
                .build()
    }

    private fun initRealm() {
        Realm.init(this)

        // The schema version and RealmMigration together control how an older on-disk database is
        // upgraded, and compactOnLaunch lets Realm shrink the file when it is first opened.
        val config = RealmConfiguration.Builder()
                .schemaVersion(28)
                .migration(RealmMigration())
                .compactOnLaunch()
                .build()

        Realm.setDefaultConfiguration(config)
    }

    private fun initNotificationService() {
        // Reads DAOs and preferences from applicationComponent, so this must run after
        // initDaggerComponent.
        notificationService.listenToNotificationTokens(
                applicationComponent.preferencesUtil(),
                NotificationTokenRepository(applicationComponent.notificationTokenDao()),
                PlanManagerLogSettingsRepository(applicationComponent.planManagerLogSettingsDao())
        )
    }

    private fun initStetho() {}

    companion object {
        lateinit var instance: InspectorApplication
    }
}
