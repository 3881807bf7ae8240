/*
 * Keeps Pricing records in the default Realm as a plain upsert-and-delete store. add copies each
 * pricing with copyToRealmOrUpdate, remove deletes records by id, and query runs a Realm
 * specification. Every call is a lazy Flowable that does its work on the IO scheduler and delivers
 * the result on the main thread.
 */
package com.brivimex.inspector3.data.repository

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Pricing
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class PricingRepository : Repository<Pricing, List<Pricing>> {

    /**
     * All pricings go into one transaction and the caller's list is emitted unchanged afterwards.
     */
    override fun add(items: List<Pricing>): Flowable<List<Pricing>> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                items.forEach { addPricing(it, realm) }
            }
            realm.close()
            return@fromCallable items
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun addPricing(pricing: Pricing, realm: Realm) {
        realm.copyToRealmOrUpdate(pricing)
    }

    override fun remove(items: List<Pricing>): Flowable<List<Pricing>> {
        // An empty list is emitted at once on the subscribing thread, without opening Realm.
        if (items.isEmpty()) return Flowable.just(items)
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()

            realm.executeTransaction {
                items.forEach { pricing -> removePricing(it, pricing) }
            }

            realm.close()
            return@fromCallable items
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The record is matched by id, and a pricing that is not stored is skipped without error.
     */
    private fun removePricing(realm: Realm, pricing: Pricing) {
        val realData: Pricing? = realm.where(Pricing::class.java).equalTo("id", pricing.id).findFirst()

        //Delete from database
        realData?.deleteFromRealm()
    }

    /**
     * The specification must be a RealmSpecification with non-null results, or the cast and the !!
     * throw.
     */
    override fun query(specification: Specification<List<Pricing>>): Flowable<List<Pricing>> {
        return (specification as RealmSpecification<List<Pricing>>).getResults()!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
