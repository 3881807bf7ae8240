package com.brivimex.inspector3.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ApiUtilsTest {

    @Test
    fun ensureHttpsRewritesOnlyHttp() {
        assertEquals("https://server.test/api/v3/", ApiUtils.ensureHttps("http://server.test/api/v3/"))
        assertEquals("https://server.test/", ApiUtils.ensureHttps("https://server.test/"))
        assertEquals("ftp://http:x", ApiUtils.ensureHttps("ftp://http:x"))
        assertNull(ApiUtils.ensureHttps(null))
    }
}
