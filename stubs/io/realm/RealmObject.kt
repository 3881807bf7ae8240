/*
 * Stand-in for Realm Java's io.realm.RealmModel, RealmObject, RealmList and RealmResults, over the
 * in-memory store of Store.kt. RealmList and RealmResults are plain java.util lists.
 */
package io.realm

interface RealmModel

abstract class RealmObject : RealmModel {
    /** The store holding this object, while it is stored; transient, so Gson and copies skip it. */
    @Transient
    internal var realmStore: Store? = null

    fun deleteFromRealm() {
        val store = checkNotNull(realmStore) { "This object is not managed by Realm" }
        synchronized(store) { store.delete(listOf(this)) }
    }
}

/** A list field of a model. The list of a stored object stores what is added to it. */
@Suppress("UNCHECKED_CAST")
open class RealmList<E>() : ArrayList<E>() {
    @Transient
    internal var store: Store? = null

    constructor(vararg items: E) : this() {
        addAll(items)
    }

    private fun stored(element: E): E {
        val s = store ?: return element
        return if (element is RealmModel) synchronized(s) { s.upsert(element, HashMap()) as E } else element
    }

    override fun add(element: E) = super.add(stored(element))
    override fun add(index: Int, element: E) = super.add(index, stored(element))
    override fun addAll(elements: Collection<E>) = super.addAll(elements.map { stored(it) })
    override fun set(index: Int, element: E) = super.set(index, stored(element))

    /** Deletes the listed objects themselves from the store and empties the list. */
    fun deleteAllFromRealm() {
        store?.let { s -> synchronized(s) { s.delete(filterNotNull()) } }
        clear()
    }
}

/** The result of a query: the stored objects that matched when it ran. */
class RealmResults<E> internal constructor(private val store: Store, items: Collection<E>) : ArrayList<E>(items) {
    fun deleteAllFromRealm(): Boolean {
        val any = isNotEmpty()
        synchronized(store) { store.delete(filterNotNull()) }
        clear()
        return any
    }

    fun createSnapshot() = RealmResults(store, this)
}
