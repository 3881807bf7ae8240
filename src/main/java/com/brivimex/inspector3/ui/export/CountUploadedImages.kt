/*
 * Credits the handler with one instruction's pictures that are not missing, then re-emits the
 * missing list.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.Instruction
import com.brivimex.inspector3.data.model.Picture

import io.reactivex.Flowable

import org.reactivestreams.Publisher

internal class CountUploadedImages(private val instruction: Instruction, private val handler: ImageUploadHandler) : (List<Picture>) -> Publisher<out List<Picture>> {

    override fun invoke(missingImages: List<Picture>): Publisher<out List<Picture>> {
        // With 5 pictures in the instruction and 2 missing, 3 are counted as uploaded.
        val uploadedImageCount = instruction.pictures.size - missingImages.size
        handler.increaseUploadedImageCount(uploadedImageCount)
        return Flowable.just(missingImages)
    }

}
