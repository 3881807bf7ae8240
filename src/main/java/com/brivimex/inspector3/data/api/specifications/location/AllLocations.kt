/*
 * Retrieves location overviews through the location DAO after building a filter whose only entry
 * sets Limit to 500.
 */
package com.brivimex.inspector3.data.api.specifications.location

import com.brivimex.inspector3.data.api.LocationDao
import com.brivimex.inspector3.data.api.model.Filter
import com.brivimex.inspector3.data.api.model.LocationOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification

import io.reactivex.Flowable

class AllLocations : RetrofitSpecification<LocationOverview, LocationDao> {

    override fun getResults(retroDao: LocationDao): Flowable<LocationOverview> {
        // The DAO receives the string from filter(), not the builder; in the template the single
        // "%s" is matched by the argument "500".
        val filter = Filter.FilterBuilder()
            .extendFilter("\"Limit\":\"%s\"", "500")
            .build()
            .filter()
        return retroDao.getLocations(filter)
    }
}
