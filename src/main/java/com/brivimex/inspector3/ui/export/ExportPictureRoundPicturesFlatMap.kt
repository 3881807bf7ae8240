/*
 * Handles one picture answer in the picture export. An answer that is not yet exported is uploaded
 * for its file and category, and an exported one skips the upload. Either branch yields at most
 * one pair of overview and answer, which PictureStepAnswerExporter then handles in order. The
 * constructor's answer list appears only in log text.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.api.model.DocumentOverview
import com.brivimex.inspector3.data.model.PictureStepAnswer
import com.brivimex.inspector3.utils.LogManager
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

/**
 * Turns each picture step answer into an upload stream, then hands each pair on to
 * PictureStepAnswerExporter.
 */
class ExportPictureRoundPicturesFlatMap(
    private val fileId: Int,
    private val pictureStepAnswers: List<PictureStepAnswer?>,
    private val exportPresenter: ExportPresenter,
    private val imageUploadHandler: ImageUploadHandler
) : Function<PictureStepAnswer, Publisher<PictureStepAnswer>> {

    override fun apply(it: PictureStepAnswer): Publisher<PictureStepAnswer> {
        LogManager.d(
            "EXPORT_LOG",
            "FLOW - ExportPresenter.exportPictureRoundPictures(" +
                    "fileId = $fileId, " +
                    "pictureStepAnswers = $pictureStepAnswers) - pictureStepAnswer.exported = ${it.exported}"
        )

        // Both branches build a zipped Flowable, and the concatMap chained after the when applies
        // PictureStepAnswerExporter to whichever one was built.
        return when (it.exported) {
            false -> {
                LogManager.d(
                    "EXPORT_LOG",
                    "FLOW - ExportPresenter.exportPictureRoundPictures(" +
                            "fileId = $fileId, " +
                            "pictureStepAnswers = $pictureStepAnswers) - Uploading file pictures(" +
                            "$fileId, " +
                            "${it.picturePath}, " +
                            "${it.categoryNr})"
                )

                // A null picture path becomes an empty string, so uploadFilePictures is still
                // called for answers without a path.
                val zipPacker1 = exportPresenter.documentModel
                    .uploadFilePictures(fileId, it.picturePath ?: "", it.categoryNr)
                val zipPacker2 = Flowable.just(it)
                // ExportPictureUploadZip counts the image and notifies the view only when a pair
                // is built, so progress advances only after the upload emits.
                val biFunction = ExportPictureUploadZip(imageUploadHandler, exportPresenter)

                // The answer side holds one item, so at most one pair comes out; an upload that
                // completes empty yields none, and an upload error ends this stream with that
                // error.
                Flowable.zip(zipPacker1, zipPacker2, biFunction)
            }
            else -> {
                LogManager.d(
                    "EXPORT_LOG",
                    "FLOW - ExportPresenter.exportPictureRoundPictures(" +
                            "fileId = $fileId, " +
                            "pictureStepAnswers = $pictureStepAnswers) - No file pictures to upload"
                )

                // No upload is made here; a DocumentOverview built from null is paired with the
                // answer, so the exporter downstream gets the same pair type.
                val zipPacker1 = Flowable.just(DocumentOverview(null))
                val zipPacker2 = Flowable.just(it)

                // Because this zipper leaves the counters untouched, already exported pictures do
                // not raise the uploaded image count.
                Flowable.zip(zipPacker1, zipPacker2, ExportPictureNoUploadZip)
            }
        }.concatMap(PictureStepAnswerExporter(exportPresenter))
    }
}
