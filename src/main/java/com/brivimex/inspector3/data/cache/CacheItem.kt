/*
 * A Realm record for one cache entry, whose primary key is the hash of its key. Storing the same
 * key again therefore replaces the existing entry.
 */
package com.brivimex.inspector3.data.cache

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class CacheItem : RealmObject {

    @PrimaryKey
    private var id: Long = 0

    private var key: String? = ""

    var data: String? = ""
        private set

    private var until: Long = 0

    constructor()

    constructor(key: String, data: String, until: Long) : this() {
        this.id = Cache.calculateHash(key)
        this.key = key
        this.data = data
        this.until = until
    }

    override fun toString(): String = "CacheItem[$id] (until $until) $key"
}
