/*
 * Retrieves make overviews through the make DAO. The filter is built with no entries, so the
 * request carries only what the builder produces by default.
 */
package com.brivimex.inspector3.data.api.specifications.make

import com.brivimex.inspector3.data.api.MakeDao
import com.brivimex.inspector3.data.api.model.Filter
import com.brivimex.inspector3.data.api.model.MakeOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification

import io.reactivex.Flowable

class AllMakes : RetrofitSpecification<MakeOverview, MakeDao> {

    override fun getResults(retroDao: MakeDao): Flowable<MakeOverview> {
        // Each call builds a fresh, empty filter before the DAO request.
        val filter = Filter.FilterBuilder().build().filter()
        return retroDao.getMakes(filter)
    }
}
