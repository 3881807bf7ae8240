/*
 * Holds a single shared constant, a file limit of 100.
 */
package com.brivimex.inspector3.data.api

object ApiConfig {
    val FILE_LIMIT = 100
}
