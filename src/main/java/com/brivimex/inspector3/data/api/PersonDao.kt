/*
 * Reads, creates and updates Person records through the owners resource, so the type name and the
 * path differ. Each call returns a PersonOverview stream.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.PersonOverview
import com.brivimex.inspector3.data.model.Person
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface PersonDao {

    @GET("owners/{filter}")
    fun getOwners(@Path("filter") filter: String): Flowable<PersonOverview>

    @POST("owners")
    fun createOwner(@Body owner: Person): Flowable<PersonOverview>

    /**
     * The id picks the owner in the path, and the Person body carries its values.
     */
    @PUT("owners/{id}")
    fun updateOwner(
        @Path("id") id: Int,
        @Body owner: Person
    ): Flowable<PersonOverview>
}
