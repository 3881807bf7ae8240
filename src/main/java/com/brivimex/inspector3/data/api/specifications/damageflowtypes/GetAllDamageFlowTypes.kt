/*
 * Retrofit specification that fetches every damage flow type by passing straight through to the
 * DAO's getAll call, with no filter or thread switching.
 */
package com.brivimex.inspector3.data.api.specifications.damageflowtypes

import com.brivimex.inspector3.data.api.DamageFlowTypeDao
import com.brivimex.inspector3.data.api.model.DamageFlowTypeOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification
import io.reactivex.Flowable

class GetAllDamageFlowTypes : RetrofitSpecification<DamageFlowTypeOverview, DamageFlowTypeDao> {
    override fun getResults(retroDao: DamageFlowTypeDao): Flowable<DamageFlowTypeOverview> {
        return retroDao.getAll()
    }
}
