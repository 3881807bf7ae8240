/*
 * Only the BodyType list is readable from outside; status and code stay private.
 */
package com.brivimex.inspector3.data.api.model

import com.google.gson.annotations.SerializedName
import com.brivimex.inspector3.data.model.BodyType

data class BodyTypeOverview(
        private val status: String,
        private val code: String,
        @SerializedName("bodytypes")
        val bodyTypes: List<BodyType>
)
