/*
 * Wraps a location list; status and code stay private to the class.
 */
package com.brivimex.inspector3.data.api.model

import com.brivimex.inspector3.data.model.Location

data class LocationOverview(
    private val status: String,
    private val code: String,
    val locations: List<Location>
)
