/*
 * Receives the pictures the server lacks, credits the upload counter with the rest as already
 * uploaded, then passes the missing list on.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Picture
import com.brivimex.inspector3.utils.LogManager

import io.reactivex.Flowable

class MissingPicturesUploader(private val file: File,
                              private val imageUploadHandler: ImageUploadHandler) : (List<Picture>) -> Flowable<List<Picture>> {

    override fun invoke(missingImages: List<Picture>): Flowable<List<Picture>> {
        LogManager.d("EXPORT_LOG", "FLOW - ${missingImages.size} aren't on the server yet")
        val imagesWithFile = file.generalPictures.size

        // For example, 10 general pictures with 3 missing adds 7; if more are missing than exist,
        // the amount is negative.
        imageUploadHandler.increaseUploadedImageCount(imagesWithFile - missingImages.size)

        return Flowable.just(missingImages)
    }
}
