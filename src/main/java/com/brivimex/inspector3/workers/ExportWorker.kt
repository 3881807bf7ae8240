/*
 * Runs an export as a background WorkManager job and acts as the export presenter's view, turning
 * its callbacks into app broadcasts. doWork injects dependencies, attaches this worker to the
 * presenter and gets the notification service, then export posts a "busy exporting" notification
 * and runs the presenter's file check. Progress, per-vehicle, image upload, finished and failed
 * events each go out as an Intent with its own action string and extras, so receivers must match
 * those names exactly. close cancels work tagged "export", detaches the presenter and clears
 * notifications.
 */
package com.brivimex.inspector3.workers

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.brivimex.inspector3.R
import com.brivimex.inspector3.ui.base.BaseWorker
import com.brivimex.inspector3.ui.export.ExportPresenter
import com.brivimex.inspector3.ui.export.ExportView
import com.brivimex.inspector3.utils.LogManager
import javax.inject.Inject

/**
 * Export Worker
 *
 * @property exportPresenter is responsible for the presentation logic.
 * @property notificationManager manages the change of the app's UI when export states change.
 * @property result is the result that is returned by the worker upon completion.
 */
class ExportWorker(context: Context, parameters: WorkerParameters) :
    BaseWorker(context, parameters), ExportView {

    /**
     * Filled by workerComponent.inject in doWork, so attachView and close both need injection to
     * have happened first or the lateinit access throws.
     */
    @Inject
    lateinit var exportPresenter: ExportPresenter

    /**
     * Null until doWork fetches the system service, which is why onStopped and close use safe
     * calls while export, running after the assignment, uses !!.
     */
    private var notificationManager: NotificationManager? = null

    /**
     * Set to success only as a side effect of reading syncNotification; export returns it.
     */
    private var result: Result? = null

    override fun doWork(): Result {
        LogManager.d(TAG, "START - ExportWorker.doWork()")
        return try {
            // Injection must come first because exportPresenter is lateinit and the next line
            // reads it.
            workerComponent.inject(this)
            exportPresenter.attachView(this)
            notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val result = export()
            LogManager.d(TAG, "END - ExportWorker.doWork() with $result")
            result
        } catch (e: Exception) {
            LogManager.d(TAG, "EXCEPTION - ExportWorker.doWork() - $e")
            LogManager.d(TAG, "END - ExportWorker.doWork() with exception")
            Result.failure()
        }
    }

    /**
     * Check the files to export and notify the UI that we are busy exporting.
     *
     * @return the result of the worker.
     */
    private fun export(): Result {
        LogManager.d(TAG, "START - ExportWorker.export()")
        // On API 26 and above the channel id and the name "Export" go to the base class helper
        // with the notification; older versions post it directly under the same id.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                super.setNotificationChannel(
                    notificationManager!!,
                    SYNC_NOTIFICATION_ID,
                    syncNotification,
                    NOTIFICATION_CHANNEL_EXPORT,
                    "Export"
                )
            }
            else -> notificationManager!!.notify(SYNC_NOTIFICATION_ID, syncNotification)
        }
        // Reading syncNotification in either branch above has already set result to success, so
        // the !! below holds when this call returns normally; an exception here goes to doWork's
        // catch instead.
        exportPresenter.checkFilesToExport()
        LogManager.d(TAG, "END - ExportWorker.export()")
        return result!!
    }

    /**
     * @return the export notification.
     */
    private val syncNotification: Notification
        get() {
            // Every read of this property resets result to success.
            result = Result.success()
            return NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL_EXPORT)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setContentTitle(getString(R.string.busy_exporting))
                .build()
        }

    /**
     * Send broadcast to update progress
     *
     * @param progress is the HashMap with the progress
     */
    override fun sendBroadcast(progress: HashMap<Int, Int>) {
        LogManager.d(TAG, "START - ExportWorker.sendBroadcast($progress)")
        val progressIntent = Intent()
        // The whole map is stored as a Serializable extra, which receivers of "updateProgress"
        // read back under "progressValue".
        progressIntent.putExtra("progressValue", progress)
        progressIntent.action = "updateProgress"
        applicationContext.sendBroadcast(progressIntent)
        LogManager.d(TAG, "END - ExportWorker.sendBroadcast()")
    }

    /**
     * Notify the UI of an updated vehicle.
     *
     * @param licencePlate is the vehicle's licence plate.
     * @param orderNumber is the vehicle's order number.
     */
    override fun sendItemBroadcast(licencePlate: String, orderNumber: Int?) {
        LogManager.d(
            TAG,
            "START - ExportWorker.sendItemBroadcast(licencePlate = $licencePlate, orderNumber = $orderNumber)"
        )

        // A null order number ends the call after logging, so no "itemChanged" broadcast is sent
        // for that vehicle.
        if (orderNumber == null) {
            LogManager.d(
                TAG,
                "FLOW - ExportWorker.sendItemBroadcast(licencePlate = $licencePlate, orderNumber = $orderNumber) - orderNumber == null"
            )
            LogManager.d(
                TAG,
                "END - ExportWorker.sendItemBroadcast(licencePlate = $licencePlate, orderNumber = $orderNumber)"
            )
            return
        }

        val intent = Intent()
        intent.putExtra("licencePlate", licencePlate)
        intent.putExtra("orderNumber", orderNumber)
        intent.action = "itemChanged"
        applicationContext.sendBroadcast(intent)
        LogManager.d(
            TAG,
            "END - ExportWorker.sendItemBroadcast(licencePlate = $licencePlate, orderNumber = $orderNumber)"
        )
    }

    /**
     * Notify the UI that the export has finished.
     */
    override fun sendExportFinishedBroadcast() {
        LogManager.d(TAG, "START - ExportWorker.sendExportFinishedBroadcast()")
        val exportFinishedIntent = Intent()
        exportFinishedIntent.action = "exportFinished"
        applicationContext.sendBroadcast(exportFinishedIntent)
        LogManager.d(TAG, "END - ExportWorker.sendExportFinishedBroadcast()")
    }

    /**
     * Notify the UI that the export failed.
     *
     * @param licencePlate is the licence plate of the vehicle that failed to upload.
     */
    override fun sendExportFailed(licencePlate: String) {
        LogManager.d(TAG, "START - ExportWorker.sendExportFailed(licencePlate = $licencePlate)")

        val exportIntent = Intent()
        exportIntent.putExtra("licencePlate", licencePlate)
        exportIntent.action = "exportFailed"
        applicationContext.sendBroadcast(exportIntent)
        LogManager.d(TAG, "End - ExportWorker.sendExportFailed(licencePlate = $licencePlate)")
    }

    /**
     * Sends raw counts for one vehicle; for example 3 of 10 images gives totalImageCount 10 and
     * uploadedImageCount 3, leaving any percentage to the receiver.
     */
    override fun sendImageUploadBroadcast(
        licencePlate: String,
        totalImageCount: Int,
        uploadedImageCount: Int
    ) {
        LogManager.d(
            TAG,
            "START - ExportWorker.sendImageUploadBroadcast(licencePlate = $licencePlate, totalImageCount = $totalImageCount, uploadedImageCount = $uploadedImageCount)"
        )
        val intent = Intent()
        intent.putExtra("licencePlate", licencePlate)
        intent.putExtra("totalImageCount", totalImageCount)
        intent.putExtra("uploadedImageCount", uploadedImageCount)
        intent.action = "imageUploadChanged"
        applicationContext.sendBroadcast(intent)
        LogManager.d(
            TAG,
            "END - ExportWorker.sendImageUploadBroadcast(licencePlate = $licencePlate, totalImageCount = $totalImageCount, uploadedImageCount = $uploadedImageCount)"
        )
    }

    override fun hideProgressDialog() {}

    companion object {
        const val WORKER_KEY = "export"
        private const val TAG = "EXPORT_LOG"
        /**
         * Same value as SyncWorker's notification id, and a notification posted with an id already
         * shown replaces it, so the two jobs share one slot.
         */
        private const val SYNC_NOTIFICATION_ID = 1338
        private const val NOTIFICATION_CHANNEL_EXPORT = "notification_channel_export"
    }

    /**
     * Cancel the notifications when the work is stopped.
     */
    override fun onStopped() {
        LogManager.d(TAG, "START - ExportWorker.onStopped()")
        super.onStopped()
        // cancelAll removes every notification the app has posted, not only this worker's.
        notificationManager?.cancelAll()
        LogManager.d(TAG, "END - ExportWorker.onStopped()")
    }

    /**
     * Close and dispose of any resources.
     */
    override fun close() {
        LogManager.d(TAG, "START - ExportWorker.close()")
        // Cancels all work tagged "export", which includes this worker's own request if it carries
        // that tag.
        WorkManager.getInstance().cancelAllWorkByTag(WORKER_KEY)
        exportPresenter.detachView()
        notificationManager?.cancelAll()
        LogManager.d(TAG, "END - ExportWorker.close()")
    }
}
