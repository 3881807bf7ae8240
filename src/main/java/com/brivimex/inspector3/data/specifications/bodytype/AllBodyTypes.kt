/*
 * Loads every BodyType as detached copies, so the list stays usable after the Realm closes. No
 * scheduler is set, so it runs on the subscribing thread.
 */
package com.brivimex.inspector3.data.specifications.bodytype

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.BodyType
import io.reactivex.Flowable
import io.realm.Realm

class AllBodyTypes : RealmSpecification<List<BodyType>> {
    override fun getResults(): Flowable<List<BodyType>> = Flowable.fromCallable {
        val realm = Realm.getDefaultInstance()
        val result = realm.where(BodyType::class.java).findAll()
        val r = realm.copyFromRealm(result)
        realm.close()
        r
    }
}
