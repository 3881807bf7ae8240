/*
 * Builds the upload chain for one instruction: find which of its pictures are missing, add the
 * rest to the uploaded count, then export each missing picture.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.Instruction
import com.brivimex.inspector3.data.model.Picture
import com.brivimex.inspector3.utils.LogManager

import io.reactivex.Flowable

import org.reactivestreams.Publisher

internal class ExportDamagePicturesForInstruction(private val fileId: Int, private val presenter: ExportPresenter, private val handler: ImageUploadHandler) : (Instruction) -> Publisher<out Picture> {

    override fun invoke(instruction: Instruction): Publisher<out Picture> {
        LogManager.d("EXPORT_LOG", "FLOW - ExportPresenter.exportDamagePictures(fileId = $fileId) - instruction = $instruction")

        // concatMap keeps order and runs one inner publisher at a time, so the missing pictures
        // are exported one after another in the order of the missing list.
        return Flowable.just(instruction.pictures)
                .concatMap(CheckMissingPictures(presenter, fileId))
                .concatMap(CountUploadedImages(instruction, handler))
                .concatMapIterable(FlattenPictures)
                .concatMap(ExportPictureStep(presenter, fileId, handler, instruction))
    }

}
