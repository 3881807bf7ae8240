/*
 * Loads Location lists from LocationDao. query hands the DAO to a RetrofitSpecification, which
 * builds the request, then runs that request on the IO scheduler and unwraps each response to its
 * locations list on the Android main thread.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.LocationDao
import com.brivimex.inspector3.data.api.model.LocationOverview
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Location
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LocationRepository(
    private val locationDao: LocationDao
) : Repository<Location, LocationOverview> {
    override fun add(items: List<Location>): Flowable<List<Location>> = TODO("not implemented")
    override fun remove(items: List<Location>): Flowable<List<Location>> = TODO("not implemented")

    /**
     * The cast throws ClassCastException at call time for any Specification that is not a
     * RetrofitSpecification. Its type arguments are erased, so they go unchecked.
     */
    override fun query(specification: Specification<LocationOverview>): Flowable<List<Location>> =
        (specification as RetrofitSpecification<LocationOverview, LocationDao>)
            .getResults(locationDao)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { response ->
                response.locations
            }
}
