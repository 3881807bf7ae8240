/*
 * Declares one Retrofit GET that fetches body types matching a filter given as a path segment.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.BodyTypeOverview
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Path

interface BodyTypeDao {
    @GET("bodytypes/{filter}")
    fun getBodyTypes(@Path(value = "filter") filter: String): Flowable<BodyTypeOverview>
}
