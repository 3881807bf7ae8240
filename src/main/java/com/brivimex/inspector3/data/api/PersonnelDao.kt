/*
 * Fetches personnel by filter string, using two overloads that hit the same path.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.PersonnelOverview
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface PersonnelDao {

    @GET("personnel/{filter}")
    fun getPersonnel(@Path("filter") filter: String): Flowable<PersonnelOverview>

    /**
     * This overload sets the Authorization header for this single call from the caller's string.
     */
    @GET("personnel/{filter}")
    fun getPersonnel(@Header("Authorization") authorization: String, @Path("filter") filter: String): Flowable<PersonnelOverview>

}
