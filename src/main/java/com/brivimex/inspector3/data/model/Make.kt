/*
 * Holds a vehicle make filled by Gson from API "Id" and "Name" and stored by Realm. Equality and
 * hashing depend only on id. The name getter and toString both give "" instead of null, and clone
 * gives a shallow copy.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Make : RealmObject(), Cloneable {

    /**
     * Realm table name, taken from the class's simple name.
     */
    object RealmColumn {
        val _TABLE: String = Make::class.java.simpleName
    }

    @SerializedName(value = "Id")
    @PrimaryKey
    private var id: Int? = null
    fun getId(): Int? {
        return id
    }

    @SerializedName(value = "Name")
    var name: String? = null
        get() = if (field.isNullOrEmpty()) "" else field

    private var type: String? = null

    override fun toString(): String {
        return name ?: ""
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Make {
        return super.clone() as Make
    }

    /**
     * Two makes match when their ids match, including when both ids are null; hashCode maps a null
     * id to 0 to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Make
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id ?: 0
    }

}
