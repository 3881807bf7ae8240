/*
 * Resolves the zone a Point belongs to: finds the point by id, then emits detached copies of the
 * zones carrying that point's zoneId.
 */
package com.brivimex.inspector3.data.specifications.zone

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.Point
import com.brivimex.inspector3.data.model.Zone
import io.reactivex.Flowable
import io.realm.Realm

class ZoneByPoint(private val id: Int) : RealmSpecification<List<Zone>> {
    override fun getResults(): Flowable<List<Zone>> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            val point = realm.where(Point::class.java).equalTo("id", id).findFirst()
            // A missing point and a point without a zoneId both end in an empty list.
            if (point?.zoneId != null)
            {
                // findAll keeps every zone sharing that id, not just the first.
                val zones = realm.copyFromRealm(realm.where(Zone::class.java).equalTo("id", point.zoneId).findAll())
                realm.close()
                return@fromCallable zones
            } else {
                realm.close()
                return@fromCallable emptyList<Zone>()
            }
        }
    }
}
