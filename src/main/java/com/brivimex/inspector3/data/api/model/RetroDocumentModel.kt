/*
 * Downloads, signs and uploads documents through FileDao, returning RxJava Flowables that work off
 * the main thread and deliver on it. A download writes the PDF to app storage and saves its
 * signature and template headers in preferences by file id, which signing reads back. Picture
 * uploads share one single-thread scheduler, so they run one after another.
 */
package com.brivimex.inspector3.data.api.model

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.util.Log

import com.brivimex.inspector3.data.api.FileDao
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Wrapper
import com.brivimex.inspector3.utils.FileUtil
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.toRequestBody

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.concurrent.Executors

import okhttp3.RequestBody
import okhttp3.ResponseBody

import okio.Okio

import retrofit2.Response

class RetroDocumentModel(private val appContext: Context,
                         private val fileDao: FileDao,
                         private val fileUtil: FileUtil,
                         private val preferencesUtil: PreferencesUtil) : DocumentModel {

  /**
   * Backed by one thread, so picture uploads from uploadFilePictures execute in the order they are
   * subscribed, never in parallel.
   */
  private val sequentialPictureUploadScheduler: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor())

  fun downloadDocument(file: File, documentType: String, documentUrl: String?): Flowable<java.io.File> {
    val filter = Filter.FilterBuilder()
        .extendFilter("\"%s\":\"%s\"", "Id", file.id?.toString())
        .extendFilter("},\"generate_pdf\":\"%s\"}", documentType)
        .build().filter()

    // With a direct URL the filter built above is not used.
    val documentFlowable = if (documentUrl != null) {
      fileDao.downloadDocumentUrl(documentUrl)
    } else {
      fileDao.downloadDocument(filter)
    }
    return downloadDoc(documentFlowable, documentType, file)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
  }

  private fun downloadDoc(flowable: Flowable<Response<ResponseBody?>>, documentType: String, file: File): Flowable<java.io.File> {
    return flowable
        .flatMap { responseBodyResponse ->
          if (responseBodyResponse.raw().code() == 404) {
            throw DocumentNotFoundException()
          }

          Flowable.fromCallable {
            // Named by type and id, e.g. a type of report and id 7 give report_7.pdf, so a repeat
            // download overwrites the earlier copy.
            val fileName = documentType + "_" + file.id + ".pdf"
            try {
              if (responseBodyResponse.body() == null || responseBodyResponse.body()!!.source() == null) {
                // A missing body yields a File with an empty path instead of an error, so callers
                // must check it.
                return@fromCallable java.io.File("")
              }
              // Remember the signature and template info sent along with the document
              val signatureTitle = responseBodyResponse.headers().get("X-PM-Signatures")
              val templateName = responseBodyResponse.headers().get("X-PM-TemplateName")
              if (signatureTitle != null && signatureTitle.isNotEmpty()) {
                preferencesUtil.save(java.lang.String.format(PreferencesUtil.KEY_PM_SIGNATURES, file.id), signatureTitle)
              }
              if (templateName != null && templateName.isNotEmpty()) {
                preferencesUtil.save(java.lang.String.format(PreferencesUtil.KEY_PM_TEMPLATE, file.id), templateName)
              }

              val futureStudioIconFile = java.io.File(ContextWrapper(appContext).filesDir, fileName)

              if (responseBodyResponse.body() == null) return@fromCallable java.io.File("")

              // Closing in finally frees the file handle even when copying the body fails part
              // way.
              val sink = Okio.buffer(Okio.sink(futureStudioIconFile))
              try {
                sink.writeAll(responseBodyResponse.body()!!.source())
              } finally {
                sink.close()
              }

              return@fromCallable futureStudioIconFile
            } catch (e: IOException) {
              Log.e("inspector", "exception", e)
              // IOExceptions surface to subscribers as IllegalArgumentException, keeping the
              // original as cause.
              throw IllegalArgumentException(e.message, e)
            }
          }
        }
  }

  fun signDocument(fileId: Int, signature: Wrapper<Bitmap>, name: String, generatePdf: Boolean, agreeName: String, personnelId: Int?): Flowable<DocumentOverview> {
    val key = String.format(PreferencesUtil.KEY_PM_TEMPLATE, fileId)
    // Falls back to an empty template name when no download has saved one for this file.
    val templateName = preferencesUtil.load(key, "")

    val map = hashMapOf<String, RequestBody>(
        "Type" to "signature".toRequestBody(),
        "TemplateName" to templateName.toRequestBody()
    )
    // GeneratePdf is sent only when requested and carries the agree name as its value.
    if (generatePdf)
      map.put("GeneratePdf", agreeName.toRequestBody())

    if (personnelId != null)
      map.put("PersonnelId", personnelId.toString().toRequestBody());

    // Writes the bitmap to a file, wraps it as a multipart part on the io thread, then posts it
    // with the text fields; concatMap keeps each step in order.
    return fileUtil.bitmapToFile(signature.wrapObject, name)
        .concatMap { file -> fileUtil.createPart(file) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .concatMap {
          fileDao.postSignature(fileId, it, map)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
        }
  }

  override fun uploadFilePictures(fileId: Int, path: String, categoryNr: Int, pointId: Int?): Flowable<DocumentOverview> {
    return fileUtil.processPictureAndCreatePart(java.io.File(path))
        .concatMap {
          // A point id switches to the point-specific upload call; otherwise the picture is
          // attached to the file in the given category.
          if (pointId == null)
            fileDao.uploadDocument(fileId, it, categoryNr)
          else
            fileDao.uploadDocumentPoint(fileId, it, categoryNr, pointId)
        }
        .subscribeOn(sequentialPictureUploadScheduler)
        .observeOn(AndroidSchedulers.mainThread())
  }
}
