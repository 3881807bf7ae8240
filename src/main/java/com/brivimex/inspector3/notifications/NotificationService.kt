/*
 * Receives Firebase Cloud Messaging callbacks: it stores device tokens, registers them with the
 * backend, and turns incoming messages into notifications that open FilesActivity when tapped. A
 * token reaches the private processToken either from onNewToken or from
 * listenToNotificationTokens, which asks Firebase for the current token itself. When no bridge
 * token is stored yet, the log settings are fetched first so both bridge tokens are saved before
 * registration. Incoming messages go through onMessageReceived, which creates the channel on
 * Android O and later before posting. The three injected fields are filled by Dagger in onCreate
 * or, while still uninitialized, from the arguments of the two public methods.
 */
package com.brivimex.inspector3.notifications

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.api.repository.NotificationTokenRepository
import com.brivimex.inspector3.data.api.repository.PlanManagerLogSettingsRepository
import com.brivimex.inspector3.data.api.specifications.notificationTokens.RegisterNotificationTokens
import com.brivimex.inspector3.injection.component.DaggerApplicationComponent
import com.brivimex.inspector3.injection.component.DaggerServiceComponent
import com.brivimex.inspector3.injection.module.ApplicationModule
import com.brivimex.inspector3.injection.module.ServiceModule
import com.brivimex.inspector3.ui.overview.FilesActivity
import com.brivimex.inspector3.utils.Environment
import com.brivimex.inspector3.utils.PreferencesUtil
import javax.inject.Inject
import kotlin.random.Random

class NotificationService : FirebaseMessagingService() {

    @Inject lateinit var preferencesUtil: PreferencesUtil
    @Inject lateinit var notificationTokenRepository: NotificationTokenRepository
    @Inject lateinit var planManagerLogSettingsRepository: PlanManagerLogSettingsRepository

    /**
     * Builds an application component around the application and injects the three fields; every
     * callback below dereferences them, so this must run first.
     */
    override fun onCreate() {
        DaggerServiceComponent.builder()
            .applicationComponent(
                DaggerApplicationComponent.builder()
                    .applicationModule(ApplicationModule(application))
                    .build()
            )
            .serviceModule(ServiceModule(this))
            .build().inject(this)
    }

    /**
     * Saving comes first so that later processToken(null) calls can read this token back from
     * preferences.
     */
    override fun onNewToken(notificationToken: String) {
        preferencesUtil.saveNotificationToken(notificationToken)
        processToken(notificationToken)
    }

    /**
     * Keeps injected values when present and fills only uninitialized fields from the arguments,
     * then fetches the current token asynchronously; a failed task or null result is dropped
     * without any call.
     */
    fun listenToNotificationTokens(
        preferencesUtil: PreferencesUtil,
        notificationTokenRepository: NotificationTokenRepository,
        planManagerLogSettingsRepository: PlanManagerLogSettingsRepository
    ) {
        if (!::preferencesUtil.isInitialized) {
            this.preferencesUtil = preferencesUtil
        }
        if (!::notificationTokenRepository.isInitialized) {
            this.notificationTokenRepository = notificationTokenRepository
        }
        if (!::planManagerLogSettingsRepository.isInitialized) {
            this.planManagerLogSettingsRepository = planManagerLogSettingsRepository
        }

        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful || task.result == null) return@addOnCompleteListener
            if (Environment.isLocal) {
                Log.d("NOTIFICATIONS", "Notification token: ${task.result}")
            }

            // The cast cannot fail on null here because the early return above already filtered it
            // out.
            val token = task.result as String

            // Here preferencesUtil is the method parameter, which shadows the field, while
            // processToken reads the field, so the two can be different instances when injection
            // already ran.
            preferencesUtil.saveNotificationToken(token)
            processToken(token)
        }
    }

    /**
     * Same field filling as listenToNotificationTokens, but registers whatever token is already
     * stored instead of asking Firebase.
     */
    fun processToken(
        preferencesUtil: PreferencesUtil,
        notificationTokenRepository: NotificationTokenRepository,
        planManagerLogSettingsRepository: PlanManagerLogSettingsRepository
    ) {
        if (!::preferencesUtil.isInitialized) {
            this.preferencesUtil = preferencesUtil
        }
        if (!::notificationTokenRepository.isInitialized) {
            this.notificationTokenRepository = notificationTokenRepository
        }
        if (!::planManagerLogSettingsRepository.isInitialized) {
            this.planManagerLogSettingsRepository = planManagerLogSettingsRepository
        }

        processToken(null)
    }

    @SuppressLint("CheckResult")
    private fun processToken(token: String?) {
        // Falls back from the argument to the stored token; when both are null nothing is sent and
        // no settings are fetched.
        val notificationToken = token ?: preferencesUtil.getNotificationToken() ?: return
        // The company value is captured from preferences at this moment, not at send time.
        val tokenData = TokenData.create(notificationToken, preferencesUtil)

        if (preferencesUtil.getPmBridgeToken().isBlank()) {
            // No bridge token stored yet: fetch the settings first, then register
            planManagerLogSettingsRepository.get().subscribe({
                // Both prod and test tokens are stored, so later getPmBridgeToken calls see the
                // fetched values whichever one they use.
                preferencesUtil.setPmBridgeTokenProd(it.prodToken)
                preferencesUtil.setPmBridgeTokenTest(it.devToken)

                // If the fetched settings still leave the bridge token blank, registration is
                // skipped and the next call fetches the settings again.
                if (preferencesUtil.getPmBridgeToken().isBlank()) return@subscribe

                registerNotificationToken(tokenData)
            }, {
                // Failures are only printed; the token stays unregistered until processToken runs
                // again.
                it.printStackTrace()
            })
        } else {
            registerNotificationToken(tokenData)
        }
    }

    @SuppressLint("CheckResult")
    private fun registerNotificationToken(tokenData: TokenData) {
        // The response is ignored, and errors are only printed.
        notificationTokenRepository.query(RegisterNotificationTokens(tokenData)).subscribe({}, {
            it.printStackTrace()
        })
    }

    /**
     * The channel is ensured before notify because on Android O and later a notification posted to
     * a channel that does not exist is not shown.
     */
    override fun onMessageReceived(rm: RemoteMessage) {
        val notificationChannelId = getNotificationChannelId(rm)

        ensureNotificationChannel(notificationChannelId)

        notify(notificationChannelId, rm.notification, rm.data)
    }

    fun handleNotificationTapped(context: Context, extras: Bundle): NotificationAction {
        // A failed company check or a missing type both give an empty NotificationAction.
        if (!hasValidCompany(extras) || !hasValidUser(extras)) return NotificationAction()

        val notificationType = extras.getString("type") ?: return NotificationAction()

        return when {
            // The match ignores case, so "info" and "Info" both select the info handler.
            NotificationType.INFO.equalsString(notificationType) -> handleInfoNotification()
            else -> NotificationAction()
        }
    }

    private fun hasValidCompany(extras: Bundle): Boolean {
        // A message without a company key passes; otherwise the value must equal
        // preferencesUtil.environment() exactly, with case counting.
        val company: String = extras.getString("company") ?: return true

        return company == preferencesUtil.environment()
    }

    private fun hasValidUser(extras: Bundle): Boolean {
        return true
    }

    private fun handleInfoNotification(): NotificationAction {
        return NotificationAction()
    }

    private fun notify(
        channelId: String,
        notification: RemoteMessage.Notification?,
        data: Map<String, String>?
    ) {
        // Messages that carry only data have no notification part and are dropped here, so nothing
        // is shown for them.
        if (notification == null) return

        val resultIntent = Intent(this, FilesActivity::class.java)
        if (data != null) {
            // Each data entry becomes a string extra on the intent that opens FilesActivity.
            resultIntent.putExtras(data.toBundle())
        }

        val stackBuilder = TaskStackBuilder.create(this)
        stackBuilder.addNextIntent(resultIntent)
        val requestCode = Random.nextInt()
        val pendingIntent: PendingIntent
        // FLAG_IMMUTABLE exists only from API 23, hence the version split.
        pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Every notification uses its own request code, so FLAG_UPDATE_CURRENT only affects
            // this message's pending intent and earlier notifications keep their own data.
            stackBuilder.getPendingIntent(
                requestCode,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            stackBuilder.getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        // Title and body come straight from the message, and auto-cancel removes the notification
        // once it is tapped.
        val builder = NotificationCompat.Builder(this, channelId)
            .setContentIntent(pendingIntent)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(notification.title)
            .setContentText(notification.body)
            .setAutoCancel(true)

        val notificationManagerCompat = NotificationManagerCompat.from(this)
        // The tag is null and the id is random on each call, so a new notification normally stacks
        // beside earlier ones instead of replacing them.
        notificationManagerCompat.notify(
            getTag(data),
            getNotificationId(data?.get("type")),
            builder.build()
        )
    }

    private fun getTag(data: Map<String, String>?): String? {
        return null
    }

    private fun getNotificationId(messageType: String?): Int {
        return Random.nextInt()
    }

    private fun ensureNotificationChannel(notificationChannelId: String?) {
        // Channels exist only from Android O; on older versions the builder ignores the channel
        // id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        // Only this id gets a channel created; getNotificationChannelId currently always returns
        // it.
        if (notificationChannelId == "general_notification_channel") {
            createChannel(
                "general_notification_channel",
                R.string.notification_channel_name_general,
                R.string.notification_channel_description_general
            )
        }
    }

    private fun createChannel(
        name: String,
        @StringRes nameRes: Int,
        @StringRes descriptionRes: Int,
        importance: Int = NotificationManager.IMPORTANCE_DEFAULT
    ) {
        // createNotificationChannel with an existing id only updates its name and description, so
        // calling this for every message does not create duplicates.
        val nc = NotificationChannel(name, getString(nameRes), importance)
        nc.description = getString(descriptionRes)

        val nm = getSystemService(
            NOTIFICATION_SERVICE
        ) as NotificationManager
        nm.createNotificationChannel(nc)
    }

    private fun Map<String, String>.toBundle(): Bundle {
        val bundle = Bundle()
        // Values are stored with putString, so readers of these extras must use getString.
        for ((key, value) in this) {
            bundle.putString(key, value)
        }
        return bundle
    }

    private fun getNotificationChannelId(message: RemoteMessage): String {
        return "general_notification_channel"
    }
}
