/*
 * Extension that reads a whole OkHttp response body as UTF-8 from a buffer clone and parses it
 * with Gson into the requested class. On an I/O or JSON syntax error it logs and returns null.
 */
package com.brivimex.inspector3.utils

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.ResponseBody

fun <T> ResponseBody.responseBodyToObject(resulting: Class<T>): T? {
    try {
        val buffer = source()
        // Buffer the entire response.
        buffer.request(Long.MAX_VALUE)

        val clone = buffer.buffer().clone()
        val bodyString = clone.readString(Charset.forName("UTF-8"))

        // Gson also returns null for an empty body string.
        return Gson().fromJson(bodyString, resulting)
    } catch (e: IOException) {
        Log.e("inspector", "exception", e)
    } catch (e: JsonSyntaxException) {
        Log.e("inspector", "exception", e)
    }
    return null
}
