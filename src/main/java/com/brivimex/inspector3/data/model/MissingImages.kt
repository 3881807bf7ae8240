/*
 * Plain holder that pairs a file id with a list of picture strings.
 */
package com.brivimex.inspector3.data.model

class MissingImages(val fileId: Int, val pictures: List<String>) {
    override fun toString(): String {
        return "MissingImages(fileId=$fileId, pictures=$pictures)"
    }
}
