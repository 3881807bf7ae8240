package com.brivimex.inspector3.utils

object TextUtils {
    fun extractEnvironment(url: String): String {
        if (url.isBlank()) {
            return ""
        }

        if (!url.contains(".") || !(url.startsWith("https://") || url.startsWith("http://"))) {
            return ""
        }

        val result = url.substring(0, url.indexOf("."))
        return result.substring(result.lastIndexOf("/") + 1)
    }
}
