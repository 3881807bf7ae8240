/*
 * Response holder exposing only zones; status and code stay private.
 */
package com.brivimex.inspector3.data.api.model

import com.brivimex.inspector3.data.model.Zone

data class ZoneOverview (
        private val status: String,
        private val code: String,
        val zones: List<Zone>
)
