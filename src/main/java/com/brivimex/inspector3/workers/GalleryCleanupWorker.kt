package com.brivimex.inspector3.workers

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.WorkerParameters
import com.brivimex.inspector3.R
import com.brivimex.inspector3.ui.base.BaseWorker
import com.brivimex.inspector3.utils.PictureUtils
import javax.inject.Inject

/**
 * Gallery Cleanup Worker
 *
 * @property pictureUtils is responsible for the actual cleaning of the gallery
 * @property notificationManager manages the change of the app's UI when clean up states change
 */
class GalleryCleanupWorker(
    private val context: Context,
    parameters: WorkerParameters
) : BaseWorker(context, parameters) {

    @Inject
    lateinit var pictureUtils: PictureUtils

    private var notificationManager: NotificationManager? = null

    /**
     * The gallery is cleaned up here and the result returned directly to the caller
     *
     * @return the success/failure of the clean up, with the number of deleted files on success
     */
    override fun doWork(): Result {
        try {
            workerComponent.inject(this)
            // Must be set before clearGallery(), which dereferences it with !!.
            notificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            return clearGallery()
        } catch (e: Exception) {
            // A failure carries no output data, so DELETED_COUNT_KEY is absent and readers get
            // their default value.
            return Result.failure()
        }
    }

    /**
     * Start the actual clean up procedure and notify of its completion.
     *
     * @return the success of the clean up with the number of deleted files
     */
    private fun clearGallery(): Result {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                super.setNotificationChannel(
                    notificationManager!!,
                    GALLERY_CLEANUP_NOTIFICATION_ID,
                    syncNotification,
                    NOTIFICATION_CHANNEL_GALLERY_CLEANUP,
                    "Gallery clean-up"
                )
            }
            else -> notificationManager!!.notify(
                GALLERY_CLEANUP_NOTIFICATION_ID,
                syncNotification
            )
        }

        // The cleanup runs only after the notification is posted. An exception here becomes
        // Result.failure() in doWork.
        val deletedCount = pictureUtils.cleanupGallery()
        return Result.success(createOutputData(deletedCount))
    }

    /**
     * @return the output data that contains the number of deleted files
     */
    private fun createOutputData(deletedCount: Int): Data {
        // For example, 3 deleted files give output data {"deleted_count": 3}.
        return Data.Builder().putInt(DELETED_COUNT_KEY, deletedCount).build()
    }

    /**
     * @return the gallery clean-up notification.
     */
    private val syncNotification: Notification
        get() = NotificationCompat.Builder(
            applicationContext,
            NOTIFICATION_CHANNEL_GALLERY_CLEANUP
        )
            .setSmallIcon(android.R.drawable.stat_sys_upload)
            .setContentTitle(context.getString(R.string.clear_gallery_worker_title))
            .build()

    companion object {
        // Public so callers can read the count from the work's output data.
        const val DELETED_COUNT_KEY = "deleted_count"
        private const val GALLERY_CLEANUP_NOTIFICATION_ID = 1339
        private const val NOTIFICATION_CHANNEL_GALLERY_CLEANUP = "notification_channel_gallery_cleanup"
    }

    /**
     * Cancel the notifications when the work is stopped.
     */
    override fun onStopped() {
        super.onStopped()
        // This cancels all of the app's notifications, not only the clean-up one.
        notificationManager?.cancelAll()
    }
}
