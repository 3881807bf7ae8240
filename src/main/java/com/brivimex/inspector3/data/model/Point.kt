package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.Ignore

open class Point : RealmObject() {
  @SerializedName("Id") var id: Int? = null
  @SerializedName("Number") var number: Int? = null
  @SerializedName("EstimationId") var estimationId: Int? = null
  @SerializedName("ZoneId") var zoneId: Int? = null
  @SerializedName("FileId") var fileId: Int? = null
  @SerializedName("Damage") var damage: String? = null
  @SerializedName("Remarks") var remarks: String? = null
  @Ignore @SerializedName("Position") private var pmPosition: String = ""

  var position: String? = null
  var x: Float? = null
  var y: Float? = null
  var xSend: Float? = null
  var ySend: Float? = null
  var context: String? = null
  var freePart = false
  var damageDetail: DamageDetails? = null
  var selectedZone: Zone? = null
  var pmID: Int? = null

  // Called just before the point is sent to the API
  fun prepareForSending() {
    // Negative ids are sent as null; null and zero ids are left unchanged.
    if ((id ?: 0) < 0) {
      id = null
    }

    // prepare position by converting X and Y to an array
    pmPosition = String.format("[%.0f,%.0f]", xSend, ySend)

    // If a damage detail is found, set the damage to the name of the model
    if (damageDetail != null) {
      damage = damageDetail?.name
    }

    // If the remarks are empty, set them to null
    if (remarks?.isEmpty() == true) {
      remarks = null
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (javaClass != other?.javaClass) {
      return false
    }

    other as Point

    // Equality and hash use id alone, so points with a null id are equal.
    if (id != other.id) {
      return false
    }

    return true
  }

  override fun hashCode(): Int {
    return id ?: 0
  }
}
