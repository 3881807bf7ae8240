/*
 * Fetches a user template through a GET on usertemplate/{filter}. The reply is returned as a
 * UserTemplateOverview.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.UserTemplateOverview
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Path

interface UserTemplateDao {

    @GET("usertemplate/{filter}")
    fun downloadHtml(@Path("filter") filter: String): Flowable<UserTemplateOverview>
}
