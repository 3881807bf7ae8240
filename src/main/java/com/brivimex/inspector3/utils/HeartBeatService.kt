/*
 * Polls a heartbeat every 15 seconds on the main thread. start sets a flag and runs loop. Each
 * loop launches NetworkUtil.asyncHeartBeat in a coroutine and schedules the next loop on a
 * main-looper Handler. stop clears the flag and drops pending runs, but a heartbeat coroutine
 * already launched still completes.
 */
package com.brivimex.inspector3.utils

import android.content.Context
import android.os.Handler
import android.os.Looper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HeartBeatService(
        val context: Context,
        val heartBeatCallback: HeartBeatCallback,
) {
    companion object {
        const val AWAITING_HEART_BEAT_INTERVAL = 15000L
    }

    private var isRunning = false

    private val handler = Handler(Looper.getMainLooper())

    fun start() {
        isRunning = true
        loop()
    }

    private fun loop() {
        if (!isRunning) return

        GlobalScope.launch(Dispatchers.Main) {
            NetworkUtil.asyncHeartBeat(context, heartBeatCallback)
        }

        handler.postDelayed(
                {
                    // Second guard in case stop ran after this callback was queued but before it
                    // executed.
                    if (!isRunning) return@postDelayed

                    loop()
                },
                AWAITING_HEART_BEAT_INTERVAL
        )
    }

    fun stop() {
        isRunning = false
        handler.removeCallbacksAndMessages(null)
    }
}
