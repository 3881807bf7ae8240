/*
 * Exposes only the Config list; status and code stay private.
 */
package com.brivimex.inspector3.data.api.model

import com.brivimex.inspector3.data.model.Config

data class ConfigOverview(
        private val status: String,
        private val code: String,
        val configs: List<Config>
)
