/*
 * Wraps photo rounds; Gson reads photoRounds from the JSON key inspectorphotorounds, status and
 * code private.
 */
package com.brivimex.inspector3.data.api.model

import com.google.gson.annotations.SerializedName
import com.brivimex.inspector3.data.model.PhotoRound

data class PhotoRoundOverview(
    private val status: String,
    private val code: String,
    @SerializedName(value = "inspectorphotorounds")
    val photoRounds: List<PhotoRound>
)
