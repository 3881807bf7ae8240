/*
 * Holds a location record filled by Gson from API fields and stored by Realm, including default
 * salary and cost values. Every setter is private, so values arrive through deserialization or
 * Realm rather than from callers. toString returns the name for display.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

open class Location : RealmObject() {

    /**
     * Primary key; 0 until filled from data.
     */
    @SerializedName(value = "Id")
    @PrimaryKey
    var id: Int = 0
        private set

    @SerializedName(value = "Name")
    @Required
    var name: String = ""
        private set

    /**
     * Default salary and cost values are kept as the strings received, with null when the API
     * omits them; callers must parse them.
     */
    @SerializedName(value = "DefaultSalary")
    var defaultSalary: String? = null
        private set

    @SerializedName(value = "DefaultSalaryPaint")
    var defaultSalaryPaint: String? = null
        private set

    @SerializedName(value = "DefaultEnvironmentCost")
    var defaultEnvironmentCost: String? = null
        private set

    @SerializedName(value = "DefaultAntirustCost")
    var defaultAntiRustCost: String? = null
        private set

    @SerializedName(value = "DefaultPaintProductCost")
    var defaultPaintProductCost: String? = null
        private set

    @SerializedName(value = "DefaultSmallMaterialCost")
    var defaultSmallMaterialCost: String? = null
        private set

    /**
     * Gives the plain name, so list views can display the object directly.
     */
    override fun toString(): String {
        return name
    }
}
