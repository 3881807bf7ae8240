package com.brivimex.inspector3.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {

    /**
     * Returns the date for a string passed
     */
    fun stringToDate(string: String): Date? {
        // Each call builds a new formatter. Parsing is lenient by default, so day 32 rolls into
        // the next month, and unparsable text gives null.
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        return try {
            sdf.parse(string)
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Returns start of day as Date
     */
    fun getStartOfDay(): Date {
        // Midnight today in the device's default time zone.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }

    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
     */
    fun getOneWeekMillis(): Long {
        // with millis for 1 Week
        return 7L * 24 * 60 * 60 * 1000
    }

    /**
     * 3,628,800,000 ms exceeds the Int range, hence the Long literal.
     */
    fun getSixWeeksMillis(): Long {
        // with millis for 6 Weeks
        return 6L * 7 * 24 * 60 * 60 * 1000
    }
}
