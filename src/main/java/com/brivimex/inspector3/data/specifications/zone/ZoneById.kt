/*
 * Looks up one zone by its id and emits it as a detached copy in a single-element list, or an
 * empty list when absent.
 */
package com.brivimex.inspector3.data.specifications.zone

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.Zone
import io.reactivex.Flowable
import io.realm.Realm

class ZoneById(private val zoneId: Int) : RealmSpecification<List<Zone>> {
    override fun getResults(): Flowable<List<Zone>> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            val zone = realm.where(Zone::class.java).equalTo("id", zoneId).findFirst()
            if (zone != null)
            {
                // Copied before close so the returned Zone stays usable; only the first match is
                // taken.
                val zoneCopy = realm.copyFromRealm(zone)
                realm.close()
                return@fromCallable listOf(zoneCopy)
            }
            realm.close()
            return@fromCallable emptyList<Zone>()
        }
    }
}
