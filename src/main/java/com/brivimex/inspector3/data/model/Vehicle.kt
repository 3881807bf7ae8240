/*
 * Vehicle record stored through Realm and read from JSON under the SerializedName keys. Several
 * getters turn a null value into a default, so callers get an empty string, or "sedan" for body
 * type, instead of null.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.util.Locale

open class Vehicle : RealmObject(), Cloneable {

    @SerializedName("Id")
    var id: Int? = null

    @SerializedName("Type")
    var type: String? = null

    @SerializedName("Colour")
    var color: String? = null
        get() = field ?: ""

    @SerializedName("Colourcode")
    var colorCode: String? = null
        get() = field ?: ""

    @SerializedName("Model")
    var model: String? = null

    /**
     * Only the getter applies the default; the stored field can still be null.
     */
    @SerializedName("Bodytype")
    var bodyType: String? = null
        get() = field ?: "sedan"

    /**
     * Both null and empty read as "", so the plate checks in filter always have a string to test.
     */
    @SerializedName("Licenseplate")
    var licensePlate: String? = null
        get() = if (field.isNullOrEmpty()) "" else field

    @SerializedName("Vin")
    var vin: String? = null
        get() = field ?: ""

    @SerializedName("VinCode")
    var vinCode: String? = null
        get() = field ?: ""

    @SerializedName("Make")
    var make: String? = null

    @SerializedName("Vatdeductability")
    var vatDeductability: Double? = null

    var exportedMakeData = false

    var exportedModelData = false

    var exported = false

    /**
     * A blank filter matches every vehicle, because the plate is at least "" and contains("") is
     * true. Hyphens are stripped only from the plate, so "ab12" matches plate "AB-12-CD".
     */
    fun filter(filterText: String): Boolean {
        val lowCaseFilter = filterText.lowercase(Locale.getDefault()).trim()

        // Make and model are joined in both orders, so "golf vw" and "vw golf" both match make VW,
        // model Golf.
        return (licensePlate?.lowercase(Locale.getDefault())?.contains(lowCaseFilter) == true
                || licensePlate?.lowercase(Locale.getDefault())?.replace("-", "")?.contains(lowCaseFilter) == true
                || color?.lowercase(Locale.getDefault())?.contains(lowCaseFilter) == true
                || "${make?.lowercase(Locale.getDefault()) ?: ""} ${model?.lowercase(Locale.getDefault()) ?: ""}".trim().contains(lowCaseFilter)
                || "${model?.lowercase(Locale.getDefault()) ?: ""} ${make?.lowercase(Locale.getDefault()) ?: ""}".trim().contains(lowCaseFilter))
    }

    override fun toString(): String {
        // A missing part shows as "---", e.g. only make VW gives "VW ---".
        return "${make ?: "---"} ${model ?: "---"}"
    }

    public override fun clone(): Vehicle {
        val clonedVehicle = super.clone() as Vehicle

        //add custom copies here
        clonedVehicle.make = this.make
        clonedVehicle.model = this.model

        return clonedVehicle
    }

    object RealmColumn {
        val _TABLE: String = Vehicle::class.java.simpleName
    }
}
