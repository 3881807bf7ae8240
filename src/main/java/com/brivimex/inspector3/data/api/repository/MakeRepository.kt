/*
 * Loads Make lists from MakeDao. query lets a RetrofitSpecification build the request against the
 * DAO, subscribes on the IO scheduler and delivers each response's makes list on the Android main
 * thread.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.MakeDao
import com.brivimex.inspector3.data.api.model.MakeOverview
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Make
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MakeRepository(
    private val makeDao: MakeDao
) : Repository<Make, MakeOverview> {
    override fun add(items: List<Make>): Flowable<List<Make>> = TODO("not implemented")
    override fun remove(items: List<Make>): Flowable<List<Make>> = TODO("not implemented")

    /**
     * The map follows observeOn, so the unwrapping runs on the main thread. A specification that
     * is not a RetrofitSpecification fails the cast before any Flowable is returned.
     */
    override fun query(specification: Specification<MakeOverview>): Flowable<List<Make>> =
        (specification as RetrofitSpecification<MakeOverview, MakeDao>)
            .getResults(makeDao)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { response ->
                response.makes
            }
}
