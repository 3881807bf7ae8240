/*
 * Reacts to a gallery cleanup error event by asking the view to show the clear-gallery failure
 * message; the event itself is never read.
 */
package com.brivimex.inspector3.ui.overview

import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.api.model.CleanupGalleryErrorEvent

import io.reactivex.functions.Consumer

class AttachViewClearGalleryErrorHandler(
    private val mvpView: FilesView
) : Consumer<CleanupGalleryErrorEvent> {

    override fun accept(event: CleanupGalleryErrorEvent?) {
        mvpView.showErrorMessage(R.string.error_clear_gallery_failed);
    }
}
