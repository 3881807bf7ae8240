/*
 * Wraps a model list; only models is public, the other fields private.
 */
package com.brivimex.inspector3.data.api.model

import com.brivimex.inspector3.data.model.Model

data class ModelOverview(
    private val status: String,
    private val code: String,
    private val message: String,
    val models: List<Model>
)
