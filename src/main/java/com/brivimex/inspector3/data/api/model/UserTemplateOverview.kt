/*
 * Response wrapper whose templates list Gson reads from the JSON key "usertemplate"; status and
 * code stay private.
 */
package com.brivimex.inspector3.data.api.model

import com.google.gson.annotations.SerializedName
import com.brivimex.inspector3.data.model.UserTemplate

data class UserTemplateOverview(
        private val status: String,
        private val code: String,

        @SerializedName("usertemplate")
        val templates: List<UserTemplate>
)
