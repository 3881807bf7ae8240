/*
 * Wraps a make list; status, code and message are private, exposing only makes.
 */
package com.brivimex.inspector3.data.api.model

import com.brivimex.inspector3.data.model.Make

data class MakeOverview(
    private val status: String,
    private val code: String,
    private val message: String,
    val makes: List<Make>
)
