/*
 * Realm zone record with a name in seven languages, filled from JSON by SerializedName keys.
 * getNameTranslated picks the name that matches the device language. Equality and hashing use only
 * id, so copies of a zone with the same id count as one in sets and maps.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.util.Locale

open class Zone : RealmObject() {

    // name in the device language, falling back to English
    fun getNameTranslated(): String? {
        // For example, a device set to "de" with no German name gets nameEn, and a device set to
        // "pt" gets nameEn as well.
        return when (Locale.getDefault().language) {
            "en" -> nameEn ?: nameEn
            "fr" -> nameFr ?: nameEn
            "de" -> nameDe ?: nameEn
            "pl" -> namePl ?: nameEn
            "nl" -> nameNl ?: nameEn
            "it" -> nameIt ?: nameEn
            "es" -> nameEs ?: nameEn
            else -> nameEn
        }
    }

    @SerializedName("Id")
    var id: Int? = null

    @SerializedName("Code")
    var code: String? = null

    @SerializedName("NameWithoutLocation")
    var nameWithoutLocation: String? = null

    @SerializedName("Location")
    var location: String? = null

    @SerializedName("NameEn")
    var nameEn: String? = null

    @SerializedName("NameFr")
    var nameFr: String? = null

    @SerializedName("NameDe")
    var nameDe: String? = null

    @SerializedName("NamePl")
    var namePl: String? = null

    @SerializedName("NameNl")
    var nameNl: String? = null

    @SerializedName("NameIt")
    var nameIt: String? = null

    @SerializedName("NameEs")
    var nameEs: String? = null

    @SerializedName("Context")
    var context: String? = null


    /**
     * Two zones are equal when their ids match, including when both ids are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (javaClass != other?.javaClass) {
            return false
        }

        other as Zone

        if (id != other.id) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, which keeps hashCode consistent with equals.
        return id ?: 0
    }

}
