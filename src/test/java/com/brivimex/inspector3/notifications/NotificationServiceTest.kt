/*
 * Starts the app against a BackendServer, delivers Firebase messaging intents to
 * NotificationService by hand, and checks the stored token row, the order of the server requests
 * and the notification that is posted. The token step uses the service start that Firebase queued
 * during app startup, while the message step builds its own intent.
 */
package com.brivimex.inspector3.notifications

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.brivimex.inspector3.Device
import com.brivimex.inspector3.OnServer.waitFor
import com.brivimex.inspector3.ui.overview.FilesActivity
import com.brivimex.inspector3.utils.PreferencesUtil
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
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

/** Push notifications: the token Firebase issues at the app's start is saved and registered with the bridge; a message is shown and its tap opens the files screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NotificationServiceTest {

    private val server = BackendServer()

    @Before
    fun start() = server.start()

    @After
    fun stop() = server.shutdown()

    @Test
    fun aNewTokenIsRegisteredAndAMessageShowsANotificationThatOpensTheFiles() {
        val app = Device.startApp()
        val prefs = app.applicationComponent.preferencesUtil()
        // Saved before the token event is handled, so the registration goes to this server.
        prefs.save(PreferencesUtil.KEY_DB_URL, BackendServer.DB_URL)

        // Firebase hands the token it issued at the app's start to the app's messaging service
        val tokenEvent = shadowOf(app).nextStartedService
        assertEquals(FirebaseMessagingService.ACTION_MESSAGING_EVENT, tokenEvent.action)
        // Robolectric does not run started services by itself, so the service is built and
        // startCommand delivers the queued intent.
        Robolectric.buildService(NotificationService::class.java, tokenEvent).create().startCommand(0, 1)
        // The !! fails the test if handling the event saved no token.
        val token = prefs.getNotificationToken()!!
        // Registration completes off the test thread, so the looper is run until the server holds
        // a row with this token.
        waitFor { server.store.table("notification-token").any { it["token"].asString == token } }

        val registered = server.store.table("notification-token").first { it["token"].asString == token }
        assertEquals("inspector3", registered["app"].asString)
        assertEquals("backend", registered["company"].asString)
        // no bridge token was stored: the bridge settings come first, and their token is used
        val paths = server.requests.map { it.requestUrl.encodedPath() }
        // The bridge log request has to come before the last token registration.
        assertTrue(paths.indexOf("/api/v3/PMBridgeLog") in 0 until paths.lastIndexOf("/v4/notification-token"))
        // The registration carries the token from the bridge settings as its Bearer credential.
        assertEquals("Bearer bridge-token-prod", server.requests.last { it.requestUrl.encodedPath() == "/v4/notification-token" }.getHeader("Authorization"))

        val message = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
            .putExtra(RemoteMessage.KEY_TITLE, "New file")
            .putExtra(RemoteMessage.KEY_BODY, "File 5001 was assigned to you")
            .putExtra("type", "info")
        // Start id 2 follows the token event's id 1.
        Robolectric.buildService(NotificationService::class.java, message).create().startCommand(0, 2)

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() also checks that no other notification was posted.
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("general_notification_channel", shown.channelId)
        assertEquals("New file", shadowOf(shown).contentTitle.toString())
        // savedIntent is the intent that tapping the notification would send.
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(FilesActivity::class.java.name, tap.component!!.className)
        // The message's type data field is passed on to the files screen.
        assertEquals("info", tap.getStringExtra("type"))
    }
}
