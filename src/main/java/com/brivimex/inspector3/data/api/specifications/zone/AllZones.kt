/*
 * Fetches zone overviews through the zone DAO with a filter whose only entry is a Limit.
 */
package com.brivimex.inspector3.data.api.specifications.zone

import com.brivimex.inspector3.data.api.ZoneDao
import com.brivimex.inspector3.data.api.model.Filter
import com.brivimex.inspector3.data.api.model.ZoneOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification

import io.reactivex.Flowable

class AllZones : RetrofitSpecification<ZoneOverview, ZoneDao> {
    override fun getResults(retroDao: ZoneDao): Flowable<ZoneOverview> {

        // The Limit value is given as the quoted string 1000, the same quoted form the template
        // specification uses for its limit of 50.
        val filter = Filter.FilterBuilder()
            .extendFilter("\"Limit\":\"%s\"", "1000")
            .build()
            .filter()

        return retroDao.getZones(filter)
    }
}
