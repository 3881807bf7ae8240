/*
 * Base for responses with a status string; isValid needs status OK and subclass results.
 */
package com.brivimex.inspector3.data.api.model

import com.brivimex.inspector3.data.api.ApiStatuses

abstract class Overview {
    private var status: String? = null

    /**
     * Compares the enum's toString with status; a null status never matches.
     */
    fun isStatus(apiStatus: ApiStatuses): Boolean {
        return apiStatus.toString() == this.status
    }

    fun isOk(): Boolean {
        return this.isStatus(ApiStatuses.OK)
    }

    fun isValid(): Boolean {
        return this.isOk() && this.hasResults()
    }

    abstract fun hasResults(): Boolean
}
