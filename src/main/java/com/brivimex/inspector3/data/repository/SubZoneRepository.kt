/*
 * Stores and deletes SubZone records in the default Realm. add upserts each zone with
 * copyToRealmOrUpdate, and remove deletes records matched by id. Every operation is a lazy
 * Flowable that runs on the IO scheduler and emits on the main thread, opening and closing a Realm
 * instance per call.
 */
package com.brivimex.inspector3.data.repository

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.SubZone
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class SubZoneRepository : Repository<SubZone, List<SubZone>> {

    /**
     * Upserts the whole list in one transaction, so a failure rolls back all zones, then emits the
     * caller's list.
     */
    override fun add(items: List<SubZone>): Flowable<List<SubZone>> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                items.forEach { addItem(it, realm) }
            }

            realm.close()
            return@fromCallable items
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun addItem(zone: SubZone, realm: Realm) {
        realm.copyToRealmOrUpdate(zone)
    }

    override fun remove(items: List<SubZone>): Flowable<List<SubZone>> {
        // An empty list is emitted immediately on the subscribing thread, without opening Realm.
        if (items.isEmpty()) return Flowable.just(items)
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()

            realm.executeTransaction {
                items.forEach { zone -> removeSubZone(it, zone) }
            }

            realm.close()
            return@fromCallable items
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A zone that is not stored is skipped quietly because realData is null.
     */
    private fun removeSubZone(realm: Realm, zone: SubZone) {
        val realData: SubZone? = realm.where(SubZone::class.java).equalTo("id", zone.id).findFirst()

        //Delete from database
        realData?.deleteFromRealm()
    }

    /**
     * Throws unless a RealmSpecification with non-null results is passed.
     */
    override fun query(specification: Specification<List<SubZone>>): Flowable<List<SubZone>> {
        return (specification as RealmSpecification<List<SubZone>>).getResults()!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
