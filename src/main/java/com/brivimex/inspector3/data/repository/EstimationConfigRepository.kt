/*
 * Persists estimation configs in the default Realm and returns each operation as a Flowable. Adds
 * and removes run as single transactions on the io scheduler, and their input lists are emitted on
 * the main thread once the transaction commits. Removal identifies a config by its location, not
 * by an id of its own.
 */
package com.brivimex.inspector3.data.repository

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.EstimationConfig
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

/**
 * Manages the database related to [EstimationConfig] entities.
 */
class EstimationConfigRepository : Repository<EstimationConfig, List<EstimationConfig>> {
    override fun add(items: List<EstimationConfig>): Flowable<List<EstimationConfig>> {
        // Nothing runs until subscription. Then one transaction covers the whole list, so either
        // all configs are written or, if one throws, none is.
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction { transaction ->
                items.forEach { addEstimationConfig(it, transaction) }
            }
            realm.close()
            return@fromCallable items
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    }

    private fun addEstimationConfig(config: EstimationConfig, realm: Realm) {
        // This inserts the config, or overwrites the stored one that has the same primary key.
        realm.copyToRealmOrUpdate(config)
    }

    override fun remove(items: List<EstimationConfig>): Flowable<List<EstimationConfig>> {
        // An empty list comes straight back through Flowable.just, with no Realm opened and no
        // transaction started.
        return if (items.isEmpty())
            Flowable.just(items)
        else Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction { transaction ->
                items.forEach { removeEstimationConfig(transaction, it) }
            }
            realm.close()
            return@fromCallable items
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    }

    private fun removeEstimationConfig(transaction: Realm, item: EstimationConfig) {
        // Configs are found by "locationId", and for each item only the first match is deleted. A
        // config with no stored match leaves the database unchanged.
        val data = transaction.where(EstimationConfig::class.java)
                .equalTo("locationId", item.locationId)
                .findFirst()
        data?.deleteFromRealm()
    }

    override fun query(specification: Specification<List<EstimationConfig>>): Flowable<List<EstimationConfig>> {
        // What is read is decided by the RealmSpecification's getResults. This method only sets
        // the io and main thread schedulers.
        return (specification as RealmSpecification<List<EstimationConfig>>).getResults()!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
