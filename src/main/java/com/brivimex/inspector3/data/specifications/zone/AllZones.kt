/*
 * Loads every stored Zone from the default Realm as detached copies, emitted once as a list to
 * each subscriber.
 */
package com.brivimex.inspector3.data.specifications.zone

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.Zone
import io.reactivex.Flowable
import io.realm.Realm

class AllZones : RealmSpecification<List<Zone>> {
    override fun getResults(): Flowable<List<Zone>> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            val zones = realm.where(Zone::class.java).findAll()
            // Detached copies stay readable after the close below; an empty table yields an empty
            // list.
            val zonesCopy = realm.copyFromRealm(zones)
            realm.close()
            return@fromCallable zonesCopy
        }
    }
}
