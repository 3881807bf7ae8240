/*
 * Retrofit interface for the expert resource: a GET with a caller-built filter segment, a POST
 * that creates an Expert and a PUT that updates one by numeric id. With the RxJava call adapter,
 * each Flowable emits the parsed ExpertOverview once and completes, or fails on an error status.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.ExpertOverview
import com.brivimex.inspector3.data.model.Expert
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ExpertDao {

    @GET("expert/{filter}")
    fun getExpert(@Path("filter") filter: String): Flowable<ExpertOverview>

    @POST("expert")
    fun createExpert(@Body expert: Expert): Flowable<ExpertOverview>

    /**
     * The id selects the record in the path, while the Expert travels as the request body.
     */
    @PUT("expert/{id}")
    fun updateExpert(
        @Path("id") id: Int,
        @Body expert: Expert
    ): Flowable<ExpertOverview>
}
