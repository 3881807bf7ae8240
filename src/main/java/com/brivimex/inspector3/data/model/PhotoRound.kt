/*
 * Realm-stored photo round read from JSON by Gson. It has one name per language and a RealmList of
 * its actions. Equality and hashing use only the id, and toString picks the name that matches the
 * device language.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject

import java.util.Locale

open class PhotoRound(
        @SerializedName("Id")
        var id: Int = 0,

        @SerializedName("NameDe")
        var nameDe: String? = null,

        @SerializedName("NameEn")
        var nameEn: String = "",

        @SerializedName("NameEs")
        var nameEs: String? = null,

        @SerializedName("NameFr")
        var nameFr: String? = null,

        @SerializedName("NameIt")
        var nameIt: String? = null,

        @SerializedName("NameNl")
        var nameNl: String? = null,

        @SerializedName("NamePl")
        var namePl: String? = null,

        @SerializedName("inspectorphotoroundactions")
        var photoRoundActions: RealmList<PhotoRoundAction> = RealmList()
) : RealmObject() {

    /**
     * Names and actions are ignored, so two rounds with the same id are equal even if their
     * contents differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PhotoRound

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id
    }

    override fun toString(): String {
        // The key is the default locale's two-letter language code, such as "de". The region part
        // is not used.
        val language = Locale.getDefault().language

        // A language-specific name falls back to nameEn only when it is null, not when it is
        // empty. Example: with locale fr and nameFr null, the result is nameEn. Any language not
        // listed here also uses nameEn.
        return when (language) {
            "de" -> nameDe ?: nameEn
            "nl" -> nameNl ?: nameEn
            "en" -> nameEn
            "fr" -> nameFr ?: nameEn
            "it" -> nameIt ?: nameEn
            "pl" -> namePl ?: nameEn
            "es" -> nameEs ?: nameEn
            else -> nameEn
        }
    }
}
