/*
 * Upserts, deletes and queries Location objects in the default Realm. Each batch write runs in a
 * single transaction and emits the input list when done.
 */
package com.brivimex.inspector3.data.repository

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Location

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class LocationRepository : Repository<Location, List<Location>> {

    /**
     * Must run inside a transaction; copyToRealmOrUpdate inserts the location or overwrites the
     * one with the same primary key.
     */
    private fun addItem(item: Location, realm: Realm) {
        realm.copyToRealmOrUpdate(item)
    }

    /**
     * Runs on the io scheduler and emits on the Android main thread.
     */
    override fun add(items: List<Location>): Flowable<List<Location>> = Flowable.fromCallable {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction { realmItem ->
            for (item in items) {
                addItem(item, realmItem)
            }
        }
        realm.close()
        items
    }.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())


    /**
     * Has no scheduler calls, so it runs on the subscribing thread; ids with no stored Location
     * are skipped.
     */
    override fun remove(items: List<Location>): Flowable<List<Location>> = Flowable.fromCallable {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction { localRealm ->
            for (item in items) {
                val location =
                    localRealm.where(Location::class.java).equalTo("id", item.id).findFirst()
                location?.deleteFromRealm()
            }
        }
        realm.close()
        items
    }

    /**
     * Expects a RealmSpecification whose getResults is not null; otherwise the cast or !! throws.
     */
    override fun query(specification: Specification<List<Location>>): Flowable<List<Location>> = (specification as RealmSpecification<List<Location>>).getResults()!!
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}
