/*
 * Builds the directory path for saved pictures: an "inspector" folder under the app's external
 * Pictures directory. When that directory is null, File("") has an empty path, so the result
 * becomes "/inspector".
 */
package com.brivimex.inspector3.utils

import android.content.Context
import android.os.Environment
import java.io.File

object StorageHelper {
    private fun getBaseStorageDirectory(context: Context): File {
        val externalStorageDirectory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return externalStorageDirectory ?: File("")
    }

    fun getPictureStorageDirectory(context: Context): File {
        return File("${getBaseStorageDirectory(context)}/inspector")
    }
}
