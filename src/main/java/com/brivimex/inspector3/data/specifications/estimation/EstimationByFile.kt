/*
 * Emits the Estimation rows whose fileId equals the constructor argument, copied out of Realm so
 * they stay valid after it closes. A file with no match yields an empty list.
 */
package com.brivimex.inspector3.data.specifications.estimation

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.Estimation
import io.reactivex.Flowable
import io.realm.Realm

class EstimationByFile(private val fileId : Int) : RealmSpecification<List<Estimation>> {
    override fun getResults(): Flowable<List<Estimation>> = Flowable.fromCallable {
        val realm = Realm.getDefaultInstance()
        val result = realm.where(Estimation::class.java).equalTo("fileId", fileId).findAll()
        val r = realm.copyFromRealm(result)
        realm.close()
        r
    }
}
