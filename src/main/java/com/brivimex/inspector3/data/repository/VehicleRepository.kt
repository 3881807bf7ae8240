/*
 * Stores and reads Vehicle records in the default Realm, wrapping each call in a Flowable that
 * works on the io scheduler and emits on the Android main thread. Writes are upserts by primary
 * key, so add and update behave the same, and reads come from the RealmSpecification passed to
 * query.
 */
package com.brivimex.inspector3.data.repository

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Vehicle
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class VehicleRepository : Repository<Vehicle, List<Vehicle>> {

    /**
     * Nothing runs until subscription. The Realm is opened and closed inside the callable because
     * a Realm instance is confined to the thread that opened it. The value emitted is the caller's
     * own object, not the managed copy.
     */
    fun add(item: Vehicle): Flowable<Vehicle> = Flowable.fromCallable {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction { r ->
            r.copyToRealmOrUpdate(item)
        }
        realm.close()
        item
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    override fun add(items: List<Vehicle>): Flowable<List<Vehicle>> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction { r ->
                r.copyToRealmOrUpdate(items)
            }
            realm.close()
            items
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun update(item: Vehicle) : Flowable<Vehicle> = add(item)

    override fun remove(items: List<Vehicle>): Flowable<List<Vehicle>> {
        throw NotImplementedError()
    }

    /**
     * The specification must be a RealmSpecification whose getResults is non-null, or the cast or
     * the !! throws.
     */
    override fun query(specification: Specification<List<Vehicle>>): Flowable<List<Vehicle>> =
        ((specification as RealmSpecification<List<Vehicle>>).getResults()!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    companion object {
        fun newId() : Int {
            val realm = Realm.getDefaultInstance()
            // For example, ids -3 and 7 give a min of -3 and a new id of -4. An empty table gives
            // null, so the result is 0 - 1 = -1.
            val id = (realm.where(Vehicle::class.java).min("id")?.toInt() ?: 0 ) - 1
            realm.close()

            return id
        }
    }
}
