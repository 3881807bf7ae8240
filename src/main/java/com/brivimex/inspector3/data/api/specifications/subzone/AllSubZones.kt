/*
 * Retrieves subzone overviews through the subzone DAO after building a filter whose only entry
 * sets Limit to 1000.
 */
package com.brivimex.inspector3.data.api.specifications.subzone

import com.brivimex.inspector3.data.api.SubZoneDao
import com.brivimex.inspector3.data.api.model.Filter
import com.brivimex.inspector3.data.api.model.SubZoneOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification

import io.reactivex.Flowable

class AllSubZones : RetrofitSpecification<SubZoneOverview, SubZoneDao> {
    override fun getResults(retroDao: SubZoneDao): Flowable<SubZoneOverview> {
        // The DAO receives the string from filter(), not the builder; in the template the single
        // "%s" is matched by the argument "1000".
        val filter = Filter.FilterBuilder()
            .extendFilter("\"Limit\":\"%s\"", "1000")
            .build()
            .filter()
        return retroDao.getSubZones(filter)
    }
}
