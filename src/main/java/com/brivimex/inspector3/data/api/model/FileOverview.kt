/*
 * Holds a status, an optional code and a message, plus a list of File records.
 */
package com.brivimex.inspector3.data.api.model

import com.brivimex.inspector3.data.model.File

data class FileOverview(
        val status: String,
        val code: String?,
        val message: String,
        val files: List<File>
)
