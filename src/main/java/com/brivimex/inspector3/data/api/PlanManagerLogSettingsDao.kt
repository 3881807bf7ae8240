/*
 * Reads log settings with a parameterless GET on PMBridgeLog, returning a
 * PlanManagerLogSettingsResponse.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.PlanManagerLogSettingsResponse
import io.reactivex.Flowable
import retrofit2.http.GET

interface PlanManagerLogSettingsDao {

    @GET("PMBridgeLog")
    fun getSettings(): Flowable<PlanManagerLogSettingsResponse>
}
