/*
 * Realm-stored user template from the API. toString shows its title with the first letter
 * capitalised, so a null title becomes "Null".
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class UserTemplate : RealmObject() {
  @SerializedName("Title") var title: String? = null
  @SerializedName("Language") var language: String? = null
  @SerializedName("Type") var type: String? = null
  @SerializedName("Name") var name: String? = null

  override fun toString(): String {
    return String.format("%s", title).capitalize()
  }
}
