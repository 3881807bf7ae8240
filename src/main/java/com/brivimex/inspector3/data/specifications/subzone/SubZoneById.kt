/*
 * Selects SubZone entries whose id equals the given number and emits the detached list once per
 * subscription through Flowable.fromCallable.
 */
package com.brivimex.inspector3.data.specifications.subzone

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.SubZone
import io.reactivex.Flowable
import io.realm.Realm

class SubZoneById(private val id: Int) : RealmSpecification<List<SubZone>> {

    override fun getResults(): Flowable<List<SubZone>> =
            Flowable.fromCallable {
                val realm = Realm.getDefaultInstance()

                val result = realm.copyFromRealm(
                        realm.where(SubZone::class.java)
                                .equalTo("id", id)
                                .findAll()
                )
                // Closing happens only after copyFromRealm has produced standalone objects;
                // closing first would leave the results invalid.
                realm.close()
                return@fromCallable result

            }

}
