/*
 * Damage details read from JSON, with id, name and type. Equality and hashing depend only on the
 * id.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class DamageDetails : RealmObject() {

    @SerializedName("Id")
    var id: Int = 0
        /**
         * Private setters leave assignment to Gson and Realm.
         */
        private set

    @SerializedName("Name")
    var name: String? = ""
        private set

    @SerializedName("Type")
    private var type: String? = ""

    /**
     * Two records with the same id but different names compare equal, and hashCode returns that id
     * to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DamageDetails

        return if (id == other.id) true else false
    }

    override fun hashCode(): Int {
        return id
    }
}
