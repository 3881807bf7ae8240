/*
 * Stand-in for the storage engine of Realm Java (native, Android-only): an in-memory object store.
 * Managed objects are the stored instances themselves; each class has a table of them keyed by
 * primary key (or by identity when the class has none).
 */
package io.realm

import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.Collections
import java.util.Date
import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentHashMap

class Store {
    val tables = HashMap<String, LinkedHashMap<Any?, Any>>()
    val classes = HashMap<String, Class<*>>()
    /** Field names per class name: the schema that DynamicRealm reads and changes. */
    val schemaFields = HashMap<String, MutableSet<String>>()
    /** Values of schema fields that the Java class doesn't have. */
    val extras = IdentityHashMap<Any, HashMap<String, Any?>>()

    fun register(cls: Class<*>): LinkedHashMap<Any?, Any> {
        classes[cls.simpleName] = cls
        schemaFields.getOrPut(cls.simpleName) { meta(cls).stored.mapTo(LinkedHashSet()) { it.name } }
        return tables.getOrPut(cls.simpleName) { LinkedHashMap() }
    }

    fun rows(className: String): List<Any> = tables[className]?.values?.toList() ?: emptyList()

    fun extra(row: Any) = extras.getOrPut(row) { HashMap() }

    /**
     * Stores [obj], or overwrites the stored object with its primary key, cascading through links and lists.
     * [done] holds the objects already copied by equality (equals/hashCode), as Realm's copyToRealmOrUpdate does.
     */
    fun upsert(obj: Any, done: HashMap<Any, Any>): Any {
        done[obj]?.let { return it }
        val meta = meta(obj.javaClass)
        val table = register(obj.javaClass)
        val key = meta.key(obj)
        val target = table[key] ?: newInstance(obj.javaClass)
        done[obj] = target
        table[if (meta.pk == null) meta.key(target) else key] = target
        (target as? RealmObject)?.realmStore = this
        for (f in meta.stored) {
            f.set(target, when (val v = f.get(obj)) {
                is RealmModel -> upsert(v, done)
                is RealmList<*> -> RealmList<Any?>().also { list ->
                    v.mapTo(list) { if (it is RealmModel) upsert(it, done) else it }
                    list.store = this
                }
                else -> v
            })
        }
        return target
    }

    fun copy(obj: Any, done: IdentityHashMap<Any, Any>): Any {
        done[obj]?.let { return it }
        val copy = newInstance(obj.javaClass)
        done[obj] = copy
        for (f in meta(obj.javaClass).stored) f.set(copy, detach(f.get(obj), done))
        return copy
    }

    private fun detach(value: Any?, done: IdentityHashMap<Any, Any>): Any? = when (value) {
        is RealmModel -> copy(value, done)
        is RealmList<*> -> RealmList<Any?>().also { list -> value.mapTo(list) { detach(it, done) } }
        is Date -> Date(value.time)
        else -> value
    }

    /** Removes the stored ones of [objects]; links to them become null and lists drop them. */
    fun delete(objects: Collection<Any>) {
        val gone = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
        for (o in objects.map { if (it is DynamicRealmObject) it.row else it }) {
            val table = tables[o.javaClass.simpleName] ?: continue
            val key = meta(o.javaClass).key(o)
            if (table[key] === o) {
                table.remove(key)
                extras.remove(o)
                (o as? RealmObject)?.realmStore = null
                gone += o
            }
        }
        if (gone.isEmpty()) return
        for (table in tables.values) for (row in table.values) for (f in meta(row.javaClass).links) {
            val v = f.get(row)
            if (v is RealmList<*>) v.removeIf { it in gone } else if (v != null && v in gone) f.set(row, null)
        }
    }
}

/** The fields of a model class, found by reflection and kept per class. */
internal class Meta(cls: Class<*>) {
    val byName = HashMap<String, Field>()
    val stored = ArrayList<Field>()
    val links: List<Field>
    val pk: Field?

    init {
        var c: Class<*>? = cls
        while (c != null && c != RealmObject::class.java && c != Any::class.java) {
            for (f in c.declaredFields) {
                if (Modifier.isStatic(f.modifiers) || f.isSynthetic || f.name in byName) continue
                f.isAccessible = true
                byName[f.name] = f
                if (!Modifier.isTransient(f.modifiers) && !f.isAnnotationPresent(Ignore::class.java)) stored += f
            }
            c = c.superclass
        }
        links = stored.filter { RealmModel::class.java.isAssignableFrom(it.type) || it.type == RealmList::class.java }
        pk = stored.find { it.isAnnotationPresent(PrimaryKey::class.java) }
            ?: byName[PRIMARY_KEYS[cls.simpleName] ?: "id"]
    }

    fun field(name: String) = byName[name] ?: throw IllegalArgumentException("Invalid field name: '$name'")

    /** The table key: the primary key's value, else the object's identity. */
    fun key(obj: Any): Any? = if (pk != null) pk.get(obj) else IdentityKey(obj)

    companion object {
        /**
         * Primary keys the models' sources don't mark and that aren't `id`: CustomField and EstimationConfig
         * from the generated proxies, UserTemplate from the migration, BodyType from BodyTypeRepository
         * (upserts by primary key, removes by key).
         */
        private val PRIMARY_KEYS = mapOf(
            "CustomField" to "dbId", "EstimationConfig" to "locationId", "UserTemplate" to "name", "BodyType" to "key"
        )
    }
}

private class IdentityKey(val obj: Any) {
    override fun equals(other: Any?) = other is IdentityKey && other.obj === obj
    override fun hashCode() = System.identityHashCode(obj)
}

private val metas = ConcurrentHashMap<Class<*>, Meta>()

internal fun meta(cls: Class<*>): Meta = metas.getOrPut(cls) { Meta(cls) }

internal fun newInstance(cls: Class<*>): Any = cls.getDeclaredConstructor().apply { isAccessible = true }.newInstance()

/** [value] as the number type of a field of [type], as Realm converts numbers on write. */
internal fun coerce(value: Any?, type: Class<*>): Any? = if (value !is Number) value else when (type) {
    Int::class.java, Int::class.javaObjectType -> value.toInt()
    Long::class.java, Long::class.javaObjectType -> value.toLong()
    Double::class.java, Double::class.javaObjectType -> value.toDouble()
    Float::class.java, Float::class.javaObjectType -> value.toFloat()
    else -> value
}
