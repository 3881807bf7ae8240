/*
 * Splits a URL string into named pieces using plain string splitting rather than a URI parser.
 * fromUrl takes the scheme from before "://", the domain as the first segment after it, and
 * everything after the domain as the path. The domain helpers split on dots, and the path helpers
 * pick slash-separated segments 0 to 3. Any piece that isn't found becomes null, and a null URL
 * gives an ApiCall with every field null. Only endpoint and data can be read from outside, though
 * toString shows all eight.
 */
package com.brivimex.inspector3.data.api

class ApiCall(
    private val schema: String? = null,
    private val client: String? = null,
    private val application: String? = null,
    private val host: String? = null,
    private val apiPath: String? = null,
    private val apiVersion: String? = null,
    val endpoint: String? = null,
    val data: String? = null
) {

    override fun toString(): String {
        return "ApiCall{schema = '$schema', client = '$client', application = '$application', host = '$host', apiPath = '$apiPath', apiVersion = '$apiVersion', endpoint = '$endpoint', data = '$data'}"
    }

    companion object {
        fun fromUrl(url: String?): ApiCall {
            if (url == null) {
                return ApiCall()
            }

            val domain = extractDomain(url)
            val path = extractPath(url)

            return ApiCall(
                    extractSchema(url),
                    extractClientFromDomain(domain),
                    extractApplicationFromDomain(domain),
                    extractHostFromDomain(domain),
                    extractApiPathFromPath(path),
                    extractApiVersionFromPath(path),
                    extractEndpointFromPath(path),
                    extractDataFromPath(path)
            )
        }

        fun extractSchema(url: String): String? {
            val index = url.indexOf("://")
            // -1 means there is no "://", and 0 means it starts the string, as in "://x"; both
            // give no scheme.
            if (index <= 0) {
                return null
            }

            return url.substring(0, index)
        }

        fun extractDomain(url: String): String {
            val urlParts = url.split("/")

            val domainIndex = if (url.contains("://")) 2 else 0
            return urlParts[domainIndex]
        }

        fun extractClientFromDomain(domain: String?): String? {
            domain ?: return null
            // 'client, 'application', 'subdomain.host.com'
            val regex = "\\.".toRegex()
            val domainParts = domain.split(regex)

            // Only a domain of exactly four dot parts has a client; "app.example.com" has three,
            // so client is null.
            if (domainParts.size == 4) {
                return domainParts[0]
            }

            return null
        }

        fun extractApplicationFromDomain(domain: String?): String? {
            domain ?: return null
            // 'client, 'application', 'subdomain.host.com'

            val regex = "\\.".toRegex()
            val domainParts = domain.split(regex)

            // With three parts the application comes first; with four it follows the client.
            return when (domainParts.size) {
                3 -> domainParts[0]
                4 -> domainParts[1]
                else -> null
            }
        }

        fun extractHostFromDomain(domain: String?): String? {
            domain ?: return null
            // 'client, 'application', 'subdomain.host.com'

            val regex = "\\.".toRegex()
            val domainParts = domain.split(regex)

            if (domainParts.size < 2) {
                return null
            }

            // Always the last two parts, whatever the count: "a.b.example.com" gives
            // "example.com", while a dotless domain gives null.
            return "${domainParts[domainParts.size - 2]}.${domainParts[domainParts.size - 1]}"
        }

        fun extractPath(url: String): String? {
            if (url.contains("://")) {
                val urlParts = url.split("/".toRegex(), 4)
                if (urlParts.size >= 4) {
                    return urlParts[3]
                }
            } else {
                val urlParts = url.split("/".toRegex(), 2)
                if (urlParts.size >= 2) {
                    return urlParts[1]
                }
            }

            return null
        }

        fun extractApiPathFromPath(path: String?): String? {
            path ?: return null
            // '/api_path/:api_version/:endpoint/:data'

            val pathParts = path.split("/")

            // split always returns at least one element, so an empty path yields "" here rather
            // than null.
            return pathParts[0]
        }

        fun extractApiVersionFromPath(path: String?): String? {
            path ?: return null
            // '/api_path/:api_version/:endpoint/:data'

            val pathParts = path.split("/")
            if (pathParts.size < 2) {
                return null
            }

            // For path "api" there is no second segment, so the version is null.
            return pathParts[1]
        }

        fun extractEndpointFromPath(path: String?): String? {
            path ?: return null
            // '/api_path/:api_version/:endpoint/:data'

            val pathParts = path.split("/")
            if (pathParts.size < 3) {
                return null
            }

            // Path "api/v2" gives a version but a null endpoint and data.
            return pathParts[2]
        }

        fun extractDataFromPath(path: String?): String? {
            path ?: return null
            // '/api_path/:api_version/:endpoint/:data'

            val pathParts = path.split("/")
            if (pathParts.size < 4) {
                return null
            }

            // Only the fourth segment is kept: "api/v2/users/42/x" gives data "42" and drops "x".
            return pathParts[3]
        }
    }
}
