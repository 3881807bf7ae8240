/*
 * Helpers for OkHttp responses: duplicating a response so its body can be read twice, building a
 * pair of bodiless copies as the fallback, and rewriting an http: URL to https:. extractBodyString
 * falls back to the bodiless pair when there is no body, when no charset can be resolved, or when
 * buffering throws.
 */
package com.brivimex.inspector3.utils

import java.io.IOException
import java.nio.charset.Charset
import kotlin.Pair
import okhttp3.Response
import okhttp3.ResponseBody

class ApiUtils {

    companion object {

        /**
         * Buffers the body and returns two copies of the response that can each be read.
         */
        fun extractBodyString(response: Response): Pair<Response, Response> {
            if (response.body() == null) {
                return noBodyResponsePair(response)
            } else {
                val body = response.body()
                val source = body!!.source()

                try {
                    source.request(Long.MAX_VALUE) // Buffer the entire body.
                    // Cloning gives a copy to read from, so the source's own buffer is left
                    // unconsumed.
                    val buffer = source.buffer().clone()

                    var charset: Charset? = Charset.forName("UTF-8")
                    val contentType = body.contentType()
                    // A charset in the Content-Type overrides the UTF-8 default; with no
                    // Content-Type, UTF-8 is kept.
                    charset = if (contentType != null) contentType.charset(charset) else charset
                    // Each copy gets its own buffer clone, because reading a Buffer consumes it
                    // and a shared one would leave the second copy empty.
                    return if (charset == null) {
                        noBodyResponsePair(response)
                    } else Pair(
                            response.newBuilder().body(
                                    ResponseBody.create(contentType, body.contentLength(), buffer.clone())).build(),
                            response.newBuilder().body(
                                    ResponseBody.create(contentType, body.contentLength(), buffer.clone())).build()
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                    return noBodyResponsePair(response)
                }

            }
        }

        /**
         * Both copies keep the response's code, headers and request and drop only the body.
         */
        fun noBodyResponsePair(response: Response): Pair<Response, Response> {
            return Pair(
                    response.newBuilder().body(null).build(),
                    response.newBuilder().body(null).build()
            )
        }

        fun ensureHttps(url: String?): String? {
            if (url != null) {
                if (url.startsWith("http:"))
                    return url.replaceFirst("http:", "https:")
            }
            return url
        }
    }
}
