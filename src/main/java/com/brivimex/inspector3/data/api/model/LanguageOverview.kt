/*
 * Pairs a status with a language list.
 */
package com.brivimex.inspector3.data.api.model

import com.brivimex.inspector3.data.model.Language

data class LanguageOverview(val status: String, val language: List<Language>) {
    /**
     * Quotes status, unlike the generated data class toString.
     */
    override fun toString(): String {
        return "LanguageOverview(status='$status', language=$language)"
    }
}
