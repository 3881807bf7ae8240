/*
 * Reports how far a named download has got, as a whole percentage, and compares instances by
 * identifier, length and bytes read.
 */
package com.brivimex.inspector3.data.api.model

class ProgressEvent(
    val downloadIdentifier: String,
    val contentLength: Long,
    val bytesRead: Long
) {

    /**
     * Divides bytes read by one percent of the length, e.g. 500 of 2000 bytes gives 500 / 20.0 =
     * 25; a zero length yields 0 or Int.MAX_VALUE.
     */
    fun getProgress(): Int {
        return (bytesRead / (contentLength / 100f)).toInt()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ProgressEvent) return false

        if (downloadIdentifier != other.downloadIdentifier) return false
        if (contentLength != other.contentLength) return false
        if (bytesRead != other.bytesRead) return false

        return true
    }

    override fun hashCode(): Int {
        var result = downloadIdentifier.hashCode()
        result = 31 * result + contentLength.hashCode()
        result = 31 * result + bytesRead.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProgressEvent(downloadIdentifier=$downloadIdentifier, contentLength=$contentLength, bytesRead=$bytesRead)"
    }
}
