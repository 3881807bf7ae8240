/*
 * Emits every Model as a detached list once per subscription, with the query running on the
 * subscribing thread.
 */
package com.brivimex.inspector3.data.specifications.model

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.Model
import io.reactivex.Flowable
import io.realm.Realm

class AllModels : RealmSpecification<List<Model>> {
    override fun getResults(): Flowable<List<Model>> {

        return Flowable.fromCallable {
            val instance = Realm.getDefaultInstance()

            // Copies are taken before the instance closes below.
            val models = instance.copyFromRealm(instance.where(Model::class.java).findAll())

            instance.close()

            models
        }
    }
}
