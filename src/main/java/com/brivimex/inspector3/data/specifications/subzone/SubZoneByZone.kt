/*
 * Finds SubZones by the id of their linked zone and emits unmanaged copies once when subscribed.
 */
package com.brivimex.inspector3.data.specifications.subzone

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.SubZone
import io.reactivex.Flowable
import io.realm.Realm

class SubZoneByZone(private val zoneId: Int) : RealmSpecification<List<SubZone>> {

    override fun getResults(): Flowable<List<SubZone>> =
            Flowable.fromCallable {
                val realm = Realm.getDefaultInstance()

                // The path zone.id follows the zone link, so SubZones with no linked zone never
                // match; zoneId 3 returns those whose zone has id 3.
                val result = realm.copyFromRealm(
                        realm.where(SubZone::class.java)
                                .equalTo("zone.id", zoneId)
                                .findAll()
                )
                realm.close()

                return@fromCallable result

            }

}
