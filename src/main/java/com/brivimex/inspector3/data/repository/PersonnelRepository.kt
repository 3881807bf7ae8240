/*
 * Saves, deletes and reads Personnel records in the default Realm, with single-item and list forms
 * of add and remove. Each write opens a Realm when the returned Flowable is subscribed, runs one
 * transaction on the IO scheduler, closes the instance and emits its input on the Android main
 * thread. Both remove forms go through removePersonnel, so a single delete and a batch delete
 * match records by id the same way.
 */
package com.brivimex.inspector3.data.repository

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Personnel
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class PersonnelRepository : Repository<Personnel, List<Personnel>> {

    fun add(item: Personnel): Flowable<Personnel> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                // Inserts a new record or overwrites the stored one with the same primary key.
                it.copyToRealmOrUpdate(item)
            }
            realm.close()
            item
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun add(items: List<Personnel>): Flowable<List<Personnel>> {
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

    fun remove(item: Personnel): Flowable<Personnel> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                removePersonnel(realm, item)
            }
            realm.close()
            item
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun remove(items: List<Personnel>): Flowable<List<Personnel>> {
        // An empty list short-circuits: Flowable.just emits it at once on the subscriber's thread,
        // without opening a Realm or switching schedulers.
        return if (items.isEmpty()) {
            Flowable.just(items)
        } else {
            Flowable.fromCallable {
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction {
                    for (item in items) {
                        removePersonnel(realm, item)
                    }
                }
                realm.close()
                items
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Must run inside an open transaction; an id with no stored record yields null and is skipped,
     * so removing the same item twice does nothing.
     */
    private fun removePersonnel(realm: Realm, item: Personnel) {
        realm.where(Personnel::class.java)
            .equalTo("id", item.id)
            .findFirst()?.deleteFromRealm()
    }

    override fun query(specification: Specification<List<Personnel>>): Flowable<List<Personnel>> {
        return (specification as RealmSpecification<List<Personnel>>).getResults()!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
