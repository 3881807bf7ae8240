/*
 * Declares one Retrofit POST that sends a Communication as the request body, with an untyped
 * result.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.model.Communication
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface CommunicationDao {
    @POST("communications")
    fun createCommunication(@Body communication: Communication): Flowable<Any>
}
