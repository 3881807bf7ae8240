/*
 * Looks up Instruction records by their own id and emits detached copies as one list on
 * subscription; an unknown id gives an empty list rather than an error.
 */
package com.brivimex.inspector3.data.specifications.instruction

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.Instruction

import io.reactivex.Flowable
import io.realm.Realm

class InstructionById(private val id: Int) : RealmSpecification<List<Instruction>> {
    override fun getResults(): Flowable<List<Instruction>> {
        return Flowable.fromCallable {
            run {
                val realm = Realm.getDefaultInstance()
                val results = realm.copyFromRealm(realm.where(Instruction::class.java)
                        ?.equalTo(Instruction::id.name, id)
                        ?.findAll())
                // Closing here is possible because copyFromRealm has already detached the results
                // from this instance.
                realm.close()
                results
            }
        }
    }
}
