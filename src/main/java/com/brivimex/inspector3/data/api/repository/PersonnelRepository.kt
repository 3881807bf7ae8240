/*
 * Loads Personnel lists from PersonnelDao. query casts its Specification to a
 * RetrofitSpecification, runs the request it builds on the IO scheduler and emits each response's
 * personnel list on the Android main thread.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.PersonnelDao
import com.brivimex.inspector3.data.api.model.PersonnelOverview
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Personnel
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PersonnelRepository(
    private val personnelDao: PersonnelDao
) : Repository<Personnel, PersonnelOverview> {
    override fun add(items: List<Personnel>): Flowable<List<Personnel>> = TODO("not implemented")
    override fun remove(items: List<Personnel>): Flowable<List<Personnel>> = TODO("not implemented")

    /**
     * The cast checks only the raw RetrofitSpecification type and throws ClassCastException for
     * anything else. The map runs after observeOn, so it runs on the main thread.
     */
    override fun query(specification: Specification<PersonnelOverview>): Flowable<List<Personnel>> =
        (specification as RetrofitSpecification<PersonnelOverview, PersonnelDao>)
            .getResults(personnelDao)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { response ->
                response.personnel
            }
}
