/*
 * Injects the worker's dependencies and returns success with nothing else done; any exception is
 * logged under the tag "SearchWorker" and returned as failure.
 */
package com.brivimex.inspector3.workers

import android.content.Context
import android.util.Log
import androidx.work.WorkerParameters
import com.brivimex.inspector3.ui.base.BaseWorker

class SearchFileWorker(context: Context, parameters: WorkerParameters) :
    BaseWorker(context, parameters) {

    override fun doWork(): Result {
        try {
            workerComponent.inject(this)
            return Result.success()
        } catch (e: Exception) {
            Log.e("SearchWorker", e.toString())
            return Result.failure()
        }
    }

    override fun hideProgressDialog() {}

    companion object
}
