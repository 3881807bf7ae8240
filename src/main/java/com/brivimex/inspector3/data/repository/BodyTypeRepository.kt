/*
 * Stores, deletes and reads body type records in the default Realm. Every call returns a Flowable
 * that does nothing until it is subscribed. Writes run on the io scheduler and deliver results on
 * the Android main thread. Each write opens its own Realm instance, does all its work in one
 * transaction and closes the instance on the same thread.
 */
package com.brivimex.inspector3.data.repository

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.BodyType
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

/**
 * Manages the database related to [BodyType] entities.
 */
class BodyTypeRepository : Repository<BodyType, List<BodyType>> {
    override fun add(items: List<BodyType>): Flowable<List<BodyType>> {

        // The whole list is written in one transaction, so a failure on any item cancels the write
        // for all of them. The emitted value is the list that was passed in.
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction { transaction ->
                items.forEach { addBodyType(it, transaction) }
            }
            realm.close()
            return@fromCallable items
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    }

    private fun addBodyType(bodyType: BodyType, realm: Realm) {
        // This inserts the record, or overwrites the stored one with the same primary key, so
        // adding a duplicate replaces the stored record.
        realm.copyToRealmOrUpdate(bodyType)
    }

    override fun remove(items: List<BodyType>): Flowable<List<BodyType>> {
        // An empty list is returned at once through Flowable.just, so no Realm is opened and no
        // transaction runs.
        return if (items.isEmpty())
            Flowable.just(items)
        else Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction { transaction ->
                items.forEach { removeBodyType(transaction, it) }
            }
            realm.close()
            return@fromCallable items
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    }

    private fun removeBodyType(transaction: Realm, item: BodyType) {
        // Records are matched on "key", and only the first match is deleted. An item with no
        // stored match is skipped because findFirst gives null, but it still appears in the
        // emitted list.
        val data = transaction.where(BodyType::class.java)
                .equalTo("key", item.key)
                .findFirst()
        data?.deleteFromRealm()
    }

    override fun query(specification: Specification<List<BodyType>>): Flowable<List<BodyType>> {
        return (specification as RealmSpecification<List<BodyType>>).getResults()!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
