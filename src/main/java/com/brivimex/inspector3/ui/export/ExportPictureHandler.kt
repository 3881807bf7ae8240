/*
 * Combines an upload overview with its picture: it raises the upload counter on the handler and,
 * when a licence plate is known, has the view broadcast the progress, then returns the pair
 * unchanged.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.api.model.DocumentOverview
import com.brivimex.inspector3.data.model.Picture

class ExportPictureHandler(private val imageUploadHandler: ImageUploadHandler,
                           private val presenter: ExportPresenter) : (DocumentOverview, Picture) -> Pair<DocumentOverview, Picture> {

    override fun invoke(overview: DocumentOverview, picStep: Picture): Pair<DocumentOverview, Picture> {
        // The count is raised before the broadcast, so the reported number includes this picture.
        imageUploadHandler.increaseUploadedImageCount()

        if (imageUploadHandler.licencePlate != null) {
            presenter.view
                .sendImageUploadBroadcast(
                    licencePlate = imageUploadHandler.licencePlate!!,
                    totalImageCount = imageUploadHandler.totalImageCount,
                    uploadedImageCount = imageUploadHandler.uploadedImageCount
                )
        }

        return Pair(overview, picStep)
    }
}
