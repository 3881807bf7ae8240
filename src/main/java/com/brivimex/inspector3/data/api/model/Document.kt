/*
 * Gson-mapped id, type and URL; equality and hashing depend only on id.
 */
package com.brivimex.inspector3.data.api.model

import com.google.gson.annotations.SerializedName

class Document(
        @SerializedName("Id")
        val id: Int?,
        @SerializedName("Type")
        val type: String?,
        @SerializedName("Url")
        private val rawUrl: String?
) {

    /**
     * A null URL reads as an empty string.
     */
    val url: String
        get() = rawUrl ?: ""

    /**
     * Both this and equals throw NullPointerException when an id involved is null.
     */
    override fun hashCode(): Int {
        return id!!
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Document) {
            other.id!! == id!!
        } else false
    }
}
