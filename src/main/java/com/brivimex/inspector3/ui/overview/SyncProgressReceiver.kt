/*
 * Reads an int progress extra from each received broadcast and hands it to the listener set with
 * bind; until then broadcasts are dropped.
 */
package com.brivimex.inspector3.ui.overview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class SyncProgressReceiver : BroadcastReceiver() {

    private var broadcastReceivedListener: BroadcastReceivedListener? = null

    override fun onReceive(context: Context, intent: Intent?) {
        // A missing extra yields 0.
        val progressValue = intent?.getIntExtra("syncProgressValue", 0)
        broadcastReceivedListener?.onBroadcastReceived(progressValue!!)
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    fun bind(broadcastReceivedListener: BroadcastReceivedListener) {
        this.broadcastReceivedListener = broadcastReceivedListener
    }

    interface BroadcastReceivedListener {
        fun onBroadcastReceived(value: Int)
    }
}
