/*
 * Holds an insurer record that Gson fills from API fields ("Id", "Name" and so on) and Realm
 * stores. A record can also be built from a DynamicRealmObject and written back to one with
 * copyTo, which uses the same lowercase column names as the constructor. Language codes pass
 * through setLanguage on both the constructor path and direct calls, so "en_UK" is stored as
 * "en_GB". clone gives a field-by-field copy for editing outside Realm.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName
import com.brivimex.inspector3.utils.LogManager
import io.realm.DynamicRealmObject
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Insurer : RealmObject, Cloneable {

    @PrimaryKey
    @SerializedName(value = "Id")
    var id: Int? = null

    /**
     * The getter turns null or empty into "", so readers never see null through this property.
     */
    @SerializedName(value = "Name")
    var name: String? = null
        get() = if (field != null && field!!.isNotEmpty()) field else ""

    @SerializedName(value = "Email")
    private var email: String? = null

    @SerializedName(value = "Mobile")
    private var mobile: String? = null

    @SerializedName(value = "Tel")
    private var tel: String? = null

    @SerializedName(value = "Language")
    private var language: String? = null
    /**
     * Maps the one code "en_UK" to "en_GB"; every other value, null included, is stored unchanged.
     */
    fun setLanguage(language: String?) {
        this.language = if (language == "en_UK") "en_GB" else language
    }

    @SerializedName(value = "VatLiable")
    private var vatLiable: Boolean = false

    @SerializedName(value = "Businessnr")
    private var businessNr: String? = null

    constructor()

    /**
     * Reads each column by its lowercase name; the column names here must match the schema used by
     * copyTo.
     */
    constructor(realmObject: DynamicRealmObject) : this() {
        id = realmObject.getInt("id")
        name = realmObject.getString("name")
        email = realmObject.getString("email")
        mobile = realmObject.getString("mobile")
        tel = realmObject.getString("tel")
        setLanguage(realmObject.getString("language"))
        vatLiable = realmObject.getBoolean("vatLiable")
        businessNr = realmObject.getString("businessNr")
    }

    override fun toString(): String {
        return name ?: "---"
    }

    /**
     * Relies on Object.clone, so the copy is shallow.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Insurer {
        return super.clone() as Insurer
    }

    /**
     * Logs the check under the "EXPORT_LOG" tag before returning.
     */
    fun isValidForApi() : Boolean{
        LogManager.d( "EXPORT_LOG", "START - Insurer.isValidForApi()")
        LogManager.d( "EXPORT_LOG", "FLOW - Insurer.isValidForApi() - name = $name")
        return name != null
    }

    /**
     * Writes only non-null fields, so a null here leaves the target's existing value in place;
     * vatLiable is always written because it cannot be null. Returns the same object for chaining.
     */
    fun copyTo(realmObject: DynamicRealmObject): DynamicRealmObject {
        if (name != null) realmObject.set("name", name!!)
        if (email != null) realmObject.set("email", email!!)
        if (mobile != null) realmObject.set("mobile", mobile!!)
        if (tel != null) realmObject.set("tel", tel!!)
        if (language != null) realmObject.set("language", language!!)
        realmObject.set("vatLiable", vatLiable)
        if (businessNr != null) realmObject.set("businessNr", businessNr!!)

        return realmObject
    }
}
