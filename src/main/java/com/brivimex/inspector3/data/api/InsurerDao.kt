/*
 * Retrofit interface for the insurer resource. It reads insurers through a caller-built filter
 * segment, creates one by POST and updates one by PUT. Each call returns a Flowable carrying the
 * InsurerOverview the service sends back.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.InsurerOverview
import com.brivimex.inspector3.data.model.Insurer
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface InsurerDao {

    @GET("insurer/{filter}")
    fun getInsurer(@Path("filter") filter: String): Flowable<InsurerOverview>

    @POST("insurer")
    fun createInsurer(@Body insurer: Insurer): Flowable<InsurerOverview>

    /**
     * The numeric id goes into the path and the Insurer goes into the request body.
     */
    @PUT("insurer/{id}")
    fun updateInsurer(
        @Path("id") id: Int,
        @Body insurer: Insurer
    ): Flowable<InsurerOverview>
}
