/*
 * Receives export broadcasts, chooses a handler by the intent action string, and passes the extras
 * to the one bound listener. Broadcasts that arrive before bind, or with an unknown or missing
 * action, cause no callback. Missing extras are replaced with defaults: an empty licence plate,
 * order number -1, and image counts of 0.
 */
package com.brivimex.inspector3.ui.overview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.brivimex.inspector3.utils.LogManager

class ExportUpdateReceiver : BroadcastReceiver() {
    private var listener: ExportUpdateListener? = null

    fun bind(listener: ExportUpdateListener) {
        this.listener = listener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or action stops handling here. Any action not matched below also falls
        // through without effect.
        if (intent == null || intent.action == null) return
        when (intent.action) {
            "exportFinished" -> {
                LogManager.d("EXPORT_LOG", "FLOW - FilesAdapter.onReceive() - Received ACTION_EXPORT_FINISHED")

                listener?.onFilesExported()
            }
            "exportFailed" -> {
                LogManager.d("EXPORT_LOG", "FLOW - FilesAdapter.onReceive() - Received ACTION_EXPORT_FAILED")

                // A missing plate is sent on as "", so the listener never receives null.
                val licencePlate = intent.getStringExtra("licencePlate") ?: ""

                listener?.onExportFailed(licencePlate)
            }
            "updateProgress" -> {
                LogManager.d("EXPORT_LOG", "FLOW - FilesAdapter.onReceive() - Received ACTION_PROGRESS")

                // The extra is read as a serialized map with Int keys and Int values and passed to
                // the listener as-is.
                val progressValue = intent.getSerializableExtra("progressValue") as HashMap<Int, Int>

                listener?.onProgressChanged(progressValue)
            }
            "itemChanged" -> {
                LogManager.d("EXPORT_LOG", "FLOW - FilesAdapter.onReceive() - Received ACTION_ITEM_CHANGED")

                val licencePlate = intent.getStringExtra("licencePlate") ?: ""
                // -1 marks an intent that carried no order number.
                val orderNumber = intent.getIntExtra("orderNumber", -1)

                listener?.onItemChanged(licencePlate, orderNumber)
            }
            "imageUploadChanged" -> {
                LogManager.d("EXPORT_LOG", "FLOW - FilesAdapter.onReceive() - Received ACTION_IMAGE_UPLOAD_CHANGED")

                val licencePlate = intent.getStringExtra("licencePlate") ?: ""
                // Both counts default to 0, so an intent carrying only a plate reports 0 of 0
                // images uploaded.
                val totalImageCount = intent.getIntExtra("totalImageCount", 0)
                val uploadedImageCount = intent.getIntExtra("uploadedImageCount", 0)

                listener?.onImageUploadChanged(licencePlate, totalImageCount, uploadedImageCount)
            }
        }
    }

    companion object

    /**
     * Each method matches one broadcast action handled in onReceive.
     */
    interface ExportUpdateListener {
        fun onFilesExported()
        fun onProgressChanged(progressValue: HashMap<Int, Int>)
        fun onItemChanged(licencePlate: String, orderNumber: Int)
        fun onImageUploadChanged(licencePlate: String, totalImageCount: Int, uploadedImageCount: Int)
        fun onExportFailed(licencePlate: String)
    }
}
