package com.brivimex.inspector3.workers

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.work.WorkerParameters
import com.brivimex.inspector3.ui.base.BaseWorker
import com.brivimex.inspector3.utils.LogManager
import javax.inject.Inject

/**
 * Log Worker
 *
 * @property logManager is responsible for the actual export of logs.
 */
class LogWorker(context: Context, parameters: WorkerParameters) : BaseWorker(context, parameters) {

    @Inject
    lateinit var logManager: LogManager

    override fun doWork(): Result {
        workerComponent.inject(this)
        // The export runs on the main thread 2500 ms later, so success is reported before it even
        // starts. The result never reflects the export's outcome.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                logManager.checkForExport()
            },
            2500
        )
        return Result.success()
    }

    override fun onStopped() {
        // onStopped can run before doWork has injected logManager.
        try {
            logManager.stopExport()
        } catch (e: UninitializedPropertyAccessException) {
            // The logManager has not been injected yet, therefore it's not initialised
        }
    }

    companion object
}
