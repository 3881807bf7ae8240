/*
 * A Realm-stored body type read from JSON using Gson field names, with localized names. Equality
 * and hashCode depend only on key, and toString shows the name chosen for the default locale's
 * language.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

import java.util.Locale

open class BodyType: RealmObject() {
    @SerializedName("Key")
    var key: String = ""

    @SerializedName("Name")
    var name: String = ""

    @SerializedName("NameEn")
    var nameEn: String? = null

    @SerializedName("NameDe")
    var nameDe: String? = null

    @SerializedName("NameNl")
    var nameNl: String? = null

    @SerializedName("NameFr")
    var nameFr: String? = null

    @SerializedName("NameIt")
    var nameIt: String? = null

    @SerializedName("NameEs")
    var nameEs: String? = null

    fun getNameTranslated(): String {

        // The default locale is read on every call, so the result follows later locale changes.
        val appLocale : String = Locale.getDefault().language
        val id = when(appLocale){
            "en" -> nameEn
            "de" -> nameDe
            "nl" -> nameNl
            "fr" -> nameFr
            "it" -> nameIt
            "es" -> nameEs
            else-> null
        }

        // Falls back to English, then to the untranslated name; e.g. language "pt" gives nameEn if
        // it is set, otherwise name.
        return id ?: nameEn ?: name

    }

    override fun toString(): String {
        return getNameTranslated()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BodyType

        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
