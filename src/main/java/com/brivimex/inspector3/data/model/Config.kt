/*
 * Holds one configuration value read from JSON under the key "Value", and names the configuration
 * keys as constants whose text matches their own names.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName

class Config {
    @SerializedName("Value")
    val value: String? = null

    companion object {

        /**
         * These keys are private, so only this class can refer to them, while the public keys
         * below can be read by any caller.
         */
        private const val DEFAULT_ENVIRONMENT = "DEFAULT_ENVIRONMENT"

        private const val DEFAULT_PAINT_PRODUCT = "DEFAULT_PAINT_PRODUCT"

        private const val DEFAULT_ANTI_RUST = "DEFAULT_ANTI_RUST"

        private const val DEFAULT_SMALL_MATERIAL = "DEFAULT_SMALL_MATERIAL"

        val TIME_UNIT_RATIO = "TIME_UNIT_RATIO"

        val INSPECTOR_AGREEMENT2_TEMPLATE = "INSPECTOR_AGREEMENT2_TEMPLATE"

        val CREDITS = "CREDITS"
    }
}
