/*
 * Fetches models, placing the caller's filter string into the path after models/.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.ModelOverview
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Path

interface ModelDao {

    @GET("models/{filter}")
    fun getModels(@Path("filter") filter: String): Flowable<ModelOverview>
}
