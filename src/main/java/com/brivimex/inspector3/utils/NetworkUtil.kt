/*
 * Checks connectivity at two levels. hasNetworkConnection only asks ConnectivityManager for an
 * active, connected network. The heartbeat functions go further: when that check passes, they open
 * an HTTP connection to a fixed host on the IO dispatcher and count a 200 response as reachable.
 * hasInternet blocks its caller on heartBeat, while asyncHeartBeat reports through a callback.
 */
package com.brivimex.inspector3.utils

import android.content.Context
import android.net.ConnectivityManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import java.net.HttpURLConnection
import java.net.URL

object NetworkUtil {

    fun hasNetworkConnection(context: Context): Boolean {
        // If the service is missing or of another type, the safe cast yields null and the result
        // is false.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork = connectivityManager?.activeNetworkInfo

        return activeNetwork != null && activeNetwork.isConnected
    }

    fun hasInternet(context: Context): Boolean {
        // Blocks the calling thread until the request returns or fails.
        return runBlocking {
            heartBeat(context)
        }
    }

    /**
     * Test to see if the internet is actually accessible
     * By sending a request to google.com and check if it returns 200
     *
     *  @return : True if the device itself is connected to the Internet
     *            False otherwise
     */
    internal suspend fun heartBeat(context: Context) = if (!hasNetworkConnection(context)) false else {
        withContext(Dispatchers.IO) {
            try {
                (URL("https://google.com").openConnection() as HttpURLConnection)
                    .apply {
                        // A connect timeout of 500 ms, and any exception, including a timeout,
                        // yields false.
                        connectTimeout = 500
                        connect()
                    }.run { responseCode == 200 }
            } catch (e: Exception) {
                false
            }
        }
    }

    suspend fun asyncHeartBeat(context: Context, callback: HeartBeatCallback) {
        // Without an active network, the callback gets false and no request is made.
        if (!hasNetworkConnection(context)) {
            callback.onHeartBeat(false)
            return
        }

        withContext(Dispatchers.IO) {
            try {
                (URL("https://google.com").openConnection() as HttpURLConnection)
                    .apply {
                        connectTimeout = 500
                        connect()
                    }.run {
                        // The callback runs on an IO dispatcher thread, not on the caller's
                        // thread.
                        callback.onHeartBeat(responseCode == 200)
                    }
            } catch (e: Exception) {
                callback.onHeartBeat(false)
            }
        }
    }
}
