/*
 * An Overview with no payload, so validity rests on status alone.
 */
package com.brivimex.inspector3.data.api.model

class NotificationTokenOverview : Overview() {

    override fun hasResults(): Boolean {
        return true
    }
}
