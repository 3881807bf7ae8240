/*
 * Realm-stored contact record filled from JSON by Gson, with name, phone, email, VAT and language
 * fields. The name is read through getName, which turns null into an empty string, so filter,
 * toString and isValidForApi all see a non-null value.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName
import com.brivimex.inspector3.utils.LogManager

import io.realm.RealmObject

import java.util.Locale

open class Person(

        @SerializedName("Id")
        var id: Int? = null,

        @SerializedName("Name")
        private var name: String? = null,

        @SerializedName("Tel")
        var tel: String? = null,

        @SerializedName("Mobile")
        var mobile: String? = null,

        @SerializedName("Email")
        var email: String? = null,

        @SerializedName("VatLiable")
        var vatLiable: Boolean = false,

        @SerializedName("Businessnr")
        var businessNr: String? = null,

        language: String? = null
) : RealmObject(), Cloneable {

    /**
     * The en_UK to en_GB rewrite runs only on assignments through this setter. The constructor
     * argument goes straight into the backing field as given, and Gson sets the field by
     * reflection, so neither is rewritten.
     */
    @SerializedName("Language")
    var language: String? = language
        set(value) {
            field = if (value == "en_UK") "en_GB" else value
        }

    /**
     * Only the name is lowercased, using the default locale; filterText is matched as passed.
     * Example: name "Acme" with filter "acm" matches, but with filter "Acm" it does not.
     */
    fun filter(filterText: String): Boolean {
        return getName().lowercase(Locale.getDefault()).contains(filterText)
    }

    fun setName(name: String?) {
        this.name = name
    }

    fun getName(): String {
        return if (name.isNullOrEmpty()) "" else name!!
    }

    override fun toString(): String = getName() ?: "---"

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Person {
        return super.clone() as Person
    }

    fun isValidForApi():Boolean {
        LogManager.d("EXPORT_LOG", "START - Person.isValidForApi()")
        LogManager.d("EXPORT_LOG", "FLOW - Person.isValidForApi() - name = " + getName())
        return getName() != null
    }

    class RealmColumn {
        companion object {
            /**
             * Table name is the simple class name, "Person".
             */
            val _TABLE = Person::class.java.simpleName
        }
    }
}
