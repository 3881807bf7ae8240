/*
 * Loads body types from the remote service. The query runs a Retrofit-backed specification against
 * the stored BodyTypeDao, makes the call on the io scheduler, switches to the Android main thread,
 * and maps each BodyTypeOverview to its bodyTypes list.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.BodyTypeDao
import com.brivimex.inspector3.data.api.model.BodyTypeOverview
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.BodyType
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BodyTypeRepository(private var bodyTypesDao: BodyTypeDao) :
    Repository<BodyType, BodyTypeOverview> {
    override fun add(items: List<BodyType>): Flowable<List<BodyType>> {
        TODO("not implemented")
    }

    override fun remove(items: List<BodyType>): Flowable<List<BodyType>> {
        TODO("not implemented")
    }

    override fun query(specification: Specification<BodyTypeOverview>): Flowable<List<BodyType>> {
        // The cast requires a RetrofitSpecification bound to BodyTypeDao; any other Specification
        // throws ClassCastException when query is called.
        return (specification as RetrofitSpecification<BodyTypeOverview, BodyTypeDao>)
            .getResults(bodyTypesDao)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { bodyTypeOverview -> bodyTypeOverview.bodyTypes }
    }
}
