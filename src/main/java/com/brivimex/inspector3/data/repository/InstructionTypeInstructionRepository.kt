/*
 * Writes, deletes and queries InstructionTypeInstruction objects in the default Realm. Each write
 * runs in one transaction on the io scheduler and emits its input list back on the Android main
 * thread.
 */
package com.brivimex.inspector3.data.repository

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.InstructionTypeInstruction

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class InstructionTypeInstructionRepository : Repository<InstructionTypeInstruction, List<InstructionTypeInstruction>> {

    /**
     * Items are copied exactly as given, with no ids assigned and no flags changed, so an item
     * whose id matches a stored one overwrites it.
     */
    override fun add(items: List<InstructionTypeInstruction>): Flowable<List<InstructionTypeInstruction>> = Flowable
        .fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                it.copyToRealmOrUpdate(items)
            }
            realm.close()
            items
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * An empty list short-circuits to Flowable.just without touching Realm; otherwise all
     * deletions share one transaction and the same list is emitted.
     */
    override fun remove(items: List<InstructionTypeInstruction>): Flowable<List<InstructionTypeInstruction>> = when {
        items.isEmpty() -> {
            Flowable.just(items)
        }
        else -> {
            Flowable.fromCallable {
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction {
                    for (item in items) {
                        removeInstructionTypeInstruction(it, item)
                    }
                }
                realm.close()
                items
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Looks the stored object up by id and deletes it; an id with no stored match is skipped.
     */
    private fun removeInstructionTypeInstruction(
        realm: Realm,
        item: InstructionTypeInstruction
    ) {
        val instructionTypeInstruction =
            realm.where(InstructionTypeInstruction::class.java).equalTo("id", item.id).findFirst()

        instructionTypeInstruction?.deleteFromRealm()
    }

    /**
     * Expects a RealmSpecification whose getResults is not null; the cast or the !! throws
     * otherwise.
     */
    override fun query(specification: Specification<List<InstructionTypeInstruction>>): Flowable<List<InstructionTypeInstruction>> = (specification as RealmSpecification<List<InstructionTypeInstruction>>).getResults()!!
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}
