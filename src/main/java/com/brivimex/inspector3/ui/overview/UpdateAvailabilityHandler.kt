/*
 * Acts on an update check result unless the presenter's dontUpdate flag is set: shows the update
 * dialog, or a no-update message.
 */
package com.brivimex.inspector3.ui.overview

import com.brivimex.inspector3.R

internal class UpdateAvailabilityHandler(private val presenter: FilesPresenter,
                                         private val manual: Boolean,
                                         private val apkVersionCode: Int?) : Function1<Boolean, Unit> {

    override fun invoke(isUpdateAvailable: Boolean) {
        if (isUpdateAvailable && !presenter.getDontUpdate()) {
            presenter.view.uploadDialog(manual, apkVersionCode)
            // Returning here leaves dontUpdate unchanged, so a later check can prompt again.
            return
        } else if (!isUpdateAvailable && !presenter.getDontUpdate()) {
            presenter.view.showMessage(R.string.update_none_available)
        }
        // Reached when no update exists or the flag was already true, keeping later results
        // silent.
        presenter.setDontUpdate(true)
    }
}
