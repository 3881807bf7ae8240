/*
 * Realm-stored pricing option from the API whose toString gives its name for display.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class Pricing : RealmObject() {
  @SerializedName("Id") var id: Int? = null
  @SerializedName("Name") var name: String = ""

  override fun toString(): String {
    return name
  }
}
