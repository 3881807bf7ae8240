package com.brivimex.inspector3.utils

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.io.FileOutputStream

/** What a picture becomes before upload: scaled into MAX_DOCUMENT_SIZE, turned upright by its EXIF orientation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileUtilTest {

    @get:Rule
    val folder = TemporaryFolder()

    private fun jpeg(width: Int, height: Int, orientation: Int? = null): File {
        val file = folder.newFile()
        FileOutputStream(file).use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        orientation?.let { ExifInterface(file.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, it.toString()); saveAttributes() } }
        return file
    }

    private fun size(file: File): Pair<Int, Int> {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        return bounds.outWidth to bounds.outHeight
    }

    @Test
    fun resizeKeepsWithinTheConfiguredSizeAndTurnsByExif() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = PreferencesUtil(context)
        prefs.save("config_max_document_width", 160)
        prefs.save("config_max_document_height", 120)
        val util = FileUtil(context, prefs)

        fun resized(file: File) = size(util.resizePictureAnDraw(file, drawText = false)!!)

        assertEquals(160 to 120, resized(jpeg(400, 300)))
        // a portrait picture gets the limits the other way round
        assertEquals(120 to 160, resized(jpeg(300, 400)))
        assertEquals(120 to 120, resized(jpeg(300, 300)))
        assertEquals(100 to 50, resized(jpeg(100, 50)))
        // taken turned: scaled, then rotated upright
        assertEquals(120 to 160, resized(jpeg(400, 300, ExifInterface.ORIENTATION_ROTATE_90)))
        assertEquals(160 to 120, resized(jpeg(400, 300, ExifInterface.ORIENTATION_ROTATE_180)))
    }
}
