/*
 * Retrieves pricing overviews through the pricing DAO. The filter is built with no entries, so the
 * request carries only what the builder produces by default.
 */
package com.brivimex.inspector3.data.api.specifications.pricing

import com.brivimex.inspector3.data.api.PricingDao
import com.brivimex.inspector3.data.api.model.Filter
import com.brivimex.inspector3.data.api.model.PricingOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification

import io.reactivex.Flowable

class AllPricings : RetrofitSpecification<PricingOverview, PricingDao> {

    override fun getResults(retroDao: PricingDao): Flowable<PricingOverview> {
        // Each call builds a fresh, empty filter before the DAO request.
        val filter = Filter.FilterBuilder().build().filter()
        return retroDao.getPricings(filter)
    }
}
