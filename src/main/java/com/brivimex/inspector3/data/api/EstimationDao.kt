/*
 * Posts an Estimation to the estimations resource and emits the EstimationOverview the service
 * returns.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.EstimationOverview
import com.brivimex.inspector3.data.model.Estimation
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface EstimationDao {

    /**
     * The JSON-like segment after estimations/ is fixed path text, not a parameter; it names
     * Instruction under Includes and InstructionType under Expand.
     */
    @POST("estimations/{\"Includes\":[\"Instruction\"],\"Expand\":\"InstructionType\"}")
    fun createEstimation(
        @Body estimation: Estimation
    ): Flowable<EstimationOverview>
}
