/*
 * Declares one Retrofit GET that fetches configs matching a filter placed in the path.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.ConfigOverview
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Path

interface ConfigDao {
    @GET("configs/{filter}")
    fun getConfigs(@Path("filter") filter: String): Flowable<ConfigOverview>
}
