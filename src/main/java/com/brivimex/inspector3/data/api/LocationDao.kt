/*
 * Fetches locations with a GET whose path segment after locations/ is the caller's filter string.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.LocationOverview
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Path

interface LocationDao {

    @GET("locations/{filter}")
    fun getLocations(@Path("filter") filter: String): Flowable<LocationOverview>
}
