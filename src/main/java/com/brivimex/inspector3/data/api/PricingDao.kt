/*
 * Fetches pricings, with the caller-built filter string placed in the path after pricings/.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.PricingOverview
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Path

interface PricingDao {

    @GET("pricings/{filter}")
    fun getPricings(@Path("filter") filter: String): Flowable<PricingOverview>

}
