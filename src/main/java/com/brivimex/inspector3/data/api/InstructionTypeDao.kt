/*
 * Fetches instruction types in one request whose fixed path asks for up to 500 rows with
 * InstructionTypeZone expanded.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.InstructionTypeOverview
import io.reactivex.Flowable
import retrofit2.http.GET

interface InstructionTypeDao {

    @GET("instructiontypes/{\"Limit\":500,\"expand\":\"InstructionTypeZone\"}")
    fun getInstructionTypes(): Flowable<InstructionTypeOverview>
}
