/*
 * Keeps expert and insurer fields in two Realm lists, each keyed by the id of its field type.
 * Getters return the value or dbId of the first field whose type id matches. Value setters update
 * that field, or create and store a new one through CustomField.createForType and append it. dbId
 * setters change only a field that already exists. cleanForExport drops untyped fields before the
 * set is sent out.
 */
package com.brivimex.inspector3.data.model

import android.text.TextUtils

import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject

open class CustomFieldSet : RealmObject() {
    @SerializedName("expert")
    var expertFields: RealmList<CustomField>? = RealmList()

    @SerializedName("insurer")
    var insurerFields: RealmList<CustomField>? = RealmList()

    /**
     * Returns null when the list is null, when no field has that type id, or when the matching
     * field has no dbId.
     */
    fun getExpertFieldDbId(typeId: Int): Int? {
        return expertFields?.firstOrNull { it.type?.id == typeId }?.dbId
    }

    fun getInsurerFieldDbId(typeId: Int): Int? {
        return insurerFields?.firstOrNull { it.type?.id == typeId }?.dbId
    }

    /**
     * Unlike setExpertFieldByTypeId, this never creates a field: a null dbId or an unknown type id
     * leaves the set unchanged.
     */
    fun setExpertFieldDbId(typeId: Int, fieldDbId: Int?) {
        if (fieldDbId == null) {
            return
        }

        val expertField = expertFields?.firstOrNull { it.type?.id == typeId }
        expertField?.dbId = fieldDbId
    }

    fun setInsurerFieldDbId(typeId: Int, fieldDbId: Int?) {
        if (fieldDbId == null) {
            return
        }

        val expertField = insurerFields?.firstOrNull { it.type?.id == typeId }
        expertField?.dbId = fieldDbId
    }

    fun getExpertFieldByTypeId(typeId: Int): String? {
        return expertFields?.firstOrNull { it.type?.id == typeId }?.value
    }

    fun getInsurerFieldByTypeId(typeId: Int): String? {
        return insurerFields?.firstOrNull { it.type?.id == typeId }?.value
    }

    /**
     * Recreates a null list first, so the append below cannot be skipped. On a miss, the new field
     * is stored with no value, and the value is set only on the in-memory object after it is
     * appended.
     */
    fun setExpertFieldByTypeId(typeId: Int, value: String) {
        if (expertFields == null) {
            expertFields = RealmList()
        }

        val field = expertFields?.firstOrNull { it.type?.id == typeId }
        if (field == null) {
            val newField = CustomField.createForType(typeId)
            expertFields?.add(newField)

            // The copy written to Realm inside createForType has a null value; only this list
            // entry carries the value.
            newField.value = value
        } else {
            field.value = value
        }
    }

    fun setInsurerFieldByTypeId(typeId: Int, value: String) {
        if (insurerFields == null) {
            insurerFields = RealmList()
        }

        val field = insurerFields?.firstOrNull { it.type?.id == typeId }
        if (field == null) {
            val newField = CustomField.createForType(typeId)
            insurerFields?.add(newField)

            newField.value = value
        } else {
            field.value = value
        }
    }

    /**
     * Rebuilds each list with only typed fields. For example, [A(type 3), B(type null)] becomes
     * [A]. A null list stays null.
     */
    fun cleanForExport() {
        expertFields?.let {
            val fields = it.filter { field -> field.type != null }
            // A new RealmList replaces the old reference rather than removing entries in place.
            expertFields = RealmList(*fields.toTypedArray())
        }

        insurerFields?.let {
            val fields = it.filter { field -> field.type != null }
            insurerFields = RealmList(*fields.toTypedArray())
        }
    }

    override fun toString(): String {
        // A null list prints as empty rather than as "null".
        return "CustomFieldSet(expertFields=${TextUtils.join(", ", expertFields ?: listOf<CustomField>())}, " +
                "insurerFields=${TextUtils.join(", ", insurerFields ?: listOf<CustomField>())})"
    }

    object RealmColumn {
        val _TABLE = CustomFieldSet::class.java.simpleName
    }
}
