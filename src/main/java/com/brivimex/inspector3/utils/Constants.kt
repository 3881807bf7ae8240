/*
 * Picks the plan manager API base URL depending on whether Environment reports a master build.
 */
package com.brivimex.inspector3.utils

object Constants {
    object Servers {
        fun planManagerBridgeUrl(): String {
            return if (Environment.isMaster)
                "https://api.planmanager.brivimex.com/v4/"
            else
                "https://api.dev.planmanager.net/v4/"
        }
    }
}
