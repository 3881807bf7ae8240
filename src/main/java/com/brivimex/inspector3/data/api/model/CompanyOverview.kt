/*
 * Exposes the status and the Company list; the nullable code and the message are private with no
 * reader here.
 */
package com.brivimex.inspector3.data.api.model

import com.brivimex.inspector3.data.model.Company

data class CompanyOverview(
        val status: String,
        private val code: String?,
        private val message: String,
        val company: List<Company>
)
