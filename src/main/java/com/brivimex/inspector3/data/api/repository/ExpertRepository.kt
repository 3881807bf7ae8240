/*
 * Creates, updates and queries experts through the expert DAO, and each call returns a Flowable
 * subscribed on the IO scheduler and observed on the Android main thread. Create and update follow
 * one pattern: the response status must equal OK, or else UpdateCreateFailedException with the
 * response code and message ends the stream. Otherwise the first expert in the response is
 * emitted.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.ApiStatuses
import com.brivimex.inspector3.data.api.ExpertDao
import com.brivimex.inspector3.data.api.model.ExpertOverview
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Expert
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExpertRepository(private var personDao: ExpertDao) : Repository<Expert, ExpertOverview> {
    fun add(item: Expert): Flowable<Expert> {
        // The id is cleared on the caller's own object, and it stays null after the call returns.
        item.apply {
            id = null
        }
        return personDao.createExpert(item)
                .map {
                    if (it.status != ApiStatuses.OK.toString()) {
                        throw Repository.UpdateCreateFailedException(it.code, it.message)
                    }
                    return@map it.expert.first()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun add(items: List<Expert>): Flowable<List<Expert>> {
        TODO("not implemented")
    }

    fun update(item: Expert): Flowable<Expert> {
        // A non-null id is required, because a null id throws at call time before any Flowable is
        // returned.
        return personDao.updateExpert(item.id!!, item)
                .map {
                    if (it.status != ApiStatuses.OK.toString()) {
                        throw Repository.UpdateCreateFailedException(it.code, it.message)
                    }
                    return@map it.expert.first()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun remove(items: List<Expert>): Flowable<List<Expert>> {
        TODO("not implemented")
    }

    override fun query(specification: Specification<ExpertOverview>): Flowable<List<Expert>> {
        // Each overview is reduced to its expert list on the main thread, after observeOn.
        return (specification as RetrofitSpecification<ExpertOverview, ExpertDao>).getResults(personDao)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.expert }
    }
}
