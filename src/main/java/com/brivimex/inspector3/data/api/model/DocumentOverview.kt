/*
 * Wraps a nullable Document list; the lookup returns the first Document of the given type, or null
 * when none matches or the list is null.
 */
package com.brivimex.inspector3.data.api.model

class DocumentOverview(
    val documents: List<Document>?
) {
    fun getFirstDocumentOfType(type: String): Document? {
        return documents?.firstOrNull { it.type == type }
    }
}
