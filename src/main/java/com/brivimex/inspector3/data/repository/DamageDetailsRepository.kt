/*
 * Persists damage details in the default Realm and reads them through specifications. Each add or
 * remove wraps one transaction in a deferred Flowable that runs on the io scheduler and emits the
 * input list on the main thread. Reads take their Flowable from the given specification and only
 * set its threads.
 */
package com.brivimex.inspector3.data.repository

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.DamageDetails
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

/**
 * Manages the database related to [DamageDetails] entities.
 */
class DamageDetailsRepository : Repository<DamageDetails, List<DamageDetails>> {
    override fun add(items: List<DamageDetails>): Flowable<List<DamageDetails>> {
        // All items share one transaction, so if one of them throws, none of them is stored.
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction { transaction ->
                items.forEach { addDamageDetails(it, transaction) }
            }
            realm.close()
            return@fromCallable items
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun addDamageDetails(details: DamageDetails, realm: Realm) {
        // An item whose primary key is already stored overwrites that record instead of adding a
        // second one.
        realm.copyToRealmOrUpdate(details)
    }

    override fun remove(items: List<DamageDetails>): Flowable<List<DamageDetails>> {
        // An empty list short-circuits through Flowable.just, so no Realm instance is opened for
        // nothing.
        return if (items.isEmpty())
            Flowable.just(items)
        else Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction { transaction ->
                items.forEach { removeDamageDetails(transaction, it) }
            }
            realm.close()
            return@fromCallable items
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun removeDamageDetails(transaction: Realm, item: DamageDetails) {
        // Items are matched on "id", and only the first hit is deleted. If an id has no stored
        // record, findFirst gives null and the item is skipped without error.
        val data = transaction.where(DamageDetails::class.java)
                .equalTo("id", item.id)
                .findFirst()
        data?.deleteFromRealm()
    }

    override fun query(specification: Specification<List<DamageDetails>>): Flowable<List<DamageDetails>> {
        // The specification must be a RealmSpecification because its getResults supplies the
        // stream. This method only moves the work to io and the delivery to the main thread.
        return (specification as RealmSpecification<List<DamageDetails>>).getResults()!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
