/*
 * Writes, deletes and reads PhotoRound records in the default Realm, wrapping each operation in a
 * Flowable that works on the IO scheduler and delivers on the Android main thread. add upserts
 * each round through addItem within one transaction, and remove deletes by id within one
 * transaction, so a list is applied whole or, on an exception, not at all.
 */
package com.brivimex.inspector3.data.repository

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.PhotoRound
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class PhotoRoundRepository : Repository<PhotoRound, List<PhotoRound>> {

    /**
     * Relies on the transaction opened by the caller; upserts by primary key.
     */
    private fun addItem(round: PhotoRound, realm: Realm) {
        realm.copyToRealmOrUpdate(round)
    }

    override fun add(items: List<PhotoRound>): Flowable<List<PhotoRound>> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                for (round in items) {
                    addItem(round, it)
                }
            }
            realm.close()
            items
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun remove(items: List<PhotoRound>): Flowable<List<PhotoRound>> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            try {
                realm.executeTransaction {
                    for (round in items) {
                        realm.where(PhotoRound::class.java)
                            .equalTo("id", round.id)
                            .findFirst()!!.deleteFromRealm()
                    }
                }
            } finally {
                realm.close()
            }
            items
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun query(specification: Specification<List<PhotoRound>>): Flowable<List<PhotoRound>> {
        return (specification as RealmSpecification<List<PhotoRound>>).getResults()!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
