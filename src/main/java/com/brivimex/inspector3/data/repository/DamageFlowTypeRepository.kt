/*
 * Keeps the damage flow types in the default Realm. The static getAll reads them synchronously on
 * the calling thread, and add writes a list through a Flowable. Unlike the other repositories, add
 * sets no schedulers, so its transaction runs on whichever thread subscribes.
 */
package com.brivimex.inspector3.data.repository

import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.DamageFlowType
import io.reactivex.Flowable
import io.realm.Realm

/**
 * Manages the collection of [DamageFlowType]
 */
class DamageFlowTypeRepository : Repository<DamageFlowType, List<DamageFlowType>> {

    companion object {
        /**
         * Gets all the possible damage flow types.
         * @return a [MutableList] of [DamageFlowType]
         */
        fun getAll(): MutableList<DamageFlowType> {
            val realm = Realm.getDefaultInstance()
            // copyFromRealm detaches the results, so the returned list stays usable after the
            // Realm is closed on the next line. An empty table gives an empty list.
            val items = realm.copyFromRealm(realm.where(DamageFlowType::class.java).findAll())
            realm.close()
            return items
        }
    }

    override fun add(items: List<DamageFlowType>): Flowable<List<DamageFlowType>> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction { transaction ->
                transaction.copyToRealmOrUpdate(items)
            }
            realm.close()
            return@fromCallable items
        }

    }

    override fun remove(items: List<DamageFlowType>): Flowable<List<DamageFlowType>> {
        TODO("Not yet implemented")
    }

    override fun query(specification: Specification<List<DamageFlowType>>): Flowable<List<DamageFlowType>> {
        TODO("Not yet implemented")
    }
}
