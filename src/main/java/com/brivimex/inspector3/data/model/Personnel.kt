/*
 * Realm-stored staff record read from JSON by Gson, holding an id, names, activity flags, a
 * language, a location id and a team.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class Personnel(

        @SerializedName("Id")
        var id: Int? = null,

        @SerializedName("Name")
        var name: String? = null,

        @SerializedName("Forename")
        var foreName: String? = null,

        @SerializedName("InInspection")
        var inInspection: Boolean = false,

        @SerializedName("Active")
        var isActive: Boolean = false,

        @SerializedName("Number")
        var number: String? = null,

        @SerializedName("Language")
        var language: String? = null,

        @SerializedName("LocationId")
        var locationId: Int? = null,

        @SerializedName("Team")
        var team: String? = null
) : RealmObject() {

    /**
     * String.format prints a null name part as "null". Example: foreName null with name "Meyer"
     * gives "null Meyer".
     */
    override fun toString(): String = String.format("%s %s", foreName, name)
}
