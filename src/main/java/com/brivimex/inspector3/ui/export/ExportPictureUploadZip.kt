/*
 * Runs once for each uploaded picture. It raises the handler's uploaded count and, when a licence
 * plate is set, sends the total and uploaded counts through the export view. It then passes the
 * pair on unchanged.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.api.model.DocumentOverview
import com.brivimex.inspector3.data.model.PictureStepAnswer
import com.brivimex.inspector3.ui.base.BasePresenter
import io.reactivex.functions.BiFunction

class ExportPictureUploadZip(
    private val imageUploadHandler: ImageUploadHandler,
    exportPresenter: ExportPresenter
): BiFunction<DocumentOverview, PictureStepAnswer, Pair<DocumentOverview, PictureStepAnswer>> {

    private val presenter: BasePresenter<*> = exportPresenter

    override fun apply(overview: DocumentOverview, picStep: PictureStepAnswer): Pair<DocumentOverview, PictureStepAnswer> {
        // Counting comes before the broadcast, so the uploaded count that is sent already includes
        // this picture.
        imageUploadHandler.increaseUploadedImageCount()
        imageUploadHandler.licencePlate?.let {
            (presenter.view as ExportView).sendImageUploadBroadcast(it, imageUploadHandler.totalImageCount, imageUploadHandler.uploadedImageCount)
        }

        return Pair(overview, picStep)
    }
}
