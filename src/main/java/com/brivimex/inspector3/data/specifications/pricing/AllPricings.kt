/*
 * Loads every stored Pricing with no filter and emits them as one detached list when subscribed;
 * the whole table is copied into memory, so cost grows with the row count.
 */
package com.brivimex.inspector3.data.specifications.pricing

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.Pricing
import io.reactivex.Flowable
import io.realm.Realm

class AllPricings() : RealmSpecification<List<Pricing>> {

    override fun getResults(): Flowable<List<Pricing>> =
            Flowable.fromCallable {
                val realm = Realm.getDefaultInstance()

                val pricings = realm.copyFromRealm(
                        realm.where(Pricing::class.java).findAll()
                )

                realm.close()

                return@fromCallable pricings

            }

}
