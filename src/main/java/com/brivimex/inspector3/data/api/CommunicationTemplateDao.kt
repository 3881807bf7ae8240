/*
 * Declares one Retrofit GET that loads a communication template by id, where the id parameter is
 * nullable.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.CommunicationTemplateOverview
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Path

interface CommunicationTemplateDao {
    @GET("communicationtemplates/{id}")
    fun findTemplate(@Path(value = "id") id: Int?): Flowable<CommunicationTemplateOverview>
}
