/*
 * Retrofit interface that fetches damage details as a Flowable, with the caller's filter string
 * placed into the URL path.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.DamageDetailsOverview
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Path

interface DamageDetailsDao {

    @GET("damagedetails/{filter}")
    fun getDamageDetails(@Path("filter") filter: String): Flowable<DamageDetailsOverview>
}
