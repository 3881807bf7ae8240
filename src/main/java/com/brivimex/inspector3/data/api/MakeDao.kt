/*
 * Fetches makes, putting the caller's filter string into the path after makes/.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.MakeOverview
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Path

interface MakeDao {

    @GET("makes/{filter}")
    fun getMakes(@Path("filter") filter: String): Flowable<MakeOverview>
}
