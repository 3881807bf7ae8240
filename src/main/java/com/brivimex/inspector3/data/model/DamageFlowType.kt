/*
 * Realm-stored, Gson-mapped damage flow type whose display name comes from per-language name
 * fields, chosen by the device's default locale, with RealmColumn exposing the class's simple name
 * as the table name.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

import java.util.Locale

open class DamageFlowType : RealmObject() {
    @SerializedName("Id")
    var id: Int? = null

    @SerializedName("NameEn")
    private var nameEn: String? = null

    @SerializedName("NameNl")
    private var nameNl: String? = null

    @SerializedName("NameFr")
    private var nameFr: String? = null

    @SerializedName("NameDe")
    private var nameDe: String? = null

    @SerializedName("NameIt")
    private var nameIt: String? = null

    @SerializedName("NameEs")
    private var nameEs: String? = null

    @SerializedName("NamePl")
    private var namePl: String? = null

    @SerializedName("Colour")
    private var colour: String? = null

    /**
     * Picks the field by the default locale's language code, and any unlisted language uses the
     * English field; a null chosen field gives an empty string with no English fallback, so locale
     * "de" with nameDe null returns "".
     */
    val name: String
        get() = when (Locale.getDefault().language) {
            "nl" -> nameNl
            "fr" -> nameFr
            "de" -> nameDe
            "it" -> nameIt
            "es" -> nameEs
            "pl" -> namePl
            else -> nameEn
        } ?: ""

    override fun toString(): String {
        return name
    }

    object RealmColumn {
        val _TABLE: String = DamageFlowType::class.java.simpleName
    }
}
