/*
 * Saves, updates, deletes and reads Picture records in the default Realm, with single-item and
 * list forms of add and remove. Saving goes through addItem, which gives a Picture without an id
 * one taken from realm.decrementId before the upsert, so callers may pass new pictures with a null
 * id. Every write opens a Realm on subscription, runs one transaction on the IO scheduler, closes
 * the instance and emits its input on the Android main thread.
 */
package com.brivimex.inspector3.data.repository

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Picture
import com.brivimex.inspector3.utils.decrementId
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class PictureRepository : Repository<Picture, List<Picture>> {

    fun add(item: Picture): Flowable<Picture> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                addItem(item, realm)
            }
            realm.close()
            item
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun addItem(item: Picture, realm: Realm) {
        // The id is written onto the caller's own object, so the Picture emitted afterwards
        // carries it. Obtaining and using the id inside the same transaction keeps the lookup and
        // the write together. For a list of new pictures, each loop pass calls decrementId again
        // within the one transaction.
        if (item.id == null) {
            val nextId = realm.decrementId(Picture::class.java)
            item.id = nextId
        }
        realm.copyToRealmOrUpdate(item)
    }

    override fun add(items: List<Picture>): Flowable<List<Picture>> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                for (item in items) {
                    addItem(item, it)
                }

            }
            realm.close()
            items
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same upsert as add: an existing id is overwritten, and a null id gets a new one.
     */
    fun update(item: Picture): Flowable<Picture> {
        return add(item)
    }

    fun remove(item: Picture): Flowable<Picture> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                removePicture(realm, item)
            }
            realm.close()
            item
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun remove(items: List<Picture>): Flowable<List<Picture>> {
        // An empty list is emitted straight away, with no Realm opened and no scheduler switch.
        return if (items.isEmpty()) {
            Flowable.just(items)
        } else {
            Flowable.fromCallable {
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction {
                    for (item in items) {
                        removePicture(realm, item)

                    }
                }
                realm.close()
                items
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Missing records are skipped through ?. rather than failing the transaction.
     */
    private fun removePicture(realm: Realm, item: Picture) {
        realm.where(Picture::class.java).equalTo("id", item.id)
                .findFirst()?.deleteFromRealm()
    }

    override fun query(specification: Specification<List<Picture>>): Flowable<List<Picture>> {
        return (specification as RealmSpecification<List<Picture>>).getResults()!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

}
