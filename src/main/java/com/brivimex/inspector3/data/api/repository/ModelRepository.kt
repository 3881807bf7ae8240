/*
 * Loads Model lists from ModelDao. query casts its Specification to a RetrofitSpecification, runs
 * the request it builds on the IO scheduler and emits each response's models list on the Android
 * main thread.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.ModelDao
import com.brivimex.inspector3.data.api.model.ModelOverview
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Model
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ModelRepository(
    private val modelDao: ModelDao
) : Repository<Model, ModelOverview> {
    override fun add(items: List<Model>): Flowable<List<Model>> {
        throw NotImplementedError()
    }

    override fun remove(items: List<Model>): Flowable<List<Model>> = TODO("not implemented")

    /**
     * Any other Specification type throws ClassCastException as soon as query is called, before a
     * Flowable is returned. Only the raw RetrofitSpecification type is checked, because generics
     * are erased.
     */
    override fun query(specification: Specification<ModelOverview>): Flowable<List<Model>> =
        (specification as RetrofitSpecification<ModelOverview, ModelDao>)
            .getResults(modelDao)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { response ->
                response.models
            }
}
