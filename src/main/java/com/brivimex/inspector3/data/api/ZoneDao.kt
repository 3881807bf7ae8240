/*
 * Fetches zones, putting the caller's filter string into the path after zones/.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.ZoneOverview
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Path

interface ZoneDao {

    @GET("zones/{filter}")
    fun getZones(@Path("filter") filter: String): Flowable<ZoneOverview>
}
