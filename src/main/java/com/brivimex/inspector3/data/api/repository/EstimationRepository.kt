/*
 * Creates and queries estimations over the estimation DAO, returning Flowables that subscribe on
 * the IO scheduler and emit on the Android main thread. Creation checks the response status and
 * unwraps one estimation, while query unwraps the list from the overview a RetrofitSpecification
 * produces.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.ApiStatuses
import com.brivimex.inspector3.data.api.EstimationDao
import com.brivimex.inspector3.data.api.model.EstimationOverview
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Estimation
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EstimationRepository(private var estimationDao: EstimationDao) : Repository<Estimation, EstimationOverview> {
    fun add(item: Estimation): Flowable<Estimation> {
        // The check and unwrap come before observeOn, so they run before the switch to the main
        // thread. A status other than OK is thrown as UpdateCreateFailedException with the
        // response code and message, which ends the stream with an error.
        return estimationDao.createEstimation(item)
                .map {
                    if (it.status != ApiStatuses.OK.toString()) {
                        throw Repository.UpdateCreateFailedException(it.code, it.message)
                    }
                    // Only the first estimation is emitted, and an empty list makes first() end
                    // the stream with an error.
                    return@map it.estimations.first()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun add(items: List<Estimation>): Flowable<List<Estimation>> {
        TODO("not implemented")
    }

    override fun remove(items: List<Estimation>): Flowable<List<Estimation>> {
        TODO("not implemented")
    }

    override fun query(specification: Specification<EstimationOverview>): Flowable<List<Estimation>> {
        return (specification as RetrofitSpecification<EstimationOverview, EstimationDao>).getResults(estimationDao)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.estimations }
    }
}
