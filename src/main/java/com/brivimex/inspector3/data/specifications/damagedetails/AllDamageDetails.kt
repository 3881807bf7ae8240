/*
 * Emits all DamageDetails rows as unmanaged copies, read from a Realm that is opened and closed
 * inside the callable on whatever thread subscribes.
 */
package com.brivimex.inspector3.data.specifications.damagedetails

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.DamageDetails
import io.reactivex.Flowable
import io.realm.Realm

class AllDamageDetails : RealmSpecification<List<DamageDetails>> {
    override fun getResults(): Flowable<List<DamageDetails>> = Flowable.fromCallable {
        val realm = Realm.getDefaultInstance()
        val result = realm.where(DamageDetails::class.java).findAll()
        val r = realm.copyFromRealm(result)
        realm.close()
        r
    }
}
