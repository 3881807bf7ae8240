/*
 * All three fields default to null and have no public getter, though the generated toString still
 * shows them.
 */
package com.brivimex.inspector3.data.api.model

data class ErrorResponse(
        private val status: String? = null,
        private val message: String? = null,
        private val code: String? = null
)
