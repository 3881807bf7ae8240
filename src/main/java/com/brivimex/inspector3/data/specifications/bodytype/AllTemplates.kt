/*
 * Loads every UserTemplate when subscribed, on whichever thread subscribes. An empty table yields
 * an empty list.
 */
package com.brivimex.inspector3.data.specifications.bodytype

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.UserTemplate
import io.reactivex.Flowable
import io.realm.Realm

class AllTemplates : RealmSpecification<List<UserTemplate>> {
    override fun getResults(): Flowable<List<UserTemplate>> = Flowable.fromCallable {
        val realm = Realm.getDefaultInstance()
        val result = realm.where(UserTemplate::class.java).findAll()
        // copyFromRealm detaches the results so they remain valid after realm.close() below.
        val r = realm.copyFromRealm(result)
        realm.close()
        r
    }
}
