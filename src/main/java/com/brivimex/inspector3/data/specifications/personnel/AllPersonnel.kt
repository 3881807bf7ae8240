/*
 * Emits all Personnel records as one detached list each time the Flowable is subscribed, running
 * the Realm query on the subscribing thread.
 */
package com.brivimex.inspector3.data.specifications.personnel

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.Personnel
import io.reactivex.Flowable
import io.realm.Realm

class AllPersonnel : RealmSpecification<List<Personnel>> {

    override fun getResults(): Flowable<List<Personnel>> {

        return Flowable.fromCallable {
            val instance = Realm.getDefaultInstance()

            // Detached copies survive the close that follows.
            val personnel = instance.copyFromRealm(instance.where(Personnel::class.java).findAll())

            instance.close()

            personnel
        }
    }
}
