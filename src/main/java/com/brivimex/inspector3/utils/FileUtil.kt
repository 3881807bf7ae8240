/*
 * Prepares picture files for upload and manages image files on disk. resizePictureAnDraw is the
 * main path. It decodes and downscales the file to preference-configured limits, or takes a
 * supplied bitmap. It turns the image upright from its EXIF orientation, can stamp the EXIF
 * capture date on it, and overwrites the original file as JPEG. The multipart builders wrap this
 * work in Flowables that emit a single OkHttp part. Pictures are deleted and bitmaps saved through
 * Flowables that run on the io scheduler and deliver on the main thread. rxEventBus must be
 * assigned before any rotation can fail, because the failure path posts to it.
 */
package com.brivimex.inspector3.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.util.Log

import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface

import com.brivimex.inspector3.data.api.model.ErrorEvent
import com.brivimex.inspector3.ui.custom.picturedraw.RotatedBitmap

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.sqrt

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class FileUtil(private val context: Context, private val preferencesUtil: PreferencesUtil) {

    /**
     * Read only when rotate returns null. Accessing it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rxEventBus: RxEventBus

    /**
     * Reads the EXIF orientation of the file at path and applies it to the given bitmap. The
     * bitmap is expected to hold that file's pixels. Flipped or transposed orientations map to 0,
     * so they are not rotated. Returns the rotated bitmap with the angle used, or null after
     * posting an ErrorEvent when bitmap is null.
     */
    fun rotateImageToTakenDirection(path: String, bitmap: Bitmap?): RotatedBitmap? {
        val file = File(path)
        val imageUri = Uri.fromFile(file)
        val inputStream = context.applicationContext.contentResolver.openInputStream(imageUri)

        val exifInterface = ExifInterface(inputStream!!)
        val orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
        )

        val rotation = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }

        // Closed before rotating because only the orientation tag was needed.
        inputStream.close()
        val rotatedBitmap = rotate(bitmap, rotation.toFloat()) ?: run {
            val e = Throwable("Bitmap rotate == null")
            rxEventBus.post(ErrorEvent(e))
            return@rotateImageToTakenDirection null
        }
        return RotatedBitmap(rotatedBitmap, rotation)
    }

    /**
     * Rotates about the origin. createBitmap shifts the result back into view, and for 90 or 270
     * degrees width and height swap. filter = true smooths the resampled pixels.
     */
    private fun rotate(bitmap: Bitmap?, degrees: Float): Bitmap? {
        bitmap ?: return null
        val matrix = Matrix()
        matrix.postRotate(degrees)

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * fromCallable emits any exception, including the missing-file IOException, as onError. No
     * scheduler is set, so the work runs on the subscriber's thread. The form field name is the
     * file name itself.
     */
    fun createPart(file: File): Flowable<MultipartBody.Part> = Flowable.fromCallable {
        if (!file.exists()) {
            throw IOException("File does not exist")
        }
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val body = MultipartBody.Part.createFormData(file.name, file.name, requestBody)
        return@fromCallable body
    }

    /**
     * The !! turns a null result (missing or undecodable file) into a NullPointerException, which
     * is delivered as onError. The file on disk is overwritten before the part is built.
     */
    fun processPictureAndCreatePart(file: File): Flowable<MultipartBody.Part> = Flowable.fromCallable {
        val processedPicture = resizePictureAnDraw(file)!!
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), processedPicture)
        return@fromCallable MultipartBody.Part.createFormData("picture[]", processedPicture.name, requestFile)
    }

    /**
     * Returns the same File after rewriting it in place, or null if it is missing or no bitmap
     * could be produced. A supplied bitmap is only rotated, never scaled. Without one, the file is
     * decoded, scaled and rotated by scaleFile.
     */
    fun resizePictureAnDraw(pictureFile: File, bitmap: Bitmap? = null, drawText: Boolean = true): File? {
        if (!pictureFile.exists()) return null

        val scaledBitmap: Bitmap = if (bitmap != null) {
            rotateImageToTakenDirection(pictureFile.path, bitmap)?.bitmap
        } else {
            var maxWidth = preferencesUtil.load("config_max_document_width", 1600)
            var maxHeight = preferencesUtil.load("config_max_document_height", 1200)
            // Non-positive stored limits fall back to the defaults, so getScaledDimensions never
            // divides into a zero or negative bound.
            if (maxWidth <= 0) maxWidth = 1600
            if (maxHeight <= 0) maxHeight = 1200

            scaleFile(pictureFile, maxWidth, maxHeight)
        } ?: return null

        // Stamping needs all three conditions: drawText, the KEY_PICTURE_DATE preference, and a
        // parsable date.
        if (drawText && preferencesUtil.load(PreferencesUtil.KEY_PICTURE_DATE, false)) {
            val date = loadDatePicture(pictureFile.path)
            if (date != null) {
                drawDateOnPicture(scaledBitmap, date)
            }
        }

        overwriteImage(pictureFile, scaledBitmap)

        return pictureFile
    }

    /**
     * Decodes at ARGB_8888 as a mutable bitmap. An existing file that cannot be decoded is deleted
     * and null is returned, so a later call finds no file.
     */
    private fun scaleFile(file: File, width: Int, height: Int): Bitmap? {
        var decodedFile = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.ARGB_8888
            inMutable = true
        })

        if (decodedFile == null && file.exists()) {
            if (file.delete()) {
                Log.d("FileUtil - scaleFile", "file deleted")
            } else {
                Log.d("FileUtil - scaleFile", "file not deleted")
            }
            return null
        }

        val (scaledWidth, scaledHeight) = getScaledDimensions(decodedFile.width, decodedFile.height, width, height)

        decodedFile = Bitmap.createScaledBitmap(decodedFile, scaledWidth, scaledHeight, true)

        // Scaling happens before rotation. For 90 or 270 degrees the limits are therefore checked
        // against the stored, unrotated dimensions.
        decodedFile = rotateImageToTakenDirection(file.path, decodedFile)?.bitmap

        return decodedFile
    }

    /**
     * Example with limits 1600x1200. A 4000x3000 image gives scales 1600/4000 = 0.4 and 1200/3000
     * = 0.4, so it becomes 1600x1200. A 3000x4000 image gives 1200/3000 and 1600/4000, both 0.4,
     * so it becomes 1200x1600. A 2000x2000 image becomes 1200x1200.
     */
    private fun getScaledDimensions(
            w: Int,
            h: Int,
            maxWidth: Int,
            maxHeight: Int
    ): Pair<Int, Int> {
        var width = w
        var height = h

        // Images already within both limits keep their size, for example 1000x1000.
        if (width <= maxWidth && height <= maxHeight) {
            return Pair(width, height)
        }

        if (width == height) {
            val min = Math.min(maxWidth, maxHeight)
            return Pair(min, min)
        }

        // The limits applied to each side depend on whether width or height is the larger one
        val scaleWidth = if (width > height) (maxWidth / width.toFloat()) else (maxHeight / width.toFloat())
        val scaleHeight = if (width > height) (maxHeight / height.toFloat()) else (maxWidth / height.toFloat())

        // Capped at 1 so images are never enlarged. For 1000x1500, the scales are 1200/1000 = 1.2
        // and 1600/1500 ≈ 1.07. Both exceed 1, so the size is kept.
        val scale = Math.min(1f, Math.min(scaleWidth, scaleHeight))

        // Flooring keeps each side at or below its limit.
        width = Math.floor((width * scale).toDouble()).toInt()
        height = Math.floor((height * scale).toDouble()).toInt()

        return Pair(width, height)
    }

    /**
     * Writes only when the file already exists, then asks the media scanner to re-index it. The
     * input File is returned when there is no IOException. On IOException the error is logged and
     * a different File object is returned instead of throwing.
     */
    fun overwriteImage(file: File, bitmapImage: Bitmap): File {
        return try {
            if (file.exists()) {
                FileOutputStream(file).use { fos ->
                    compressJpg(bitmapImage, fos)
                    fos.flush()
                }

                context.sendBroadcast(
                        Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(file)
                        )
                )
            }
            file
        } catch (e: IOException) {
            Log.e("inspector", "exception", e)
            File("")
        }
    }

    /**
     * Emits true only when the file existed and was deleted. The scan broadcast uses a
     * FileProvider URI with authority packageName + ".provider", so a provider with that authority
     * must cover the path.
     */
    fun deletePicture(path: String): Flowable<Boolean> = Flowable.fromCallable {
        val file = File(path)
        return@fromCallable if (file.exists() && file.delete()) {
            context.sendBroadcast(
                    Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            FileProvider.getUriForFile(
                                    context,
                                    context.applicationContext.packageName + ".provider",
                                    file
                            )
                    )
            )
            true
        } else false
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * A null bitmap is emitted as an IllegalArgumentException error. The PNG is compressed in
     * memory first and then written. FileOutputStream truncates any existing file of that name in
     * cacheDir.
     */
    fun bitmapToFile(bitmap: Bitmap?, filename: String): Flowable<File> = Flowable.fromCallable {
        if (bitmap == null) throw IllegalArgumentException("Bitmap cannot be null")

        val file = File(context.cacheDir, filename)
        file.createNewFile()

        ByteArrayOutputStream().apply {
            compressPng(bitmap, this)

            val bitmapData = toByteArray()

            FileOutputStream(file).use { fileOutputStream ->
                fileOutputStream.write(bitmapData)
                fileOutputStream.flush()
            }
        }

        file
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * Retries while compress returns false, so there are at most attempts calls in total (10 by
     * default). JPEG quality is fixed at 90.
     */
    private fun compressJpg(bitmap: Bitmap, fos: OutputStream, attempts: Int = 10) {
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos) && attempts > 1) {
            compressJpg(bitmap, fos, attempts - 1)
        }
    }

    private fun compressPng(bitmap: Bitmap, fos: OutputStream, attempts: Int = 10) {
        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos) && attempts > 1) {
            compressPng(bitmap, fos, attempts - 1)
        }
    }

    private fun drawDateOnPicture(targetBitmap: Bitmap, date: Date) {
        val dateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault())
        val currentTime = dateFormat.format(date)

        val canvas = Canvas(targetBitmap)
        val textPaint = Paint()
        textPaint.color = Color.YELLOW
        textPaint.setShadowLayer(0.01f, -2f, 2f, Color.BLACK)

        // sqrt(h*h) equals the height, so the text size is 8 × height / 250. For a height of 1200
        // that is 38.4.
        textPaint.textSize = (8 * (sqrt((canvas.height * canvas.height).toDouble()) / 250)).toFloat()

        textPaint.isAntiAlias = true
        // The baseline sits textSize + 25 pixels above the bottom, 100 pixels in from the left.
        // For a height of 1200 that is about y = 1136.6.
        canvas.drawText(currentTime, 100f, (targetBitmap.height - textPaint.textSize - 25f), textPaint)
    }

    /**
     * Reads the EXIF DateTime tag, whose format is yyyy:MM:dd HH:mm:ss. If the tag is absent, the
     * current time is formatted and parsed back instead. Returns null when reading or parsing
     * fails.
     */
    private fun loadDatePicture(path: String): Date? {
        var date: Date? = null
        try {
            val file = File(path)
            val imageUri = Uri.fromFile(file)
            val inputStream = context.applicationContext.contentResolver.openInputStream(imageUri)
            val exif = inputStream!!.use { ExifInterface(it) }
            val formatter = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault())
            val savedData = exif.getAttribute(ExifInterface.TAG_DATETIME)
                    ?: formatter.format(System.currentTimeMillis())
            val parser = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault())
            date = parser.parse(savedData)
        } catch (e: IOException) {
            Log.e("inspector", "exception", e)
        } catch (exception: ParseException) {
            Log.e("inspector", "exception", exception)
        }

        return date
    }
}
