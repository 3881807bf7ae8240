/*
 * Plain data holder pairing status, code and message strings with a list of Assignment records.
 */
package com.brivimex.inspector3.data.api.model

import com.brivimex.inspector3.data.model.Assignment

data class AssignmentOverview(
        val status: String,
        val code: String,
        val message: String,
        val assignments: List<Assignment>
)
