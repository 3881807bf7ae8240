/*
 * Emits all stored Location objects as one detached list, querying Realm only when a subscriber
 * arrives, on that subscriber's thread.
 */
package com.brivimex.inspector3.data.specifications.location

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.Location
import io.reactivex.Flowable
import io.realm.Realm

class AllLocations : RealmSpecification<List<Location>> {
    override fun getResults(): Flowable<List<Location>> {

        // Building the Flowable does no database work; each subscription repeats the query.
        val flowable = Flowable.fromCallable {
            val instance = Realm.getDefaultInstance()
            val results = instance.copyFromRealm(instance.where(Location::class.java).findAll())
            instance.close()
            results
        }

        return flowable
    }
}
