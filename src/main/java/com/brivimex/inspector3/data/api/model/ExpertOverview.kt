/*
 * Holds status, code and message strings plus a list of Expert records.
 */
package com.brivimex.inspector3.data.api.model

import com.brivimex.inspector3.data.model.Expert

data class ExpertOverview(
        val status: String,
        val code: String,
        val message: String,
        val expert: List<Expert>
)
