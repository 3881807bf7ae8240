/*
 * Emits every Make as a detached list once per subscription, opening and closing the default Realm
 * inside the callable.
 */
package com.brivimex.inspector3.data.specifications.make

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.Make
import io.reactivex.Flowable
import io.realm.Realm

class AllMakes : RealmSpecification<List<Make>> {
    override fun getResults(): Flowable<List<Make>> {
        return Flowable.fromCallable {
            val instance = Realm.getDefaultInstance()

            val makes = instance.copyFromRealm(instance.where(Make::class.java).findAll())

            // Closing after copying keeps the returned list usable.
            instance.close()

            makes
        }
    }
}
