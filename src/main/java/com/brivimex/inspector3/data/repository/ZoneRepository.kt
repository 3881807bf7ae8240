/*
 * Stores, deletes and reads Zone records in the default Realm, each call wrapped in a Flowable
 * that works on the io scheduler and emits on the Android main thread. Writes upsert by primary
 * key, deletion matches rows by id inside one transaction, and reads come from the
 * RealmSpecification passed to query.
 */
package com.brivimex.inspector3.data.repository

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Zone
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class ZoneRepository : Repository<Zone, List<Zone>> {
    fun add(item: Zone): Flowable<Zone> = Flowable.fromCallable {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction { r ->
            r.copyToRealmOrUpdate(item)
        }
        realm.close()
        item
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    override fun add(items: List<Zone>): Flowable<List<Zone>> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction { r ->
                r.copyToRealmOrUpdate(items)
            }
            realm.close()
            items
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun update(item: Zone) : Flowable<Zone> = add(item)

    override fun remove(items: List<Zone>): Flowable<List<Zone>> = when(items.isEmpty()) {
        // An empty list returns at once without opening a Realm and with no scheduler attached, so
        // it emits on the subscribing thread.
        true -> Flowable.just(items)
        false ->
            Flowable.fromCallable {
                val realm = Realm.getDefaultInstance()
                // All deletes share one transaction, so an exception on any item cancels the whole
                // batch.
                realm.executeTransaction { r ->
                    for(item in items) {
                        removeZone(r, item)
                    }
                }
                realm.close()
                items
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun removeZone(r: Realm, item: Zone) {
        // The passed item may be unmanaged, so the managed row is looked up by id. Ids with no row
        // are skipped.
        val zone = r.where(Zone::class.java).equalTo("id", item.id).findFirst()
        zone?.deleteFromRealm()
    }

    /**
     * The specification must be a RealmSpecification returning a non-null Flowable, or the cast or
     * the !! throws.
     */
    override fun query(specification: Specification<List<Zone>>): Flowable<List<Zone>> =
        ((specification as RealmSpecification<List<Zone>>).getResults()!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

}
