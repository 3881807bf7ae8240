/*
 * Stores, deletes and queries InstructionType objects in the default Realm. Writes run in a single
 * transaction on the io scheduler, and results are observed on the Android main thread.
 */
package com.brivimex.inspector3.data.repository

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.InstructionType

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class InstructionTypeRepository : Repository<InstructionType, List<InstructionType>> {
    /**
     * The finally block closes the Realm even when the transaction throws; the exception then
     * reaches subscribers as an error instead of the items being emitted.
     */
    override fun add(items: List<InstructionType>): Flowable<List<InstructionType>> = Flowable
        .fromCallable {
            val realm = Realm.getDefaultInstance()
            try {
                realm.executeTransaction {
                    it.copyToRealmOrUpdate(items)
                }
            } finally {
                realm.close()
            }
            items
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())


    /**
     * Empty input is emitted immediately; otherwise each item is removed by id inside one
     * transaction, and the same list is emitted.
     */
    override fun remove(items: List<InstructionType>): Flowable<List<InstructionType>> = when {
        items.isEmpty() -> {
            Flowable.just(items)
        }
        else -> {
            Flowable.fromCallable {
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction {
                    for (item in items) {
                        removeInstructionType(it, item)
                    }
                }
                realm.close()
                items
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * An id with no stored match is ignored, because findFirst returns null and the safe call
     * skips the delete.
     */
    private fun removeInstructionType(
        realm: Realm,
        item: InstructionType
    ) {
        val instructionType = realm.where(InstructionType::class.java).equalTo("id", item.id).findFirst()
        instructionType?.deleteFromRealm()
    }

    /**
     * Requires a RealmSpecification with a non-null getResults; otherwise the cast or !! throws.
     */
    override fun query(specification: Specification<List<InstructionType>>): Flowable<List<InstructionType>> = (specification as RealmSpecification<List<InstructionType>>).getResults()!!
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

}
