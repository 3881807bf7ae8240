/*
 * Realm-stored record of a picture taken for a step. It holds ids, a category number, the step,
 * the image's file path and an export flag.
 */
package com.brivimex.inspector3.data.model

import io.realm.RealmObject
import java.io.File

open class PictureStepAnswer : RealmObject() {
  var id: Int? = null
  var fileId: Int? = null
  var categoryNr: Int = 5
  var pictureStep: PhotoRoundAction? = null
  var picturePath: String? = null
  var exported = false

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (javaClass != other?.javaClass) {
      return false
    }

    other as PictureStepAnswer

    if (id != other.id) {
      return false
    }

    return true
  }

  override fun hashCode(): Int {
    return id ?: 0
  }

  /**
   * True only when a non-empty path is set and that file exists on disk, so a null path gives
   * false.
   */
  fun validate(): Boolean {
    return picturePath?.isNotEmpty() == true && File(picturePath).exists()
  }
}
