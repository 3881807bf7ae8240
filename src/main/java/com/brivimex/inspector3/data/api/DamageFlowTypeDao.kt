/*
 * Fetches damage flow types with a single GET on damageflowtype that takes no parameters.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.DamageFlowTypeOverview
import io.reactivex.Flowable
import retrofit2.http.GET

interface DamageFlowTypeDao {

    @GET("damageflowtype")
    fun getAll(): Flowable<DamageFlowTypeOverview>
}
