/*
 * Creates, updates and queries insurers through InsurerDao, each on the io scheduler with results
 * on the Android main thread. add and update check the response status and return the first
 * insurer in the reply, while query returns the whole insurer list. The list-based add and remove
 * are not implemented.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.ApiStatuses
import com.brivimex.inspector3.data.api.InsurerDao
import com.brivimex.inspector3.data.api.model.InsurerOverview
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Insurer
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InsurerRepository(private var insurerDao: InsurerDao): Repository<Insurer, InsurerOverview> {

    fun add(item: Insurer): Flowable<Insurer> {
        // The id is cleared before the create call so that any existing id on the item is not
        // sent.
        item.id = null

        return insurerDao.createInsurer(item).map{
            if (it.status != ApiStatuses.OK.toString())
                // A non-OK status ends the Flowable with UpdateCreateFailedException. An empty
                // insurer list makes first() fail with NoSuchElementException.
                throw Repository.UpdateCreateFailedException(it.code, it.message)
            it.insurer.first()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun add(items: List<Insurer>): Flowable<List<Insurer>> {
        TODO("not implemented")
    }

    fun update(item: Insurer): Flowable<Insurer> {
        // item.id must be set: a null id throws NullPointerException before the request is made.
        return insurerDao.updateInsurer(item.id!!, item).map{
            if (it.status != ApiStatuses.OK.toString())
                throw Repository.UpdateCreateFailedException(it.code, it.message)
            it.insurer.first()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun remove(items: List<Insurer>): Flowable<List<Insurer>> {
        TODO("not implemented")
    }

    override fun query(specification: Specification<InsurerOverview>): Flowable<List<Insurer>> {
        return (specification as RetrofitSpecification<InsurerOverview, InsurerDao>)
            .getResults(insurerDao)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.insurer }
    }
}
