/*
 * Holds an instruction type list; Gson fills instructionTypes from the JSON key instructiontypes.
 */
package com.brivimex.inspector3.data.api.model

import com.google.gson.annotations.SerializedName
import com.brivimex.inspector3.data.model.InstructionType

data class InstructionTypeOverview(
    private val status: String,
    private val code: String,
    @SerializedName(value = "instructiontypes")
    val instructionTypes: List<InstructionType>
)
