/*
 * Fetches damage flow types by passing the DAO to a RetrofitSpecification, subscribing on the IO
 * scheduler and observing on the Android main thread.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.DamageFlowTypeDao
import com.brivimex.inspector3.data.api.model.DamageFlowTypeOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DamageFlowTypeRepository(private var damageFlowTypeDao: DamageFlowTypeDao) {

    fun query(specification: Specification<DamageFlowTypeOverview>): Flowable<DamageFlowTypeOverview>
    {
        // Nothing is mapped here, so callers receive each whole overview rather than a list.
        return (specification as RetrofitSpecification<DamageFlowTypeOverview, DamageFlowTypeDao>).getResults(damageFlowTypeDao)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
