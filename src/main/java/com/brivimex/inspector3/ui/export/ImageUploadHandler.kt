/*
 * Counts a file's images for upload progress. The constructor takes the plate and computes the
 * total, and callers then raise the counters as uploads happen.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.api.model.DocumentOverview
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.PictureStepAnswer

class ImageUploadHandler(file: File) {

    var uploadedImageCount = 0
        private set

    /**
     * The starting 3 is always replaced in init.
     */
    var totalImageCount = 3
        private set

    var licencePlate: String? = null
        private set

    // the overview of the latest uploaded picture
    var uploadedOverview: DocumentOverview? = null

    init {
        licencePlate = file.vehicle?.licensePlate
        // Example: two valid unexported step answers plus three general pictures give 5.
        totalImageCount = getUploadablePictureStepAnswerCount(file) + getUploadedGeneralPictureCount(file)
    }

    /**
     * Get number of valid picture step answers that are not exported yet.
     */
    private fun getUploadablePictureStepAnswerCount(file: File): Int {
        val uploadableImages: MutableList<PictureStepAnswer> = ArrayList()
        for (pictureStepAnswer in file.pictureStepsAnswer) {
            // An answer counts only if validate() passes and it is not exported.
            if (pictureStepAnswer.validate()) {
                if (!pictureStepAnswer.exported) {
                    uploadableImages.add(pictureStepAnswer)
                }
            }
        }
        return uploadableImages.size
    }

    /**
     * Get number of general pictures.
     */
    private fun getUploadedGeneralPictureCount(file: File): Int {
        // Every general picture is counted, with no validation or exported check.
        return file.generalPictures.size
    }


    /**
     * With no argument, the count rises by one.
     */
    fun increaseUploadedImageCount(value: Int = 1) {
        uploadedImageCount += value
    }

    fun increaseTotalImageCount(value: Int) {
        totalImageCount += value
    }
}
