/*
 * Reads all SubZone rows without conditions and emits them once as unmanaged copies; the default
 * Realm is opened and closed inside the callable, so nothing stays open between subscriptions.
 */
package com.brivimex.inspector3.data.specifications.subzone

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.SubZone
import io.reactivex.Flowable
import io.realm.Realm

class AllSubZones : RealmSpecification<List<SubZone>> {

    override fun getResults(): Flowable<List<SubZone>> =
            Flowable.fromCallable {
                val realm = Realm.getDefaultInstance()

                val subZones = realm.copyFromRealm(
                        realm.where(SubZone::class.java).findAll()
                )

                realm.close()

                return@fromCallable subZones

            }
}
