/*
 * Declares Retrofit calls that read and update assignments, each emitting an AssignmentOverview. A
 * numeric id and a filter string fill the same assignments/{...} path, so one PUT route serves
 * both a single assignment and a filtered set.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.AssignmentOverview
import com.brivimex.inspector3.data.model.Assignment
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface AssignmentDao {
    @GET("assignments/{filter}")
    fun getAssignments(@Path(value = "filter") filter: String): Flowable<AssignmentOverview>

    @PUT("assignments/{id}")
    fun updateAssignment(@Path("id") id: Int, @Body assignment: Assignment): Flowable<AssignmentOverview>

    @PUT("assignments/{filter}")
    fun updateAssignments(@Path("filter") filter: String, @Body assignment: Assignment): Flowable<AssignmentOverview>
}
