/*
 * Holds the payload for registering a notification token, serialized by Gson under the snake_case
 * names in the annotations. The caller supplies the token and company, and the device id is read
 * from SerialUtil each time an instance is built.
 */
package com.brivimex.inspector3.notifications

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.SerialUtil

@Keep
class TokenData {

    @SerializedName("token")
    private val token: String

    @SerializedName("app")
    private val app = "inspector3"

    @SerializedName("version")
    private val version = "2123112818"

    @SerializedName("company")
    private val company: String

    @SerializedName("device_uuid")
    private val deviceUuid: String = SerialUtil.getUuid()

    @SerializedName("user_ids")
    private val userIds: List<Int> = emptyList()

    constructor(token: String, company: String) {
        this.token = token
        this.company = company
    }

    /**
     * userIds is left out of this text form.
     */
    override fun toString(): String {
        return "{" +
                "token: " + token +
                ", app: " + app +
                ", version: " + version +
                ", company: " + company +
                ", device_uuid: " + deviceUuid +
                "}"
    }

    companion object {
        /**
         * The company field is filled from the stored environment.
         */
        fun create(token: String, preferenceUtil: PreferencesUtil): TokenData {
            return TokenData(token, preferenceUtil.environment())
        }
    }
}
