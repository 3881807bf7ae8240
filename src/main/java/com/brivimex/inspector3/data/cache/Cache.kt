/*
 * A key-value cache stored in the default Realm, where each entry's id is a 64-bit hash of its
 * key. Each method opens the default instance and closes it before returning, so no Realm object
 * outlives a call. set stores an entry with an expiry time relative to now, then purges all
 * expired entries. hasItem treats expired entries as absent, but get does not check expiry.
 */
package com.brivimex.inspector3.data.cache

import io.realm.Realm

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class Cache {

    companion object {
        fun hasItem(key: String): Boolean {
            val cache = Realm.getDefaultInstance()

            // Only entries whose until is at or after the current time are counted, so an expired
            // entry that has not yet been purged reads as absent.
            val exists = cache.where(CacheItem::class.java)
                .equalTo("id", calculateHash(key))
                .greaterThanOrEqualTo("until", System.currentTimeMillis())
                .count() > 0

            cache.close()

            return exists
        }

        fun get(key: String): CacheItem? {
            val cache = Realm.getDefaultInstance()

            val result = cache.where(CacheItem::class.java)
                .equalTo("id", calculateHash(key))
                .findFirst()

            // copyFromRealm detaches the object so it stays readable after the instance is closed.
            // An unknown id gives null, and an expired entry that has not been purged is still
            // returned here.
            val item = result?.let { cache.copyFromRealm(result) }

            cache.close()

            return item
        }

        fun set(key: String, data: String, until: Long) {
            // The until argument is a duration in milliseconds and is stored as an absolute time.
            // For example, CachePeriod.hours(1) stored at time t expires at t + 3600000.
            val cacheItem = CacheItem(key, data, System.currentTimeMillis() + until)

            val cache = Realm.getDefaultInstance()
            cache.executeTransaction { realmCache ->
                realmCache.copyToRealmOrUpdate(cacheItem)
            }
            cache.close()

            // Every write triggers a purge in its own transaction after the insert, so stale
            // entries are dropped whenever new data arrives.
            clean()
        }

        fun clear() {
            val cache = Realm.getDefaultInstance()

            cache.executeTransaction { realmCache ->
                val items = realmCache.where(CacheItem::class.java).findAll()
                items.deleteAllFromRealm()
            }
            cache.close()
        }

        private fun clean() {
            val cache = Realm.getDefaultInstance()
            cache.executeTransaction { realmCache ->
                val items = realmCache.where(CacheItem::class.java)
                    .lessThan("until", System.currentTimeMillis())
                    .findAll()

                items.deleteAllFromRealm()
            }
            cache.close()
        }

        // The first eight bytes of the SHA-256 digest of the key, read big-endian, form the id
        fun calculateHash(key: String): Long {
            return try {
                val digest = MessageDigest.getInstance("SHA-256")
                digest.update(key.toByteArray())
                val data = padToEightBytes(digest.digest())
                val bb = ByteBuffer.wrap(data)
                bb.order(ByteOrder.BIG_ENDIAN)
                bb.long
            } catch (e: NoSuchAlgorithmException) {
                // If SHA-256 is unavailable, every key maps to id 0.
                0L
            }
        }

        private fun padToEightBytes(array: ByteArray): ByteArray {
            // Arrays of eight or more bytes are returned unchanged, while shorter arrays are
            // zero-padded on the right to eight bytes so getLong has enough data to read.
            if (array.size >= 8) return array

            val longByteArray = ByteArray(8)
            System.arraycopy(array, 0, longByteArray, 0, array.size)
            return longByteArray
        }
    }
}
