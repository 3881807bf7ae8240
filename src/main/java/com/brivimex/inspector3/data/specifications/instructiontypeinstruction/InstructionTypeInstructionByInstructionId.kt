/*
 * Finds the Instruction with the given id and emits its instructionTypeInstructions, detached from
 * Realm, as one item per subscription; when no Instruction matches, an empty list is emitted
 * instead.
 */
package com.brivimex.inspector3.data.specifications.instructiontypeinstruction

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.Instruction
import com.brivimex.inspector3.data.model.InstructionTypeInstruction
import io.reactivex.Flowable
import io.realm.Realm

class InstructionTypeInstructionByInstructionId(private val instructionId: Int) : RealmSpecification<List<InstructionTypeInstruction>> {
    override fun getResults(): Flowable<List<InstructionTypeInstruction>> {
        return Flowable.fromCallable {
            val instance = Realm.getDefaultInstance()

            // findFirst yields null when no row has this id, which selects the else branch.
            val instruction = instance.where(Instruction::class.java).equalTo("id", instructionId).findFirst()

            if (instruction != null) {
                // Copying the whole Instruction before closing lets its related list be read
                // afterwards.
                val detachedInstruction = instance.copyFromRealm(instruction)
                instance.close()
                detachedInstruction.instructionTypeInstructions
            } else {
                instance.close()
                listOf<InstructionTypeInstruction>()
            }

        }
    }
}
