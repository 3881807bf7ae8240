/*
 * Stores, deletes and reads Model records in the default Realm, each as a Flowable that works on
 * the IO scheduler and delivers on the Android main thread. The write paths open a Realm per
 * subscription, make all their changes in one transaction and emit what they were given. Reads are
 * delegated to a caller-supplied RealmSpecification.
 */
package com.brivimex.inspector3.data.repository

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Model
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class ModelRepository : Repository<Model, List<Model>> {
    override fun add(items: List<Model>): Flowable<List<Model>> {
        return Flowable.fromCallable {

            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                it.copyToRealmOrUpdate(items)
            }
            realm.close()
            items
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun remove(items: List<Model>): Flowable<List<Model>> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            // The try/finally closes the Realm even when the transaction throws, so the error
            // reaches the subscriber without leaving the instance open.
            try {
                realm.executeTransaction {
                    for (model in items) {
                        // A missing id makes !! throw, which cancels the whole transaction: for
                        // three models where the second is no longer stored, none are deleted and
                        // the subscriber gets the error.
                        realm.where(Model::class.java).equalTo("id", model.id).findFirst()!!
                                .deleteFromRealm()
                    }
                }
            } finally {
                realm.close()
            }
            items
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun truncate(): Flowable<Boolean> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                // Deletes every stored Model in one transaction and emits true once it has
                // committed.
                realm.where(Model::class.java).findAll().deleteAllFromRealm()
            }
            realm.close()
            true
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun query(specification: Specification<List<Model>>): Flowable<List<Model>> {
        return (specification as RealmSpecification<List<Model>>).getResults()!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
