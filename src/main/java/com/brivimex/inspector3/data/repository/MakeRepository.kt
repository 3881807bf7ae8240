/*
 * Persists, deletes and reads Make records in the default Realm, returning each operation as a
 * Flowable. The write paths open a Realm inside fromCallable, so nothing runs until subscription.
 * Each write then does its work in one transaction, closes the instance and emits the list it was
 * given. add, truncate and query run on the IO scheduler and deliver on the Android main thread,
 * and reads are delegated to a caller-supplied RealmSpecification.
 */
package com.brivimex.inspector3.data.repository

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Make
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class MakeRepository : Repository<Make, List<Make>> {
    override fun add(items: List<Make>): Flowable<List<Make>> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            // copyToRealmOrUpdate matches on primary key, so an item already stored is overwritten
            // rather than duplicated; if it throws, the transaction is cancelled and the error
            // reaches the subscriber.
            realm.executeTransaction {
                it.copyToRealmOrUpdate(items)

            }
            realm.close()
            items
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun remove(items: List<Make>): Flowable<List<Make>> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                for (item in items) {
                    // An id with no stored record gives null from findFirst and is skipped, so
                    // removing the same item twice does nothing.
                    realm.where(Make::class.java)
                            .equalTo("id", item.getId())
                            .findFirst()?.deleteFromRealm()
                }
            }
            realm.close()
            items
        }
    }

    fun truncate(): Flowable<Boolean> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                realm.where(Make::class.java)
                        .findAll().deleteAllFromRealm()
            }
            realm.close()
            true
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun query(specification: Specification<List<Make>>): Flowable<List<Make>> {
        // The cast and the !! both run when query is called, not on subscription: any other
        // Specification type throws ClassCastException, and a null result throws at once.
        return (specification as RealmSpecification<List<Make>>).getResults()!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
