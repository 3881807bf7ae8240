/*
 * Copies an OkHttp response into plain strings (protocol name, status code, message, media type
 * and body text), reading the body once in the constructor. unwrap then builds a new Response from
 * those values, attached to the request passed in, with a fresh body created from the stored text.
 */
package com.brivimex.inspector3.data.cache.wrappers

import java.io.IOException

import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class ResponseWrapper(response: Response) {

    private var protocol: String = Protocol.HTTP_1_1.name
    private var code: Int = 200
    private var message: String = ""
    private var mediaType: String = ""
    private var body: String = ""

    init {
        protocol = response.protocol().name
        code = response.code()
        message = response.message()

        val responseBody = response.body()
        if (responseBody != null) {
            if (responseBody.contentType() != null)
                mediaType = responseBody.contentType().toString()

            try {
                // string() consumes the original body stream, and an IOException leaves body as
                // the empty string.
                body = responseBody.string()
            } catch (e: IOException) {}
        }
    }

    fun unwrap(request: Request): Response {
        return Response.Builder()
                .protocol(Protocol.valueOf(protocol))
                .code(code)
                .message(message)
                .request(request)
                .body(ResponseBody.create(MediaType.parse(mediaType), body))
                .build()
    }

}
