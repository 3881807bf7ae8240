/*
 * Declares an upload of a file for an assignment and picture index that emits DocumentOverview
 * results; damageId defaults to null.
 */
package com.brivimex.inspector3.data.api.model

import io.reactivex.Flowable

interface DocumentModel {

    fun uploadFilePictures(assignmentId: Int, filePath: String,
                           pictureIndex: Int, damageId: Int? = null): Flowable<DocumentOverview>
}
