/*
 * A Realm-stored field value tagged with a field type. A new field gets a local dbId, and the
 * JSON-mapped "Id" is kept apart from it.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName

import io.realm.Realm
import io.realm.RealmObject

open class CustomField : RealmObject() {
    var dbId: Int? = null

    @SerializedName("Value")
    var value: String? = null

    @SerializedName("Type")
    var type: CustomFieldType? = null

    @SerializedName("Id")
    private var id: Int? = null

    companion object {

        /**
         * Opens the default Realm and picks the next dbId. If the stored dbIds are 1, 2 and 5, the
         * new field gets 6; an empty table gives 1. It then writes the field, with no value yet,
         * and closes the Realm. The returned object stays unmanaged, so later changes to it are
         * not written by this call.
         */
        fun createForType(type: Int): CustomField {
            val instance = CustomField()
            val realm = Realm.getDefaultInstance()

            // local id: one past the highest stored id
            instance.dbId = (realm.where(CustomField::class.java).max("dbId")?.toInt() ?: 0) + 1
            instance.type = CustomFieldType.create(type)

            realm.executeTransaction { realmDb -> realmDb.insertOrUpdate(instance) }
            realm.close()

            return instance
        }
    }

    object RealmColumn {
        /**
         * Resolves to the simple class name, "CustomField".
         */
        val _TABLE = CustomField::class.java.simpleName
    }

    override fun toString(): String {
        return "CustomField(dbId=$dbId, id=$id, type=$type, value=$value)"
    }
}
