/*
 * Describes a custom field's type as mapped from JSON: its id, container, name, kind, length
 * limits and exposure. Only the id can be read from outside. CustomFieldSet matches fields against
 * that id, and create builds the id-only types that CustomField.createForType attaches to new
 * fields.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class CustomFieldType : RealmObject() {

    @SerializedName("Id")
    var id: Int? = null

    @SerializedName("Container")
    private var container: String? = null

    @SerializedName("Name")
    private var name: String? = null

    @SerializedName("Type")
    private var type: String? = null

    @SerializedName("Minlen")
    private var minLength: Int? = null

    @SerializedName("Maxlen")
    private var maxLength: Int? = null

    @SerializedName("ExposeTo")
    private var exposeTo: String? = null

    companion object {

        /**
         * Leaves every other property null and the object unmanaged.
         */
        fun create(type: Int): CustomFieldType {
            val instance = CustomFieldType()
            instance.id = type

            return instance
        }
    }

    object RealmColumn {
        val _TABLE = CustomFieldType::class.java.simpleName
    }

    /**
     * Lists every property, including the private ones that no other code here can read.
     */
    override fun toString(): String {
        return "CustomFieldType(id=$id, container=$container, name=$name, type=$type, " +
                "minLength=$minLength, maxLength=$maxLength, exposeTo=$exposeTo)"
    }
}
