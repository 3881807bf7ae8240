/*
 * Creates and updates Vehicle records but has no read call. createVehicle posts to vehicles, and
 * updateVehicle puts to vehicles/{id}.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.VehicleOverview
import com.brivimex.inspector3.data.model.Vehicle
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface VehicleDao {

    @POST("vehicles")
    fun createVehicle(@Body body: Vehicle): Flowable<VehicleOverview>

    /**
     * The numeric id picks the record in the path, and the Vehicle body carries the new values.
     */
    @PUT("vehicles/{id}")
    fun updateVehicle(
        @Path("id") id: Int,
        @Body body: Vehicle
    ): Flowable<VehicleOverview>

}
