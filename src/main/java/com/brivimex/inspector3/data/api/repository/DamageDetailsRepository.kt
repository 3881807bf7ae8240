/*
 * Loads damage details by giving a RetrofitSpecification the damage details DAO and keeping only
 * the list from each overview it emits, with the work subscribed on the IO scheduler and results
 * delivered on the Android main thread.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.DamageDetailsDao
import com.brivimex.inspector3.data.api.model.DamageDetailsOverview
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.DamageDetails
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DamageDetailsRepository(private var damageDetailsDao: DamageDetailsDao) : Repository<DamageDetails, DamageDetailsOverview> {
    override fun add(items: List<DamageDetails>): Flowable<List<DamageDetails>> {
        TODO("not implemented")
    }

    override fun remove(items: List<DamageDetails>): Flowable<List<DamageDetails>> {
        TODO("not implemented")
    }

    override fun query(specification: Specification<DamageDetailsOverview>): Flowable<List<DamageDetails>> {
        // The specification is cast to a RetrofitSpecification for this DAO, and the map after
        // observeOn runs on the main thread.
        return (specification as RetrofitSpecification<DamageDetailsOverview, DamageDetailsDao>).getResults(damageDetailsDao)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.damageDetails }
    }
}
