/*
 * Emits detached copies of every Instruction whose linked point carries the given fileId, with the
 * query run only on subscription.
 */
package com.brivimex.inspector3.data.specifications.instruction

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.Instruction

import io.reactivex.Flowable
import io.realm.Realm

class InstructionByFile(private val fileId: Int) : RealmSpecification<List<Instruction>> {
    override fun getResults(): Flowable<List<Instruction>> {
        return Flowable.fromCallable {
            run {
                val realm = Realm.getDefaultInstance()
                // The dotted field path filters on the fileId of the linked point object rather
                // than on a field of Instruction itself.
                val results = realm.copyFromRealm(realm.where(Instruction::class.java)
                        ?.equalTo("${Instruction::point.name}.fileId", fileId)
                        ?.findAll())
                realm.close()
                results
            }
        }
    }
}
