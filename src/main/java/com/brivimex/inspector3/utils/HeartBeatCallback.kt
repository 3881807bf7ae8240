/*
 * Callback given to NetworkUtil.asyncHeartBeat, receiving a boolean heartbeat status.
 */
package com.brivimex.inspector3.utils

interface HeartBeatCallback {
    fun onHeartBeat(status: Boolean)
}
