/*
 * Realm-stored record read from JSON by Gson, holding an id, a name and a Make. Equality and
 * hashing use only the id, so a clone or a fresh copy from JSON counts as the same model.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class Model(
        @SerializedName("Id")
        var id: Int? = null,

        @SerializedName("Name")
        private var name: String? = null,

        @SerializedName("Make")
        var modelMake: Make? = null
) : RealmObject(), Cloneable {

    fun setName(name: String?) {
        this.name = name
    }

    /**
     * Null and empty names both come back as an empty string, so callers never receive null.
     */
    fun getName(): String {
        return if (name.isNullOrEmpty()) "" else name!!
    }

    override fun toString(): String = name ?: ""

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Model {
        return super.clone() as Model
    }

    /**
     * Name and make are ignored here, and two instances that both have a null id are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Model

        if (id != other.id) return false

        return true
    }

    /**
     * A null id hashes to 0, which matches equals treating two null ids as the same.
     */
    override fun hashCode(): Int {
        return id ?: 0
    }

    object RealmColumn {
        val _TABLE = Model::class.java.simpleName
    }

}
