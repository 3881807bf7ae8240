/*
 * Sets this file's progress to 95, broadcasts it if a view is attached, then hands the file to
 * changeStatusAssignedFile and returns that publisher as the step's result.
 */
package com.brivimex.inspector3.ui.export

import android.util.Log
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.utils.LogManager
import org.reactivestreams.Publisher

internal class ExportSingleFileAssignmentStatusStep (
        private val licensePlate: String?,
        private val presenter: ExportPresenter
): Function1<File,Publisher<out File>> {
    override fun invoke(it: File): Publisher<out File> {
        // Status step: 95 percent is broadcast before the assignment status change, so 100 stays
        // reserved for the final success step.
        LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportSingleFile($licensePlate) - 6. Update assignment status")
        Log.d("ExportPresenter", "[${it.vehicle?.licensePlate}] 6 - Updating assignment status")
        // The slot comes from the file's own plate, not from the licensePlate passed in, which
        // only labels the log. A missing plate or map entry writes to slot -1.
        presenter.progress[presenter.map[it.vehicle?.licensePlate ?: "-1"] ?: -1] = 95
        if (presenter.isViewAttached) {
            presenter.view!!.sendBroadcast(presenter.progress)
        }
        return presenter.changeStatusAssignedFile(it)
    }
}
