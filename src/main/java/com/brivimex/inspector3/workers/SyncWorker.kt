/*
 * Runs data synchronisation as a background WorkManager job and serves as the sync presenter's
 * view. doWork injects dependencies, attaches itself to the presenter and gets the notification
 * service, then sync shows a notification and calls syncData. Either way the output Data carries a
 * "syncFailed" boolean, true on any exception and false on success, and progress reaches the UI
 * through "syncProgress" broadcasts.
 */
package com.brivimex.inspector3.workers

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.brivimex.inspector3.R
import com.brivimex.inspector3.ui.base.BaseWorker
import com.brivimex.inspector3.ui.sync.SyncPresenter
import com.brivimex.inspector3.ui.sync.SyncView
import javax.inject.Inject

/**
 * Sync Worker
 *
 * @property syncPresenter is responsible for the presentation logic.
 * @property notificationManager manages the change of the app's UI when sync states change.
 */
class SyncWorker(context: Context, parameters: WorkerParameters) :
    BaseWorker(context, parameters), SyncView {

    /**
     * Set by workerComponent.inject in doWork; close reads it too, so close assumes injection has
     * run.
     */
    @Inject
    lateinit var syncPresenter: SyncPresenter

    private var notificationManager: NotificationManager? = null

    override fun doWork(): Result {
        try {
            workerComponent.inject(this)
            syncPresenter.attachView(this)
            notificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            return sync()
        } catch (e: Exception) {
            // Failure still carries output so observers can read "syncFailed" the same way on
            // either outcome.
            val outputData = Data.Builder().putBoolean("syncFailed", true).build()
            return Result.failure(outputData)
        }
    }

    /**
     * Start synchronisation and notify the UI
     *
     * @return the success/failure of the sync.
     */
    private fun sync(): Result {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                super.setNotificationChannel(
                    notificationManager!!,
                    SYNC_NOTIFICATION_ID,
                    syncNotification,
                    NOTIFICATION_CHANNEL_SYNCHRONISATION,
                    "Synchronisation"
                )
            }
            else -> notificationManager!!.notify(SYNC_NOTIFICATION_ID, syncNotification)
        }
        // Success is reported once this call returns; if it throws, doWork's catch reports failure
        // with "syncFailed" true.
        syncPresenter.syncData()

        val outputData = Data.Builder().putBoolean("syncFailed", false).build()
        return Result.success(outputData)
    }

    /**
     * @return the synchronisation notification.
     */
    private val syncNotification: Notification
        get() = NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL_SYNCHRONISATION)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(getString(R.string.sync_title))
            .build()

    /**
     * Send the sync progress to the UI
     *
     * @param progressValue is the progress value.
     */
    override fun sendBroadcast(progressValue: Int) {
        val progressIntent = Intent()
        // The int goes under "syncProgressValue" with action "syncProgress"; close sends 100
        // through this method as the final value.
        progressIntent.putExtra("syncProgressValue", progressValue)
        progressIntent.action = "syncProgress"
        applicationContext.sendBroadcast(progressIntent)
    }

    /**
     * Close and dispose of any resources.
     */
    override fun close() {
        WorkManager.getInstance().cancelAllWorkByTag(WORKER_KEY)
        syncPresenter.detachView()
        notificationManager?.cancelAll()
        // After work and notifications are cancelled, 100 is broadcast so listeners see progress
        // at its end.
        sendBroadcast(100)
    }

    /**
     * Cancel the notifications when the work is stopped.
     */
    override fun onStopped() {
        super.onStopped()
        notificationManager?.cancelAll()
    }

    override fun hideProgressDialog() {}

    companion object {
        const val WORKER_KEY = "sync"
        /**
         * Equal to ExportWorker's id, so a sync notification replaces an export one on screen and
         * the reverse.
         */
        private const val SYNC_NOTIFICATION_ID = 1338
        private const val NOTIFICATION_CHANNEL_SYNCHRONISATION = "notification_channel_synchronisation"
    }
}
