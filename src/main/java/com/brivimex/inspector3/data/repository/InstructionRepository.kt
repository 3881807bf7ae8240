/*
 * Persists Instruction objects to the default Realm and removes them. Each write is wrapped in a
 * Flowable that runs on the io scheduler and delivers on the Android main thread. Every public
 * write opens a Realm, runs one transaction through addInstruction or removeInstruction, closes
 * the Realm and emits the same objects it received. By then those objects carry any ids assigned
 * during the write. Saving also resets exported state on the matching Estimation and File, deletes
 * flagged type instructions and numbers new children before the final copyToRealmOrUpdate.
 */
package com.brivimex.inspector3.data.repository

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Estimation
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Instruction
import com.brivimex.inspector3.data.model.InstructionTypeInstruction
import com.brivimex.inspector3.data.model.Picture
import com.brivimex.inspector3.utils.decrementId
import com.brivimex.inspector3.utils.incrementId

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class InstructionRepository : Repository<Instruction, List<Instruction>> {
    fun add(item: Instruction) = Flowable
        .fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                addInstruction(item, it)
            }
            realm.close()
            item
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * All items share one transaction, so an exception in any addInstruction call rolls back the
     * whole batch.
     */
    override fun add(items: List<Instruction>): Flowable<List<Instruction>> = Flowable
        .fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                for (item in items) {
                    addInstruction(item, it)
                }
            }
            realm.close()
            items
        }

        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Runs inside the caller's transaction and mutates item in place before writing it.
     */
    private fun addInstruction(item: Instruction, realm: Realm) {

        // A missing id is filled from realm.decrementId, so the id!! check below never sees null.
        if (item.id == null) {
            item.id = realm.decrementId(Instruction::class.java)
        }

        // Stored copy, if any; it drives both the exported reset and the deletion of flagged type
        // instructions below.
        val instruction = realm.where(Instruction::class.java).equalTo("id", item.id).findFirst()

        // An exported Estimation with the same fileId as the item's point is flipped back to not
        // exported.
        val estimation: Estimation? =
            realm.where(Estimation::class.java).equalTo("exported", true)
                .equalTo("fileId", item.point?.fileId).findFirst()
        if (estimation != null) {
            estimation.exported = false
            realm.copyToRealmOrUpdate(estimation)
        }

        // Only an already stored, exported instruction with a positive id has the incoming
        // exported flag cleared; e.g. id 7 stored as exported is saved with exported false, while
        // a negative id keeps the flag as given.
        if (item.id!! > 0 && instruction != null && instruction.exported) {
            item.exported = false
        }

        // Only a fully exported File (exported true, partlyExported false) matches; it becomes
        // partly exported and not exported, and a file already partly exported is left alone.
        val file = realm.where(File::class.java).equalTo("id", item.point?.fileId)
            .equalTo("exported", true).equalTo("partlyExported", false).findFirst()
        if (file != null) {
            file.setPartlyExported(true)
            file.setExport(false)
            realm.copyToRealmOrUpdate(file)
        }


        // Remove the stored type instructions that are marked for deletion
        if (instruction != null) {
            // Each incoming entry marked ACTION_DELETE deletes the stored entry with the same id;
            // the list written below drops these entries, and leaving them out of a list alone
            // would not delete the stored objects.
            for (instructionTypeInstruction in item.instructionTypeInstructions) {

                if (instructionTypeInstruction.action == InstructionTypeInstruction.ACTION_DELETE) {
                    val itemToDelete = instruction.instructionTypeInstructions.find { instructionTypeInstructionToDelete ->
                        instructionTypeInstructionToDelete.id == instructionTypeInstruction.id
                    }
                    itemToDelete?.deleteFromRealm()
                }
            }
        }

        // New pictures get consecutive ids starting from realm.incrementId: if it returns 10 and
        // three pictures lack ids, they get 10, 11 and 12, while pictures that already have ids
        // keep them.
        var pictureNextId = realm.incrementId(Picture::class.java)

        for (picture in item.pictures) {
            if (picture.id == null) {
                picture.id = pictureNextId
                pictureNextId++
            }
        }

        var instructionTypeInstructionNextId =
            realm.incrementId(InstructionTypeInstruction::class.java)

        // Keeps non-deleted entries, numbers new ones the same way, links them back to item and
        // marks every kept entry saved.
        val instructionTypeInstructions =
            item.instructionTypeInstructions.filter { it.action != InstructionTypeInstruction.ACTION_DELETE }
                .map {
                    if (it.id == null) {
                        it.id = instructionTypeInstructionNextId
                        it.instruction = item
                        instructionTypeInstructionNextId++
                    }
                    it.saved = true
                    it
                }

        // The filtered copy is built before clear, which empties the same list it was read from.
        item.instructionTypeInstructions.clear()
        item.instructionTypeInstructions.addAll(instructionTypeInstructions)

        realm.copyToRealmOrUpdate(item)
    }

    /**
     * Same path as add, since copyToRealmOrUpdate overwrites an object that has the same primary
     * key.
     */
    fun update(item: Instruction) = add(item)

    fun remove(item: Instruction) = Flowable
        .fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                removeInstruction(it, item)
            }
            realm.close()
            item
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * An empty list is emitted at once without opening a Realm.
     */
    override fun remove(items: List<Instruction>): Flowable<List<Instruction>> = when {
        items.isEmpty() -> {
            Flowable.just(items)
        }
        else -> {
            Flowable.fromCallable {
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction {
                    for (item in items) {
                        removeInstruction(it, item)
                    }
                }
                realm.close()
                items
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Unknown ids are ignored; child lists are deleted before the instruction itself, while the
     * stored object is still valid to read.
     */
    private fun removeInstruction(realm: Realm, item: Instruction) {
        val instruction = realm.where(Instruction::class.java).equalTo("id", item.id).findFirst()

        instruction?.let {
            it.instructionTypeInstructions.deleteAllFromRealm()
            it.pictures.deleteAllFromRealm()
            it.deleteFromRealm()
        }
    }

    /**
     * Works only with a RealmSpecification whose getResults is not null; any other Specification
     * fails the cast, and a null result throws.
     */
    override fun query(specification: Specification<List<Instruction>>): Flowable<List<Instruction>> = (specification as RealmSpecification<List<Instruction>>).getResults()!!
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}
