/*
 * Builds the app's Retrofit services on two OkHttp clients. The main client sends every call
 * through four application interceptors in the order they are added: progress reporting, URL
 * rebasing and device headers, a cache lookup, and error sorting that also writes the cache.
 * Responses come back through them in reverse order. Outcomes also reach the rest of the app as
 * events on the shared RxEventBus. The second client only attaches a bearer token and serves the
 * plan manager bridge with its own converters.
 */
package com.brivimex.inspector3.data.api

import android.os.Build
import android.util.Log
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.brivimex.inspector3.data.api.model.DownloadProgressResponseBody
import com.brivimex.inspector3.data.api.model.ErrorEvent
import com.brivimex.inspector3.data.api.model.ErrorResponse
import com.brivimex.inspector3.data.api.model.GsonDeserializeExclusion
import com.brivimex.inspector3.data.api.model.GsonSerializeExclusion
import com.brivimex.inspector3.data.api.model.NotEnoughCreditsEvent
import com.brivimex.inspector3.data.api.model.ProgressEvent
import com.brivimex.inspector3.data.api.model.RealmIntDeserializer
import com.brivimex.inspector3.data.api.model.ServerNotConnectedEvent
import com.brivimex.inspector3.data.api.model.UnresolvedHostEvent
import com.brivimex.inspector3.data.api.model.VehicleDeserializer
import com.brivimex.inspector3.data.cache.Cache
import com.brivimex.inspector3.data.cache.CacheHelper
import com.brivimex.inspector3.data.cache.wrappers.ResponseWrapper
import com.brivimex.inspector3.data.model.RealmInt
import com.brivimex.inspector3.data.model.Vehicle
import com.brivimex.inspector3.utils.ApiUtils
import com.brivimex.inspector3.utils.Constants
import com.brivimex.inspector3.utils.Environment
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.RxEventBus
import com.brivimex.inspector3.utils.SerialUtil
import com.brivimex.inspector3.utils.responseBodyToObject
import io.realm.RealmList
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

class ApiClient(
        private val serialUtil: SerialUtil,
        private val rxEventBus: RxEventBus,
        private val preferencesUtil: PreferencesUtil
) {

    /**
     * Last progress percentage posted. It is shared by all downloads and reset to -1 when a
     * download starts.
     */
    private var prevProgress = -1

    /**
     * Application interceptors run outermost first. A request passes through the progress,
     * rewrite, cache and error stages below in that order, so the cache and error stages see the
     * rewritten URL, and the progress stage wraps whatever body comes back, including cached ones.
     */
    private val okClient = OkHttpClient.Builder()
            .addNetworkInterceptor(StethoInterceptor())
            .retryOnConnectionFailure(true)
            .writeTimeout(1, TimeUnit.MINUTES)
            .addInterceptor { chain ->
                val originalResponse = chain.proceed(chain.request())
                val responseBuilder = originalResponse.newBuilder()

                val multipartDownloadIdentifier = originalResponse.request().header("download-identifier")

                // Only a response whose content-type is exactly application/octet-stream, to a
                // request with a non-empty download-identifier header, gets a progress-reporting
                // body. The empty default stops a missing header from matching.
                if (originalResponse.header("content-type", "") == "application/octet-stream" &&
                        !multipartDownloadIdentifier.isNullOrEmpty()) {
                    // Reset so the first callback of this download is posted even if an earlier
                    // download ended at a higher percentage.
                    prevProgress = -1
                    responseBuilder.body(DownloadProgressResponseBody(multipartDownloadIdentifier, originalResponse.body()) { identifier, bytesRead, contentLength, _ ->
                        val event = ProgressEvent(identifier, contentLength, bytesRead)
                        // A drop back to 0 after a positive value starts the count over. For
                        // example, with prevProgress at 57 a new 0 resets it to -1, so the 0 is
                        // posted next.
                        if (prevProgress > 0 && event.getProgress() == 0) {
                            prevProgress = -1
                        }
                        // An event is posted only when the percentage rises, so repeated callbacks
                        // at the same value produce one event.
                        if (prevProgress < event.getProgress()) {
                            prevProgress = event.getProgress()
                            Log.d("ProgressEvent", "Initial: ${event.getProgress()}")
                            Log.d("ProgressEvent", "Other way: ${100 * event.bytesRead / event.contentLength}")
                            rxEventBus.post(event)
                        }
                    })
                } else {
                    responseBuilder.body(originalResponse.body())
                }
                responseBuilder.build()
            }
            .addInterceptor { chain ->
                var request = chain.request()
                var requestPath = request.url()
                val overrideUrl = request.url().toString()
                // The two fixed download URLs and any URL containing the files prefix go to their
                // own host unchanged. Every other request is moved onto the stored server URL.
                if (overrideUrl == "https://downloads.example/android/INSPECTOR3" || overrideUrl == "https://downloads.example/android/inspector3.apk"
                        || overrideUrl.contains("https://files.example/")) {
                    requestPath = HttpUrl.parse(request.url().toString())!!
                } else {
                    // Rebase the path after the 8-character base path onto the configured server URL
                    val path = request.url().url().file.substring(8)
                    // The preference is read on every request, so changing the stored server URL
                    // redirects calls from services built earlier, whatever base URL they were
                    // created with.
                    requestPath = HttpUrl.parse(preferencesUtil.load(PreferencesUtil.KEY_DB_URL, "https://test.api.example/api/v3/") + path)!!
                }
                val newRequestBuilder = request.newBuilder()
                        .url(requestPath)
                        .header("X-PM-LANGUAGE", Locale.getDefault().toString())
                        .header("X-PM-APP-NAME", "inspector3")
                        .header("X-PM-APP-VERSION", "2123112818")
                        .header("X-PM-DEVICE-UID", SerialUtil.ANDROID_ID)
                        .header("Accept", "application/json")
                        .header("X-PM-DEVICE-MODEL", Build.MODEL)
                        .header("X-PM-BUILD", Build.VERSION.RELEASE)
                        .method(request.method(), request.body())

                // Requests without an Authorization header identify the device by its serial
                // number instead.
                if (request.headers()["Authorization"] == null) {
                    val serial = serialUtil.getSerial()
                    newRequestBuilder.header("X-PM-DEVICE-SERIALNUMBER", serial)
                }

                request = newRequestBuilder.build()
                if (Environment.isLocal) {
                    // A fresh UUID ties this request's log lines together. The response
                    // interceptor draws its own, so the two sets of lines do not share an id.
                    val uuid = UUID.randomUUID()
                    Log.d("API Logs", "$uuid | ==== START Request ====")
                    Log.d("API Logs", "$uuid | url = $requestPath")
                    Log.d("API Logs", "$uuid | method = ${request.method()}")
                    Log.d("API Logs", "$uuid | body = ${request.body()}")
                    Log.d("API Logs", "$uuid | ==== END Request ====")
                }
                return@addInterceptor chain.proceed(request)
            }
            .addInterceptor { chain ->
                val originalRequest = chain.request()
                // A cached entry is the JSON form of a ResponseWrapper stored by the error
                // interceptor below. Returning it here skips the network and that interceptor, so
                // cached answers post no events and are not stored again. If get returns null
                // despite hasItem, the call falls through to the network.
                if (Cache.hasItem(originalRequest.url().toString())) {
                    val body = Cache.get(originalRequest.url().toString())
                            ?: return@addInterceptor chain.proceed(originalRequest)
                    val responseWrapper = Gson().fromJson(body.data, ResponseWrapper::class.java)
                    return@addInterceptor responseWrapper.unwrap(originalRequest)
                }

                return@addInterceptor chain.proceed(originalRequest)
            }
            .addInterceptor { chain ->
                val request = chain.request()
                var response: Response
                val uuid = UUID.randomUUID()
                try {
                    if (Environment.isLocal) {
                        Log.d("API Logs", "$uuid | ==== START Response ====")
                        Log.d("API Logs", "$uuid | url = ${request.url()}")
                    }
                    response = chain.proceed(request)
                    // The pair's first element replaces response, and its second is the body text
                    // that gets cached.
                    val body = ApiUtils.extractBodyString(response)
                    response = body.first
                    val stringBody = body.second
                    if (!response.isSuccessful) {
                        if (Environment.isLocal)
                            Log.d("API Logs", "$uuid | success = NO")

                        // HTTP 402 becomes a NotEnoughCreditsEvent. Any other unsuccessful status
                        // posts the error body parsed as ErrorResponse.
                        if (response.code() == 402)
                            rxEventBus.post(NotEnoughCreditsEvent())
                        else
                            rxEventBus.post(response.body()?.responseBodyToObject(ErrorResponse::class.java))
                    } else {
                        if (Environment.isLocal)
                            Log.d("API Logs", "$uuid | success = YES")
                        // Only successful calls that CacheHelper selects are stored, keyed by the
                        // full rewritten URL and kept for the time CacheHelper gives for that
                        // request.
                        if (CacheHelper.shouldCacheApiCall(request))
                            Cache.set(request.url().toString(), Gson().toJson(ResponseWrapper(stringBody)), CacheHelper.getCacheTimeForApiCall(request))
                    }
                    if (Environment.isLocal)
                        Log.d("API Logs", "$uuid | ==== END Response ====")
                } catch (e: IOException) {
                    if (Environment.isLocal)
                        Log.d("API Logs", "$uuid | ioException = ${e.message}")
                    // A socket timeout posts ServerNotConnectedEvent, and a message containing
                    // "Unable to resolve host" posts UnresolvedHostEvent with that message.
                    // Anything else posts ErrorEvent.
                    if (e is SocketTimeoutException)
                        rxEventBus.post(ServerNotConnectedEvent())
                    else if ((e.message ?: "").contains("Unable to resolve host"))
                        rxEventBus.post(UnresolvedHostEvent((e.message ?: "")))
                    else
                        rxEventBus.post(ErrorEvent(e))
                    if (Environment.isLocal)
                        Log.d("API Logs", "$uuid | ==== END Response ====")
                    // The exception is swallowed and replaced by a synthetic response with code
                    // 700, outside the HTTP status range, whose body is the exception message.
                    // Callers therefore get an unsuccessful response rather than an IOException.
                    response = Response.Builder()
                            .protocol(Protocol.HTTP_1_1)
                            .code(700)
                            .message("I/O Exception")
                            .body(ResponseBody.create(null, e.message ?: ""))
                            .request(request)
                            .build()

                }
                return@addInterceptor response
            }
            .build()

    /**
     * Dates parse in the yyyy-MM-dd'T'HH:mm:ss pattern with no zone, and custom deserializers
     * handle RealmList<RealmInt> and Vehicle. This builder is shared, and each createService call
     * sets its base URL again.
     */
    private val builder = Retrofit.Builder()
            .client(okClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                    .addDeserializationExclusionStrategy(GsonDeserializeExclusion())
                    .addSerializationExclusionStrategy(GsonSerializeExclusion())
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .registerTypeAdapter(object : TypeToken<RealmList<RealmInt>>() {}.type, RealmIntDeserializer())
                    .registerTypeAdapter(object : TypeToken<Vehicle>() {}.type, VehicleDeserializer())
                    .create()))

    /**
     * It has none of the main client's rewriting, caching, progress or event posting. The bearer
     * token is read from preferences on each request, so a new token applies without rebuilding.
     */
    private val planManagerClient: OkHttpClient = OkHttpClient.Builder()
            .addNetworkInterceptor(StethoInterceptor())
            .retryOnConnectionFailure(true)
            .writeTimeout(1, TimeUnit.MINUTES)
            .addInterceptor { chain: Interceptor.Chain ->
                chain.proceed(chain
                        .request()
                        .newBuilder()
                        .header("Authorization", "Bearer ${preferencesUtil.getPmBridgeToken()}")
                        .build())
            }
            .build()

    /**
     * Retrofit asks converter factories in the order they are added, so
     * EmptyResponseConverterFactory gets first choice before Gson. This Gson lacks the Vehicle
     * deserializer that the main one registers.
     */
    private val planManagerBuilder = Retrofit.Builder()
            .client(planManagerClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(EmptyResponseConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                    .addDeserializationExclusionStrategy(GsonDeserializeExclusion())
                    .addSerializationExclusionStrategy(GsonSerializeExclusion())
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .registerTypeAdapter(object : TypeToken<RealmList<RealmInt>>() {}.type, RealmIntDeserializer())
                    .create()))


    /**
     * Builds a new Retrofit on each call, using the stored server URL as base or the built-in
     * default when none is stored.
     */
    fun <S> createService(serviceClass: Class<S>): S {
        return builder.baseUrl(
                preferencesUtil.load(PreferencesUtil.KEY_DB_URL, "https://test.api.example/api/v3/"))
                .build()
                .create(serviceClass)
    }

    fun <S> createPlanManagerService(serviceClass: Class<S>): S {
        return planManagerBuilder.baseUrl(Constants.Servers.planManagerBridgeUrl())
                .build()
                .create(serviceClass)
    }

    companion object
}
