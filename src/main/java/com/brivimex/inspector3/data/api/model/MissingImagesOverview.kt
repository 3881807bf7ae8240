/*
 * An Overview whose results are the missing images list.
 */
package com.brivimex.inspector3.data.api.model

import com.brivimex.inspector3.data.model.MissingImages

class MissingImagesOverview : Overview() {
    val result: List<MissingImages>? = null

    /**
     * False when result is null or empty.
     */
    override fun hasResults(): Boolean {
        return !result.isNullOrEmpty()
    }
}
