/*
 * Loads every stored InstructionType when the Flowable is subscribed, on the subscribing thread,
 * and emits them as one detached list.
 */
package com.brivimex.inspector3.data.specifications.instructiontype

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.InstructionType
import io.reactivex.Flowable
import io.realm.Realm

class AllInstructionTypes : RealmSpecification<List<InstructionType>> {
    override fun getResults(): Flowable<List<InstructionType>> =
        Flowable.fromCallable { ->
            val instance = Realm.getDefaultInstance()
            // Detached copies stay readable after the close below.
            val results = instance.copyFromRealm(instance.where(InstructionType::class.java).findAll())
            instance.close()
            results
        }
}
