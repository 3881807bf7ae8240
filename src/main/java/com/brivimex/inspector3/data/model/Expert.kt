/*
 * Represents an expert record that Gson maps from the serialized names and that Realm stores. The
 * secondary constructor reads a DynamicRealmObject by field name, and copyTo writes the same
 * fields back, so the two key lists must stay in step. id is read there but not written, and
 * informexNumber is neither read nor written. Language always passes through setLanguage, which
 * normalises it.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName
import com.brivimex.inspector3.utils.LogManager

import io.realm.DynamicRealmObject
import io.realm.RealmObject

open class Expert() : RealmObject(), Cloneable {

    @SerializedName(value = "Businessnr")
    private var businessNr: String? = null

    @SerializedName(value = "Email")
    private var email: String? = null

    @SerializedName(value = "Id")
    var id: Int? = null

    @SerializedName(value = "Informexnr")
    var informexNumber: String? = null

    @SerializedName(value = "Language")
    private var language: String? = null

    @SerializedName(value = "Mobile")
    private var mobile: String? = null

    @SerializedName(value = "Name")
    var name: String? = null
        get() {
            return if (field != null && field!!.isNotEmpty()) {
                field
            } else {
                ""
            }
        }

    @SerializedName(value = "Tel")
    private var tel: String? = null

    @SerializedName(value = "VatLiable")
    private var vatLiable = false

    /**
     * The keys used here must match the dynamic schema. Language goes through setLanguage, so a
     * stored "en_UK" is normalised as well.
     */
    constructor(realmObject: DynamicRealmObject) : this()  {
        id = realmObject.getInt("id")
        name = realmObject.getString("name")
        email = realmObject.getString("email")
        mobile = realmObject.getString("mobile")
        tel = realmObject.getString("tel")
        setLanguage(realmObject.getString("language"))
        vatLiable = realmObject.getBoolean("vatLiable")
        businessNr =  realmObject.getString("businessNr")
    }

    fun setLanguage(language: String?) {
        // "en_UK" is stored as the standard "en_GB"
        val unCountedLanguage = if (language == "en_UK") {
            "en_GB"
        } else {
            language
        }
        this.language = unCountedLanguage
    }

    override fun toString() = name ?: "---"

    /**
     * Makes a shallow copy via Object.clone, made public with an Expert return type so callers
     * need no cast.
     */
    public override fun clone(): Expert {
        return super.clone() as Expert
    }

    fun isValidForApi(): Boolean {
        LogManager.d("EXPORT_LOG","START - Expert.isValidForApi()")
        LogManager.d("EXPORT_LOG","FLOW - Expert.isValidForApi() - name = $name")
        return !(name == null)
    }

    /**
     * Null fields are skipped, so the target keeps its existing values for them, while vatLiable
     * is always written. Returns the same object that was passed in.
     */
    fun copyTo(realmObject: DynamicRealmObject): DynamicRealmObject {
        name?.let { realmObject.set("name", it) }
        email?.let { realmObject.set("email", it) }
        mobile?.let { realmObject.set("mobile", it) }
        tel?.let { realmObject.set("tel", it) }
        language?.let { realmObject.set("language", it) }
        realmObject.set("vatLiable", vatLiable)
        businessNr?.let { realmObject.set("businessNr", it) }
        return realmObject
    }
}
