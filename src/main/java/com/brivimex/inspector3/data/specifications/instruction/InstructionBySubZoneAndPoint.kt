/*
 * Emits detached copies of Instruction records tied to both the given sub-zone and the given
 * point, as one list queried on subscription.
 */
package com.brivimex.inspector3.data.specifications.instruction

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.Instruction

import io.reactivex.Flowable
import io.realm.Realm

class InstructionBySubZoneAndPoint(private val subZoneId: Int, private val pointId: Int) : RealmSpecification<List<Instruction>> {
    override fun getResults(): Flowable<List<Instruction>> {
        return Flowable.fromCallable {
            run {
                val realm = Realm.getDefaultInstance()
                // Chained equalTo calls combine with AND, so subZoneId 3 and pointId 7 return only
                // instructions linked to both; a match on just one of them is dropped.
                val results = realm.copyFromRealm(realm.where(Instruction::class.java)
                        ?.equalTo("${Instruction::subZone.name}.id", subZoneId)
                        ?.equalTo("${Instruction::point.name}.id", pointId)
                        ?.findAll())
                realm.close()
                results
            }
        }

    }
}
