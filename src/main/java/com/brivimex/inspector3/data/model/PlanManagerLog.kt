/*
 * Gson-serialised log entry that carries a block of log text to a server endpoint. Each field is
 * fixed at construction: a timestamp, default tags, the sender from SerialUtil.getUuid(), the
 * given base URL as recipient and a constant status code of 100.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName
import com.brivimex.inspector3.utils.SerialUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PlanManagerLog(apiBaseUrl: String, logs: String) {
    
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    
    companion object {
        private val DEFAULT_TAGS = arrayOf("app", "inspector3")
    }
    
    /**
     * Stamped when this log object is built, with ASCII digits whatever the device's locale.
     */
    @SerializedName("logged_at") private val loggedAt: String = dateFormat.format(Date())
    /**
     * Cloned so that changing one entry's tags cannot alter the shared default array.
     */
    @SerializedName("tags") private val tags: Array<String> = DEFAULT_TAGS.clone()
    @SerializedName("sender_endpoint") private val senderEndpoint: String = SerialUtil.getUuid()
    @SerializedName("recipient_endpoint") private val recipientEndpoint: String = apiBaseUrl
    @SerializedName("response_payload") private val responsePayload: String = logs
    @SerializedName("code") private val httpStatus: Int = 100
}
