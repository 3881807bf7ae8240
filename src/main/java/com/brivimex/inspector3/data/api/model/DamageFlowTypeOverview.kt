/*
 * Checks a nullable status string against ApiStatuses values and reports whether any
 * DamageFlowType results came back.
 */
package com.brivimex.inspector3.data.api.model

import com.brivimex.inspector3.data.api.ApiStatuses
import com.brivimex.inspector3.data.model.DamageFlowType

class DamageFlowTypeOverview(val damageflowtype: List<DamageFlowType>?, private val status: String?) {
    /**
     * Compares through the enum's toString, so a null status never matches.
     */
    fun isStatus(apiStatus: ApiStatuses): Boolean {
        return apiStatus.toString() == status
    }

    fun isOk(): Boolean {
        return isStatus(ApiStatuses.OK)
    }

    /**
     * True only when the status is OK and the list is neither null nor empty.
     */
    fun hasResults(): Boolean {
        return isOk() && !damageflowtype.isNullOrEmpty()
    }
}
