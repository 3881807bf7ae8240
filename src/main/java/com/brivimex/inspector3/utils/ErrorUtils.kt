/*
 * Turns a throwable into at most one event on the RxEventBus, chosen by exception type and, for
 * HTTP 500 and 401, by API codes found in the error body. Checks run in a fixed order, and each
 * one that applies posts its event and returns, so earlier checks win. Anything unhandled falls
 * through to a generic ErrorEvent, which is also recorded in Crashlytics. Ignored cases post
 * nothing. getErrorString supplies the body text and getStringFromResource the localized messages.
 */
package com.brivimex.inspector3.utils

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.api.ApiCodes
import com.brivimex.inspector3.data.api.model.AppVersionTooOldErrorEvent
import com.brivimex.inspector3.data.api.model.DeviceInActiveErrorEvent
import com.brivimex.inspector3.data.api.model.ErrorEvent
import com.brivimex.inspector3.data.api.model.ExportErrorEvent
import com.brivimex.inspector3.data.api.model.NetworkErrorEvent
import com.brivimex.inspector3.data.api.model.ServerErrorEvent
import com.brivimex.inspector3.data.api.model.SyncErrorEvent
import com.brivimex.inspector3.data.api.model.SyncException
import com.brivimex.inspector3.data.base.Repository
import java.io.EOFException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset
import javax.net.ssl.HttpsURLConnection
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * The Context is used only to resolve string resources into messages.
 */
class ErrorUtils(
        private val rxEventBus: RxEventBus,
        private val context: Context
) {

    /**
     * Default overload: connection failures do post a NetworkErrorEvent.
     */
    fun onError(throwable: Throwable) {
        onError(throwable, true)
    }

    /**
     * With showNetworkError false, connection failures still return early, so they post nothing at
     * all rather than a generic error.
     */
    fun onError(throwable: Throwable, showNetworkError: Boolean) {

        // Every throwable is logged, including those that end up posting no event.
        Log.e("inspector", "exception", throwable)

        // An UpdateCreateFailedException whose code matches no ApiCodes entry does not return here
        // and ends up as a generic ErrorEvent.
        if (throwable is Repository.UpdateCreateFailedException) {
            // Check error code
            for (apiCode in ApiCodes.values()) {
                if (throwable.code == apiCode.toString()) {
                    // Handled general error
                    rxEventBus.post(ExportErrorEvent(throwable.mes))
                    return
                }
            }
        } else if (throwable is SyncException) {
            rxEventBus.post(SyncErrorEvent())
            return
        }

        when (throwable) {
            is UnknownHostException, // no connection
            is SocketTimeoutException, // timeout
            is ConnectException,
            is SocketException -> {
                if (showNetworkError){
                    rxEventBus.post(NetworkErrorEvent())
                }
                return
            }
            is HttpException -> {
                // Only 500 and 401 get their body inspected. Other codes fall through to the
                // generic ErrorEvent, and so do 500 and 401 responses whose body can't be read.
                when (throwable.code()) {
                    HttpsURLConnection.HTTP_INTERNAL_ERROR, // retrofit http error with failure codes and error body message
                    HttpsURLConnection.HTTP_UNAUTHORIZED -> {
                        val errorString = getErrorString(throwable)
                        // A body that isn't a JSON object yields null. That only changes the
                        // message text below, since the code checks search the raw string.
                        val jsonObject = try {
                            if (errorString != null) JSONObject(errorString) else null
                        } catch (e: JSONException) {
                            null
                        }

                        // API Code Handling
                        if (errorString != null) {
                            // Check error code for Version update
                            if (errorString.contains(ApiCodes.ERROR_VERSION_TOO_OLD.warningCode)) {
                                // The version check runs before the device and login checks, so a
                                // body carrying several codes reports only the outdated version.
                                rxEventBus.post(
                                        AppVersionTooOldErrorEvent()
                                )
                                return
                            }

                            // Check for Device Deactivation
                            val deviceNotLicensed = errorString
                                    .contains(ApiCodes.ERROR_DEVICE_WITHOUT_VALID_LICENSE.toString())
                            val deviceDisabled = errorString
                                    .contains(ApiCodes.ERROR_DEVICE_PERMANENTLY_DISABLED.toString())

                            // When both device codes appear, the event carries true, because the
                            // flag is the permanent-disable match alone.
                            if (deviceNotLicensed || deviceDisabled) {
                                rxEventBus.post(
                                        DeviceInActiveErrorEvent(deviceDisabled)
                                )
                                return
                            }

                            // Handled general error for Login
                            if (errorString
                                            .contains(ApiCodes.ERROR_NO_USERNAME_PASS_GIVEN.toString())) {

                                // Login errors show fixed localized strings instead of the
                                // server's own message.
                                rxEventBus.post(
                                        ServerErrorEvent(getStringFromResource(R.string.error_no_username_pass_given))
                                )
                                return

                            }

                            //Handled general error for Login
                            if (errorString
                                            .contains(ApiCodes.ERROR_USER_PASS_INCORRECT.toString())) {

                                rxEventBus.post(
                                        ServerErrorEvent(getStringFromResource(R.string.error_user_pass_incorrect))
                                )
                                return
                            }

                            // API code handling
                            var apiErrorCode: Int? = null
                            // The loop has no break, so when several codes appear in the body, the
                            // last match in ApiCodes.values() order wins.
                            for (apiCode in ApiCodes.values()) {
                                if (errorString.contains(apiCode.toString())) {
                                    apiErrorCode = apiCode.errorCode
                                }
                            }

                            var json: String? = null

                            // The server's "message" field is used only when the body parsed as a
                            // JSON object that contains it.
                            if (jsonObject != null && jsonObject.has("message")){
                                json = jsonObject.getString("message")
                            }

                            // For example, a matched code with errorCode 12 and message "x" gives
                            // error_apicode_with_message filled with 12 and "x". The same code
                            // without a message gives error_apicode with 12. No matched code gives
                            // error_api_unknown filled with "--".
                            val message = when {
                                apiErrorCode == null -> {
                                    String.format(
                                            getStringFromResource(R.string.error_api_unknown),
                                            "--"
                                    )
                                }
                                json == null -> {
                                    String.format(
                                            getStringFromResource(R.string.error_apicode),
                                            apiErrorCode
                                    )
                                }
                                else -> {
                                    String.format(
                                            getStringFromResource(R.string.error_apicode_with_message),
                                            apiErrorCode,
                                            json
                                    )
                                }
                            }

                            rxEventBus.post(
                                    ServerErrorEvent(message)
                            )

                            return
                        }
                    }

                    // A 402 posts nothing and is not recorded in Crashlytics.
                    HttpsURLConnection.HTTP_PAYMENT_REQUIRED -> {
                        // ignore 402
                        return
                    }
                }
            }

            is EOFException ->{
                // ignored error
                // - do not send error event
                return
            }
        }
        // Reached by unhandled types and by handled types whose checks matched nothing, e.g. an
        // HTTP 404. Only this path records the exception in Crashlytics.
        rxEventBus.post(
                ErrorEvent(throwable)
        )
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    private fun getStringFromResource(id: Int): String {
        return context.getString(id)
    }

    /**
     * Reads the whole error body as UTF-8 from a clone of its buffer, so the body's own buffer
     * stays unread. Returns null when there is no response or error body, or when reading throws.
     */
    private fun getErrorString(e: HttpException): String? {
        try {
            val source = e.response()?.errorBody()?.source()
            // Buffer the entire error body.
            source?.request(Long.MAX_VALUE)
            val clone = source?.buffer()?.clone()

            if (clone != null) {
                return clone.readString(Charset.forName("UTF-8"))
            }

            return null

        } catch (ioException: IOException) {
            Log.e("inspector", "exception", ioException)
        }

        return null
    }
}
