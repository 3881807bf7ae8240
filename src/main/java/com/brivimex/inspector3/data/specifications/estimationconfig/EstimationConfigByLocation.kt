/*
 * Emits the EstimationConfig rows whose locationId matches the given id, as detached copies. It
 * attaches no scheduler, so the caller picks the thread, and a location with no rows gives an
 * empty list.
 */
package com.brivimex.inspector3.data.specifications.estimationconfig

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.EstimationConfig
import io.reactivex.Flowable
import io.realm.Realm

class EstimationConfigByLocation(private val locationId: Int) : RealmSpecification<List<EstimationConfig>> {
    override fun getResults(): Flowable<List<EstimationConfig>> = Flowable.fromCallable {
        val realm = Realm.getDefaultInstance()
        val result = realm.where(EstimationConfig::class.java).equalTo("locationId", locationId).findAll()
        val r = realm.copyFromRealm(result)
        realm.close()
        r
    }
}
