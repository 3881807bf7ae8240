/*
 * Stores and deletes picture step answers in the default Realm, wrapping each write in a Flowable
 * that does nothing until subscribed, then runs on the IO scheduler and delivers on the Android
 * main thread. Both add paths share addItem, which gives new answers an id, links them to their
 * parent File and puts an exported File back into a partly exported state. Update is the same call
 * as add. Each call opens its own Realm instance and closes it in a finally block.
 */
package com.brivimex.inspector3.data.repository

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.PictureStepAnswer
import com.brivimex.inspector3.utils.incrementId
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class PictureStepAnswerRepository: Repository<PictureStepAnswer, List<PictureStepAnswer>> {

    /**
     * All items are written in one transaction, so one item whose File is missing makes the whole
     * batch roll back and the Flowable error. The emitted list is the caller's own list, with any
     * new ids already set on its objects.
     */
    override fun add(items: List<PictureStepAnswer>): Flowable<List<PictureStepAnswer>> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            try {
                realm.executeTransaction {
                    items.forEach { item -> addItem(item, realm) }
                }
            } finally {
                realm.close()
            }
            return@fromCallable items
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun add(item: PictureStepAnswer): Flowable<PictureStepAnswer> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            try {
                realm.executeTransaction {
                    addItem(item, realm)
                }
            } finally {
                realm.close()
            }
            return@fromCallable item
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Must run inside an open transaction. A File whose id equals item.fileId must exist,
     * otherwise the !! throws and the transaction is cancelled.
     */
    private fun addItem(item: PictureStepAnswer, realm: Realm) {
        val parentFile = realm.where(File::class.java).equalTo("id", item.fileId).findFirst()
        // Only answers without an id are added to the File's list, so saving an existing answer
        // again does not link it a second time.
        if (item.id == null) {
            item.id = realm.incrementId(PictureStepAnswer::class.java)
            parentFile!!.pictureStepsAnswer.add(item)
        }
        // For example, a File with exported=true and partlyExported=false becomes
        // partlyExported=true with export cleared. A File that is already partly exported is left
        // unchanged.
        if (parentFile!!.getExported() && !parentFile.getPartlyExported()) {
            parentFile.setPartlyExported(true)
            parentFile.setExport(false)
            realm.copyToRealmOrUpdate(parentFile)
        }
        realm.copyToRealmOrUpdate(item)
    }

    /**
     * Goes through the same addItem path, so updating an answer of an exported File also marks
     * that File partly exported.
     */
    fun update(item: PictureStepAnswer): Flowable<PictureStepAnswer> {
        return add(item)
    }

    override fun remove(items: List<PictureStepAnswer>): Flowable<List<PictureStepAnswer>> {
        // An empty list is emitted at once on the subscribing thread, without opening Realm or
        // switching schedulers.
        if (items.isEmpty()) return Flowable.just(items)
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()

            try {
                realm.executeTransaction {
                    // Each answer must still be stored under its id, or the !! in removeItem
                    // throws and none of the batch is deleted.
                    items.forEach { item -> removeItem(it, item) }
                }
            } finally {
                realm.close()
            }
            return@fromCallable items
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun removeItem(realm: Realm, item: PictureStepAnswer) {
        val realData : PictureStepAnswer? = realm.where(PictureStepAnswer::class.java).equalTo("id", item.id).findFirst()

        //Delete from database
        realData!!.deleteFromRealm()
    }

    /**
     * The specification must be a RealmSpecification whose getResults() is non-null; the cast and
     * the !! throw otherwise.
     */
    override fun query(specification: Specification<List<PictureStepAnswer>>): Flowable<List<PictureStepAnswer>> {
        return (specification as RealmSpecification<List<PictureStepAnswer>>).getResults()!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
