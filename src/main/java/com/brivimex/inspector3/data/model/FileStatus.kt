/*
 * Enumerates the states a file can report, including export and licence outcomes.
 */
package com.brivimex.inspector3.data.model

enum class FileStatus {
    PRICE_LIST_ERROR,
    EXPORTED,
    PARTLY_EXPORTED,
    NO_LICENSE,
    FAILED_TO_EXPORT,
    SENDING,
    INSPECTING,
    NEW
}
