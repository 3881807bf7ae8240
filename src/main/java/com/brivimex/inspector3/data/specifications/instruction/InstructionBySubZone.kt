/*
 * Emits detached copies of all Instruction records attached to the sub-zone with the given id,
 * running the query only when subscribed.
 */
package com.brivimex.inspector3.data.specifications.instruction

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.Instruction

import io.reactivex.Flowable
import io.realm.Realm

class InstructionBySubZone(private val subZoneId: Int): RealmSpecification<List<Instruction>> {
    override fun getResults(): Flowable<List<Instruction>> {
        return Flowable.fromCallable {
            run {
                val realm = Realm.getDefaultInstance()
                // The dotted path matches the linked subZone's id; instructions linked to other
                // sub-zones are excluded, and no match gives an empty list.
                val results = realm.copyFromRealm(realm.where(Instruction::class.java)
                        ?.equalTo("${Instruction::subZone.name}.id", subZoneId)
                        ?.findAll())
                realm.close()
                results
            }
        }

    }
}
