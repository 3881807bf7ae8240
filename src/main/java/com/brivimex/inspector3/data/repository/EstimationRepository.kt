/*
 * Saves, deletes and reads estimations in the default Realm, as Flowables that run on the io
 * scheduler and deliver on the main thread. Saving also touches the File the estimation belongs
 * to. A file that is exported and not partly exported is updated in the same transaction, and the
 * estimation loses its exported flag. The list add, the single add and update all go through
 * addEstimation, so they share this id and file handling.
 */
package com.brivimex.inspector3.data.repository

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Estimation
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.utils.decrementId
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

/**
 * Configures and extracts from persistence [Estimation] entities.
 */
class EstimationRepository : Repository<Estimation, List<Estimation>> {

    override fun add(items: List<Estimation>): Flowable<List<Estimation>> {

        // All estimations in the list are saved in one transaction, so a failure on any of them
        // cancels the whole batch.
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction { transaction ->
                items.forEach { addEstimation(it, transaction) }
            }
            realm.close()
            return@fromCallable items
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun add(item: Estimation): Flowable<Estimation> {
        // This saves a single estimation and emits that same object, including any id assigned
        // during the save.
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction { addEstimation(item, it) }
            realm.close()
            return@fromCallable item
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun addEstimation(estimation: Estimation, transaction: Realm) {
        // An estimation with no id gets one from decrementId on the transaction. It needs one
        // before copyToRealmOrUpdate, which uses the primary key to choose between insert and
        // overwrite.
        if (estimation.id == null) {
            estimation.id = transaction.decrementId(Estimation::class.java)
        }
        // Only a file with this fileId that is exported and not partly exported matches. When no
        // file matches, the estimation is saved as given, apart from its id.
        val partlyExportedFile = transaction.where(File::class.java)
                .equalTo("id", estimation.fileId)
                .equalTo("exported", true)
                .equalTo("partlyExported", false)
                .findFirst()

        // For example, an estimation with exported set to true, added for such a file, is stored
        // with exported false. The file is then saved after setPartlyExported(true) and
        // setExport(false).
        if (partlyExportedFile != null) {
            if (estimation.exported) {
                estimation.exported = false
            }
            partlyExportedFile.setPartlyExported(true)
            partlyExportedFile.setExport(false)
            transaction.copyToRealmOrUpdate(partlyExportedFile)
        }
        transaction.copyToRealmOrUpdate(estimation)
    }

    fun update(item: Estimation): Flowable<Estimation> {
        // update is the same call as add: an estimation whose id is already stored is overwritten,
        // and one with a null id is inserted with a new id.
        return add(item)
    }

    override fun remove(items: List<Estimation>): Flowable<List<Estimation>> {
        // An empty list is emitted at once, without opening a Realm.
        return if (items.isEmpty())
            Flowable.just(items)
        else Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction { transaction ->
                items.forEach { removeEstimation(transaction, it) }
            }
            realm.close()
            return@fromCallable items
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun removeEstimation(transaction: Realm, item: Estimation) {
        // Estimations are matched on "id", and only the first match is deleted. Items with no
        // stored record are skipped, but they are still emitted.
        val result = transaction.where(Estimation::class.java)
                .equalTo("id", item.id)
                .findFirst()
        result?.deleteFromRealm()
    }


    override fun query(specification: Specification<List<Estimation>>): Flowable<List<Estimation>> {
        // The RealmSpecification's getResults decides what is read. This method only sets the
        // threads for the work and for delivery.
        return (specification as RealmSpecification<List<Estimation>>).getResults()!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
