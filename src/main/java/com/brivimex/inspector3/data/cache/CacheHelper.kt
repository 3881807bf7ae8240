/*
 * Decides, for an OkHttp request, whether its response may be cached and for how long, based on
 * the HTTP method and the endpoint that ApiCall.fromUrl parses from the URL. Both methods reject
 * non-GET requests first and apply the same config rule, under which config calls are cacheable
 * unless their data mentions CREDITS. The endpoint lists in the two methods must be kept in step
 * by hand.
 */
package com.brivimex.inspector3.data.cache

import com.brivimex.inspector3.data.api.ApiCall
import com.brivimex.inspector3.data.api.Endpoints

import okhttp3.Request

class CacheHelper {

    companion object {

        /**
         * A value of -1 means no caching, which keeps it apart from CachePeriod results, since
         * those are positive for positive input.
         */
        val DONT_CACHE: Long = -1

        fun shouldCacheApiCall(request: Request): Boolean {

            // Any method other than GET returns false before the URL is parsed.
            if (request.method() != "GET") return false

            val call = ApiCall.fromUrl(request.url().toString())

            return when (call.endpoint) {
                Endpoints.BODY_TYPES,
                Endpoints.COMPANY,
                Endpoints.DAMAGE_DETAILS,
                Endpoints.DAMAGE_FLOW_TYPE,
                Endpoints.INSPECTOR_PHOTO_ROUNDS,
                Endpoints.INSTRUCTION_TYPES,
                Endpoints.LANGUAGES,
                Endpoints.LOCATIONS,
                Endpoints.MAKES,
                Endpoints.MODELS,
                Endpoints.PERSONNEL,
                "PMBridgeLog",
                Endpoints.PRICINGS,
                Endpoints.SUBZONES,
                Endpoints.USER_TEMPLATE,
                Endpoints.ZONES -> true

                // Config calls are cacheable unless their data contains CREDITS, and null data
                // counts as cacheable.
                Endpoints.CONFIGS -> shouldCacheConfigCall(call.data)

                // These endpoints are listed explicitly but give the same false result as the else
                // branch.
                Endpoints.ASSIGNMENTS,
                Endpoints.COMMUNICATIONS,
                Endpoints.COMMUNICATION_TEMPLATES,
                Endpoints.ESTIMATIONS,
                Endpoints.EXPERT,
                Endpoints.FILES,
                Endpoints.INSTRUCTIONS,
                Endpoints.INSURER,
                Endpoints.OWNERS,
                Endpoints.VEHICLES -> false

                else -> false
            }
        }

        fun getCacheTimeForApiCall(request: Request): Long {

            if (request.method() != "GET") return DONT_CACHE

            val call = ApiCall.fromUrl(request.url().toString())

            return when (call.endpoint) {
                // Reference-data endpoints are cached for seven days, which is 604800000 ms.
                Endpoints.LOCATIONS,
                Endpoints.DAMAGE_DETAILS,
                Endpoints.INSPECTOR_PHOTO_ROUNDS,
                "PMBridgeLog",
                Endpoints.PRICINGS,
                Endpoints.USER_TEMPLATE,
                Endpoints.BODY_TYPES,
                Endpoints.COMPANY,
                Endpoints.DAMAGE_FLOW_TYPE,
                Endpoints.LANGUAGES,
                Endpoints.MAKES,
                Endpoints.MODELS,
                Endpoints.SUBZONES,
                Endpoints.ZONES,
                Endpoints.INSTRUCTION_TYPES,
                -> CachePeriod.days(7)

                // Personnel is cached for one day, which is 86400000 ms.
                Endpoints.PERSONNEL -> CachePeriod.days(1)

                Endpoints.CONFIGS -> {
                    if (shouldCacheConfigCall(call.data)) {
                        // Cacheable config calls are kept for one hour, which is 3600000 ms.
                        CachePeriod.hours(1)
                    } else {
                        DONT_CACHE
                    }
                }
                else -> DONT_CACHE
            }
        }

        /**
         * For null data, data?.contains yields null, and null != true is true, so the call is
         * cached. Only data that contains CREDITS yields false.
         */
        private fun shouldCacheConfigCall(data: String?): Boolean =
            data?.contains("CREDITS") != true
    }
}
