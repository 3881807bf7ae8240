/*
 * Stand-in for Realm Java's io.realm.DynamicRealm, DynamicRealmObject, RealmSchema,
 * RealmObjectSchema and FieldAttribute (the migration API): they read and change the schema
 * (class and field names) and the rows of the in-memory store. Fields that a Java class lacks keep
 * their values beside the row.
 */
package io.realm

class DynamicRealm internal constructor(private val store: Store) {
    val schema: RealmSchema get() = RealmSchema(store)

    fun where(className: String) = RealmQuery(store) { store.rows(className).map { DynamicRealmObject(store, it) } }

    fun createObject(className: String, primaryKeyValue: Any?): DynamicRealmObject = synchronized(store) {
        val cls = requireNotNull(store.classes[className]) { "Class '$className' is not in the schema" }
        val row = newInstance(cls)
        meta(cls).pk?.let { it.set(row, coerce(primaryKeyValue, it.type)) }
        // A primary key that is already stored replaces the stored row here, whereas Realm's
        // createObject throws when an object with that primary key exists.
        DynamicRealmObject(store, store.upsert(row, HashMap()))
    }
}

class DynamicRealmObject internal constructor(private val store: Store, internal val row: Any) {
    operator fun get(fieldName: String): Any? {
        val field = meta(row.javaClass).byName[fieldName]
        val v = if (field != null) field.get(row) else store.extra(row)[fieldName]
        return if (v is RealmModel) DynamicRealmObject(store, v) else v
    }

    operator fun set(fieldName: String, value: Any?) {
        val v = if (value is DynamicRealmObject) value.row else value
        val field = meta(row.javaClass).byName[fieldName]
        if (field != null) field.set(row, coerce(v, field.type)) else store.extra(row)[fieldName] = v
    }

    fun getInt(fieldName: String) = (get(fieldName) as Number).toInt()
    fun getString(fieldName: String) = get(fieldName) as String?
    fun getBoolean(fieldName: String) = get(fieldName) as Boolean
    fun isNull(fieldName: String) = get(fieldName) == null
    fun setDouble(fieldName: String, value: Double) = set(fieldName, value)
}

class RealmSchema internal constructor(private val store: Store) {
    operator fun get(className: String) = if (contains(className)) RealmObjectSchema(store, className) else null

    fun contains(className: String) = className in store.schemaFields

    fun create(className: String): RealmObjectSchema {
        store.schemaFields.getOrPut(className) { LinkedHashSet() }
        return RealmObjectSchema(store, className)
    }

    fun createWithPrimaryKeyField(className: String, fieldName: String, fieldType: Class<*>) =
        create(className).addField(fieldName, fieldType, FieldAttribute.PRIMARY_KEY)
}

class RealmObjectSchema internal constructor(private val store: Store, private val className: String) {
    fun interface Function {
        fun apply(obj: DynamicRealmObject)
    }

    private val fields get() = store.schemaFields.getValue(className)

    private fun known(fieldName: String) = apply { require(fieldName in fields) { "Field '$fieldName' does not exist in '$className'" } }

    fun hasField(fieldName: String) = fieldName in fields

    /**
     * Only the name is recorded; the field type and the attributes are ignored, so
     * createWithPrimaryKeyField sets no primary key in this stub, unlike Realm, which adds a typed
     * column with those attributes.
     */
    fun addField(fieldName: String, fieldType: Class<*>, vararg attributes: FieldAttribute) = apply {
        require(fields.add(fieldName)) { "Field already exists in '$className': $fieldName" }
    }

    fun addRealmObjectField(fieldName: String, objectSchema: RealmObjectSchema) = addField(fieldName, RealmModel::class.java)
    fun addRealmListField(fieldName: String, objectSchema: RealmObjectSchema) = addField(fieldName, RealmList::class.java)
    /**
     * These three only check that the field exists and change nothing, whereas Realm changes the
     * schema.
     */
    fun addPrimaryKey(fieldName: String) = known(fieldName)
    fun setRequired(fieldName: String, required: Boolean) = known(fieldName)
    fun setNullable(fieldName: String, nullable: Boolean) = known(fieldName)

    fun removeField(fieldName: String) = known(fieldName).apply {
        fields.remove(fieldName)
        store.rows(className).forEach { store.extra(it).remove(fieldName) }
    }

    fun renameField(currentFieldName: String, newFieldName: String) = known(currentFieldName).apply {
        fields.remove(currentFieldName)
        fields.add(newFieldName)
        store.rows(className).map { DynamicRealmObject(store, it) }.forEach { obj ->
            val v = obj[currentFieldName]
            store.extra(obj.row).remove(currentFieldName)
            obj[newFieldName] = v
        }
    }

    fun transform(function: Function) = apply {
        store.rows(className).forEach { function.apply(DynamicRealmObject(store, it)) }
    }
}

enum class FieldAttribute { INDEXED, PRIMARY_KEY, REQUIRED }
