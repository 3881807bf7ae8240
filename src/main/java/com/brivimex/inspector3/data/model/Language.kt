/*
 * Holds a language that the app lists and sorts, with Gson filling fields from API names and Realm
 * storing them. Its display text comes from a string resource keyed by locale, falling back to the
 * stored name. Both sort methods put default languages first, then active ones, then order by name
 * or by translated name.
 */
package com.brivimex.inspector3.data.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

open class Language : RealmObject(), Comparable<Language> {

    /**
     * Realm table name, taken from the class's simple name.
     */
    object RealmColumn {
        val _TABLE: String = Language::class.java.simpleName
    }

    @SerializedName("Id")
    @PrimaryKey
    private var id: Int? = null
    fun getId() : Int?{
        return id
    }

    @SerializedName("Name")
    @Required
    private var name: String = ""

    @SerializedName("Code")
    @Required
    private var code: String? = ""
    fun getCode(): String? {
        return code
    }

    @SerializedName("CountryCode")
    @Required
    private var countryCode: String? = ""

    @SerializedName("Locale")
    @Required
    private var locale: String? = ""
    fun getLocale() : String?{
        return locale
    }

    /**
     * Builds a resource name such as "language_nl" for locale "nl"; if no such string exists,
     * getString throws and the catch returns name instead.
     */
    fun getTranslation(context: Context): String {
        return try {
            val res = context.resources.getIdentifier("language_$locale", "string", context.packageName)
            context.resources.getString(res)
        } catch (e: Exception) {
            name
        }
    }

    @SerializedName(value = "Active")
    private var isActive: Boolean = true

    @SerializedName(value = "Default")
    private var isDefault: Boolean = false

    /**
     * Default before non-default, then active before inactive, then plain string order of name,
     * e.g. an inactive default language still sorts before an active non-default one.
     */
    override fun compareTo(other: Language): Int {
        return when {
            isDefault != other.isDefault -> if (isDefault) -1 else 1
            isActive != other.isActive -> if (isActive) -1 else 1
            else -> name.compareTo(other.name)
        }
    }

    /**
     * Same ordering as compareTo, but ties are broken by the translated names, so the order
     * follows the device's resources.
     */
    fun compareTo(other: Language, context: Context): Int {
        return when {
            isDefault != other.isDefault -> if (isDefault) -1 else 1
            isActive != other.isActive -> if (isActive) -1 else 1
            else -> getTranslation(context).compareTo(other.getTranslation(context))
        }
    }
}
