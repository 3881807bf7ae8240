/*
 * Plain data holder pairing status, code and message strings with a list of Estimation records.
 */
package com.brivimex.inspector3.data.api.model

import com.brivimex.inspector3.data.model.Estimation

data class EstimationOverview(
        val status: String,
        val code: String,
        val message: String,
        val estimations: List<Estimation>
)
