/*
 * Converts days or hours to milliseconds; for example, days(1) gives 86400000.
 */
package com.brivimex.inspector3.data.cache

class CachePeriod {

    companion object {

        fun days(days: Long): Long = days * 86400000L
        fun hours(hours: Long): Long = hours * 3600000L
    }
}
