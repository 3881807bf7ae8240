/*
 * Runs an update check when a received file list is empty: a manual check clears dontUpdate, the
 * check time is saved, and results go to UpdateAvailabilityHandler or UpdateCheckErrorHandler.
 */
package com.brivimex.inspector3.ui.overview

import com.brivimex.inspector3.data.model.File
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign

internal class UpdateCheckHandler(private val manual: Boolean,
                                  private val presenter: FilesPresenter,
                                  private val apkVersionCode: Int?) : Function1<List<File>, Unit> {

    override fun invoke(newFiles: List<File>) {
        // Any files present skip the check entirely.
        if (newFiles.isNotEmpty()) {
            return
        }

        if (manual) {
            // Clearing the flag lets UpdateAvailabilityHandler respond even after an earlier check
            // set it.
            presenter.setDontUpdate(false)
        }
        // Saved as epoch milliseconds under last_update_check, before the request starts.
        presenter.preferencesUtil.save("last_update_check",
                System.currentTimeMillis())
        // Kept in the presenter's disposables so the subscription can be disposed with the others.
        presenter.disposables += presenter.retroUpdateModel.checkForUpdate(manual).subscribe(
                Consumer(UpdateAvailabilityHandler(presenter, manual, apkVersionCode)::invoke), Consumer(UpdateCheckErrorHandler(manual, presenter)::invoke))
    }
}
