package com.brivimex.inspector3.ui.overview

import com.brivimex.inspector3.data.model.DamageFlowType

import io.reactivex.functions.Consumer

/**
 * Stateless singleton, so one instance serves every subscription.
 */
object FetchDamageFlowTypesSuccessHandler: Consumer<List<DamageFlowType>> {
    override fun accept(damageFlowTypes: List<DamageFlowType>?) {
        // The fetched damage flow types are not used here.
    }
}
