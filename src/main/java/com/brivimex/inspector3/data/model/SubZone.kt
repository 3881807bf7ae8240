/*
 * Realm-stored sub-zone from the API, holding its parent Zone and names in six languages. Reading
 * name returns the name for the device's current language instead of a stored field, falling back
 * to English.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.util.Locale

open class SubZone : RealmObject() {
  @SerializedName("Id") var id: Int? = null
  @SerializedName("Zone") var zone: Zone? = null
  @SerializedName("Name") var name: String? = null
    get() = nameTranslated
  @SerializedName("NameFr") private var nameFr: String? = null
  @SerializedName("NameEn") private var nameEn: String? = null
  @SerializedName("NameDe") private var nameDe: String? = null
  @SerializedName("NameIt") private var nameIt: String? = null
  @SerializedName("NameEs") private var nameEs: String? = null
  @SerializedName("NameNl") private var nameNl: String? = null

  val nameTranslated: String?
    get() {
      // The locale is read on each call, so a language change takes effect without reloading. For
      // example, language "it" with nameIt null yields nameEn, and an unlisted language such as
      // "pt" also yields nameEn.
      return when (Locale.getDefault().language) {
        "en" -> nameEn
        "fr" -> nameFr ?: nameEn
        "de" -> nameDe ?: nameEn
        "it" -> nameIt ?: nameEn
        "es" -> nameEs ?: nameEn
        "nl" -> nameNl ?: nameEn
        else -> nameEn
      }
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (javaClass != other?.javaClass) {
      return false
    }

    other as SubZone

    if (id != other.id) {
      return false
    }

    return true
  }

  override fun hashCode(): Int {
    return id ?: 0
  }
}
