/*
 * Carries a status, code, message and the list of insurers.
 */
package com.brivimex.inspector3.data.api.model

import com.brivimex.inspector3.data.model.Insurer

data class InsurerOverview(
    val status: String,
    val code: String,
    val message: String,
    val insurer: List<Insurer>
)
