/*
 * Deletes old picture files from the app's picture storage directory when no Picture record in
 * Realm holds their absolute path, then removes their media store entries. cleanupGallery walks
 * the directory listing and runs the private checks on each file. It calls scanFile after each
 * successful delete and returns how many files were removed.
 */
package com.brivimex.inspector3.utils

import android.content.Context
import android.media.MediaScannerConnection
import com.brivimex.inspector3.data.model.Picture
import io.realm.Realm
import java.io.File
import java.util.Date

class PictureUtils(private val context: Context) {

    /**
     * Clean the gallery of pictures that are not stored in Realm and older than 6 weeks
     */
    fun cleanupGallery(): Int {
        var count = 0
        val files = getPicturesFromStorage(context)
        for (i in files.indices) {
            // The checks short-circuit in this order, so the Realm lookup runs first for every
            // file, and count rises only when delete() returns true.
            if (isNotInRealm(files[i].absolutePath) &&
                isOlderThan6Weeks(files[i].absolutePath) &&
                files[i].exists() &&
                files[i].delete()
            ) {
                count++
                scanFile(files[i].absolutePath, true)
            }
        }
        return count
    }

    private fun isNotInRealm(path: String): Boolean {
        // A default Realm instance is opened and closed on each call, and only the null check on
        // the result is used after close.
        val realm = Realm.getDefaultInstance()
        val instruction = realm.where(Picture::class.java)
            .equalTo("path", path)
            .findFirst()
        realm.close()
        return instruction == null
    }

    private fun getPicturesFromStorage(context: Context): Array<File> {
        val path = StorageHelper.getPictureStorageDirectory(context)
        return if (path.isDirectory) {
            path.listFiles()
        } else {
            emptyArray()
        }
    }

    private fun isOlderThan6Weeks(path: String): Boolean {
        val file = File(path)
        val lastModified = file.lastModified()
        // lastModified() gives 0 for a missing file, which makes it count as old, so exists() is
        // checked after this in cleanupGallery.
        return Date().time - lastModified >= DateUtils.getSixWeeksMillis()
    }

    private fun scanFile(path: String, delete: Boolean) {
        try {
            // When delete is true, the uri handed to the callback is deleted through the content
            // resolver, and a null uri is skipped.
            MediaScannerConnection.scanFile(context, arrayOf(path), null) { _, uri ->
                if (delete) {
                    uri?.let {
                        context.contentResolver.delete(it, null, null)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
