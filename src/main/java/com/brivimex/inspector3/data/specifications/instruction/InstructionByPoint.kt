/*
 * Emits detached copies of all Instruction records attached to the point with the given id,
 * running the query only when subscribed.
 */
package com.brivimex.inspector3.data.specifications.instruction

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.Instruction

import io.reactivex.Flowable
import io.realm.Realm

class InstructionByPoint(private val pointId: Int) : RealmSpecification<List<Instruction>> {
    override fun getResults(): Flowable<List<Instruction>> {
        return Flowable.fromCallable {
            run {
                val realm = Realm.getDefaultInstance()
                // The dotted path matches the linked point's id, not the Instruction's own id, so
                // several instructions can share one pointId.
                val results = realm.copyFromRealm(realm.where(Instruction::class.java)
                        ?.equalTo("${Instruction::point.name}.id", pointId)
                        ?.findAll())
                realm.close()
                results
            }
        }
    }
}
