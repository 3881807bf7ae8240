/*
 * Posts one PlanManagerLog as the body to the log resource and emits the PlanManagerLogResponse
 * the service sends back.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.PlanManagerLogResponse
import com.brivimex.inspector3.data.model.PlanManagerLog
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface PlanManagerLogDao {

    @POST("log")
    fun createLog(
        @Body planManagerLog: PlanManagerLog
    ): Flowable<PlanManagerLogResponse>
}
