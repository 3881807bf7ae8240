/*
 * Response wrapper that Gson fills with subZones from the JSON key "subzones"; status and code
 * stay private.
 */
package com.brivimex.inspector3.data.api.model

import com.google.gson.annotations.SerializedName
import com.brivimex.inspector3.data.model.SubZone

data class SubZoneOverview(
        private val status: String,

        private val code: String,

        @SerializedName("subzones")
        val subZones: List<SubZone>
)
