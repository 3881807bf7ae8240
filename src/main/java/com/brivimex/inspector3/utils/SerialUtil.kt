/*
 * Reads a device serial number by calling the hidden SystemProperties get(key, default) method
 * through reflection, and keeps the secure ANDROID_ID in a shared companion field. getSerial reads
 * one system property first and falls back to a second one, which has a build serial as its
 * default. On any failure it returns whatever it has read so far, starting from an empty string.
 * getUuid(context) must run before the no-argument getUuid, or that call returns "unknown".
 */
package com.brivimex.inspector3.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class SerialUtil(private val context: Context) {
    @SuppressLint("HardwareIds")
    fun getSerial(): String {
        var str = ""

        var c: Class<*>?
        try {
            c = Class.forName("android.os.SystemProperties")
            // get(key, default) returns the property value, or the given default when the property
            // is unset, so passing "Error" lets the code tell that the first property was missing.
            val get = c.getMethod("get",
                    String::class.java, String::class.java)
            /**
             * Get hardware serial number from Android OS.
             *
             * @return device serial number
             */

            try {
                // On API 26 and later, Build.getSerial() is the default of the second lookup, and
                // it needs READ_PHONE_STATE, so the permission is checked before any lookup.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Without READ_PHONE_STATE a request is issued (from an activity only) and an
                    // empty string returned at once, so the serial is only read on a later call.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        if (context is Activity) ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.READ_PHONE_STATE), 7)
                        return str
                    }

                    // Lookup order is ril.serialnumber, then sys.serialnumber; the build serial is
                    // used only as the default of the second lookup.
                    str = get.invoke(c, "ril.serialnumber", "Error") as String
                    if (str == "Error") {
                        str = get.invoke(c, "sys.serialnumber", Build.getSerial()) as String
                    }
                } else {
                    str = get.invoke(c, "ril.serialnumber", "Error") as String
                    if (str == "Error") {
                        @Suppress("DEPRECATION")
                        str = get.invoke(c, "sys.serialnumber", Build.SERIAL) as String
                    }
                }

                // When the result equals this fixed string, the same two properties are read again
                // in the opposite order, with sys.serialnumber first.
                if (str == "13456789ABCDEF") {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        str = get.invoke(c, "sys.serialnumber", "Error") as String
                        if (str == "Error") {
                            str = get.invoke(c, "ril.serialnumber", Build.getSerial()) as String
                        }
                    } else {
                        str = get.invoke(c, "sys.serialnumber", "Error") as String
                        if (str == "Error") {
                            @Suppress("DEPRECATION")
                            str = get.invoke(c, "ril.serialnumber", Build.SERIAL) as String
                        }
                    }

                }
            } catch (e: Exception) {
                // Fall back to the radio serial number, defaulting to the build serial
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        str = get.invoke(c, "ril.serialnumber", Build.getSerial()) as String
                    } else {
                        @Suppress("DEPRECATION")
                        str = get.invoke(c, "ril.serialnumber", Build.SERIAL) as String
                    }
                } catch (e1: Exception) {
                }
            }

        } catch (e: Exception) {
        }

        // Empty when the permission is missing or when reflection fails before any property is
        // read.
        return str
    }

    companion object {
        /**
         * Holds "unknown" until getUuid(context) has run once; the no-argument getUuid returns it
         * as it stands.
         */
        var ANDROID_ID = "unknown"

        @SuppressLint("HardwareIds")
        fun getUuid(context: Context): String {
            ANDROID_ID = Settings.Secure.getString(context.contentResolver,
                    Settings.Secure.ANDROID_ID)
            return ANDROID_ID
        }

        fun getUuid(): String {
            return ANDROID_ID
        }
    }

}
