/*
 * Response holder pairing a vehicle list with status, code and message, all publicly readable.
 */
package com.brivimex.inspector3.data.api.model

import com.brivimex.inspector3.data.model.Vehicle

data class VehicleOverview(val status: String,
                           val code: String,
                           val message: String,
                           val vehicles: List<Vehicle>)
