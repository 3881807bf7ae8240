/*
 * Looks up InstructionType rows whose id equals the given value and emits them as a detached list
 * once per subscription; no match gives an empty list.
 */
package com.brivimex.inspector3.data.specifications.instructiontype

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.InstructionType
import io.reactivex.Flowable
import io.realm.Realm

class InstructionTypeById(private val instructionTypeId: Int) : RealmSpecification<List<InstructionType>> {

    override fun getResults(): Flowable<List<InstructionType>> {

        return Flowable.fromCallable {
            val instance = Realm.getDefaultInstance()

            // Copied out so the objects outlive the closed instance.
            val instructionTypes = instance.copyFromRealm(instance.where(InstructionType::class.java).equalTo("id", instructionTypeId).findAll())

            instance.close()

            instructionTypes

        }
    }
}
