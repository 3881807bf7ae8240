/*
 * Builds a Vehicle from a vehicle JSON object by copying fields one at a time through
 * null-tolerant helpers. Each helper returns null, or its default, when the key is absent or holds
 * JSON null. It does the same when the value can't be converted, because the conversion exception
 * is caught. A single bad field therefore leaves only that property unset instead of failing the
 * whole vehicle. Make and Model are nested objects, and only their Name is kept.
 */
package com.brivimex.inspector3.data.api.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.brivimex.inspector3.data.model.Vehicle
import java.lang.reflect.Type

class VehicleDeserializer : JsonDeserializer<Vehicle> {
    /**
     * A null element gives null, but a non-object element makes asJsonObject throw, and nothing
     * here catches that.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Vehicle? {
        json?.let {
            val jsonObject = it.asJsonObject
            val vehicle = Vehicle()

            // JsonObject key lookup is case-sensitive, so keys such as "Id" and "VinCode" must
            // match the server spelling exactly.
            vehicle.id = getInt(jsonObject, "Id")

            vehicle.licensePlate = getString(jsonObject,"Licenseplate")
            vehicle.vatDeductability = getDouble(jsonObject, "Vatdeductability")
            vehicle.make = getMake(jsonObject)
            vehicle.model = getModel(jsonObject)
            vehicle.color = getString(jsonObject, "Colour")
            vehicle.colorCode = getString(jsonObject, "Colourcode")


            vehicle.vin = getString(jsonObject, "Vin")
            vehicle.vinCode = getString(jsonObject, "VinCode")


            vehicle.bodyType = getString(jsonObject, "Bodytype")
            vehicle.type = getString(jsonObject, "Type")
            return vehicle
        }
        return null
    }

    /**
     * Reads Make.Name. If Make is a primitive or an array, getAsJsonObject throws a
     * ClassCastException, which is caught and returns null.
     */
    private fun getMake(jsonObject: JsonObject): String? {
        try {
            if (jsonObject.has("Make") && jsonObject["Make"] != null && !jsonObject["Make"].isJsonNull) {
                val makeObject = jsonObject.getAsJsonObject("Make")
                return if (makeObject.has("Name") && makeObject["Name"] != null && !makeObject["Name"].isJsonNull) {
                    makeObject["Name"].asString
                } else null
            }
        } catch (e: Exception) {
            return null
        }
        return null
    }

    private fun getModel(jsonObject: JsonObject): String? {
        try {
            if (jsonObject.has("Model") && jsonObject["Model"] != null && !jsonObject["Model"].isJsonNull) {
                val modelObject = jsonObject.getAsJsonObject("Model")
                return if (modelObject.has("Name") && modelObject["Name"] != null && !modelObject["Name"].isJsonNull) {
                    modelObject["Name"].asString
                } else null
            }
        } catch (e: Exception) {
            return null
        }
        return null
    }

    /**
     * asInt parses numeric strings, so {"Id": "12"} gives 12. {"Id": "abc"} throws
     * NumberFormatException and yields default.
     */
    private fun getInt(jsonObject: JsonObject, name: String, default: Int? = null): Int? {
        try {
            return if (jsonObject.has(name) && jsonObject[name] != null && !jsonObject[name].isJsonNull)
                jsonObject[name].asInt
            else
                default
        } catch (e: Exception) {
            return default
        }
    }

    private fun getDouble(jsonObject: JsonObject, name: String, default: Double? = null): Double? {
        try {
            return if (jsonObject.has(name) && jsonObject[name] != null && !jsonObject[name].isJsonNull)
                jsonObject[name].asDouble
            else
                default
        } catch (e: Exception) {
            return default
        }
    }

    /**
     * asString also converts numbers and booleans, so {"Colour": 5} becomes "5". An object or
     * array value throws and yields default.
     */
    private fun getString(jsonObject: JsonObject, name: String, default: String? = null): String? {
        try {
            return if (jsonObject.has(name) && jsonObject[name] != null && !jsonObject[name].isJsonNull)
                jsonObject[name].asString
            else
                default
        } catch (e: Exception) {
            return default
        }
    }
}
