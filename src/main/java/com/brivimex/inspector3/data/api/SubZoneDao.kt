/*
 * Fetches subzones, with the caller-built filter string placed in the path after subzones/.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.SubZoneOverview
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Path

interface SubZoneDao {

    @GET("subzones/{filter}")
    fun getSubZones(@Path("filter") filter: String): Flowable<SubZoneOverview>

}
