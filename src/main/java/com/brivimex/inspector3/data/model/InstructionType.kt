/*
 * A Realm-stored instruction type filled from JSON by Gson. Its public properties have private
 * setters, so values come only from deserialization or Realm. getNameTranslated picks a display
 * name based on the device language. Equality and hashing use only id, and a null id hashes to 0.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import java.util.Locale

open class InstructionType : RealmObject() {
    @SerializedName("Id")
    var id: Int? = null
        private set

    @SerializedName("Name")
    var name: String? = null
        private set

    @SerializedName("DisplayEn")
    private var displayEn: String? = null

    @SerializedName("DisplayDe")
    private var displayDe: String? = null

    @SerializedName("DisplayEs")
    private var displayEs: String? = null

    @SerializedName("DisplayFr")
    var displayFr: String? = null
        private set

    @SerializedName("DisplayIt")
    private var displayIt: String? = null

    @SerializedName("DisplayNl")
    var displayNl: String? = null
        private set

    @SerializedName("DisplayPl")
    private var displayPl: String? = null

    @SerializedName("Colour")
    private var colour: String? = null

    @SerializedName("Sort")
    var sort: String? = null
        private set

    @SerializedName("TypeId")
    private var typeId: Int? = null

    @SerializedName("Worktype")
    private var workType: String? = null

    @SerializedName("Zones")
    var zones = RealmList<RealmInt>()
        private set

    /**
     * Matching only on id means that two types with the same id but different names or zones are
     * treated as equal in sets and lists.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InstructionType

        if (this.id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return this.id ?: 0
    }

    /**
     * Looks up the language code of Locale.getDefault(), takes that language's display text and
     * falls back first to displayEn and then to name. For example, with "fr" and a null displayFr,
     * displayEn is returned if set, otherwise name. Any language not listed, such as "pt", follows
     * the English chain.
     */
    fun getNameTranslated(): String? {
        return when (Locale.getDefault().language) {
            "de" -> displayDe ?: displayEn ?: name
            "en" -> displayEn ?: name
            "es" -> displayEs ?: displayEn ?: name
            "fr" -> displayFr ?: displayEn ?: name
            "it" -> displayIt ?: displayEn ?: name
            "nl" -> displayNl ?: displayEn ?: name
            "pl" -> displayPl ?: displayEn ?: name
            else -> displayEn ?: name
        }
    }
}
