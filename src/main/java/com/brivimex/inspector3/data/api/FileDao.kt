/*
 * Retrofit interface for the files resource. It reads file records by id or filter, downloads raw
 * document bytes, uploads documents and signatures as multipart forms, and creates or updates File
 * records. The download calls return the whole Response, so callers see the status and headers
 * next to the unconverted body.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.DocumentOverview
import com.brivimex.inspector3.data.api.model.FileOverview
import com.brivimex.inspector3.data.model.File
import io.reactivex.Flowable
import java.util.HashMap
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Url

interface FileDao {

    /**
     * getFile and getFiles share the files/{...} template and differ only in the value type.
     * Retrofit rejects a null id with an IllegalArgumentException before any request is sent.
     */
    @GET("files/{id}")
    fun getFile(@Path("id") id: Int?): Flowable<FileOverview>

    @GET("files/{filter}")
    fun getFiles(@Path("filter") filter: String): Flowable<FileOverview>

    /**
     * Uses the same path as getFiles, but the body comes back as a raw ResponseBody inside
     * Response rather than being converted.
     */
    @GET("files/{filter}")
    fun downloadDocument(@Path("filter") filter: String?): Flowable<Response<ResponseBody?>>

    // This is to download documents where the url is given
    @GET
    fun downloadDocumentUrl(@Url url: String?): Flowable<Response<ResponseBody?>>

    /**
     * The MultipartBody.Part must carry its own form name and filename. CategoryNr is sent as a
     * separate named part.
     */
    @Multipart
    @POST("files/{id}")
    fun uploadDocument(@Path("id") id: Int, @Part file: MultipartBody.Part, @Part("CategoryNr") categoryNr: Int): Flowable<DocumentOverview>

    /**
     * Sends the same upload as uploadDocument, plus a PointId part.
     */
    @Multipart
    @POST("files/{id}")
    fun uploadDocumentPoint(@Path("id") id: Int, @Part file: MultipartBody.Part, @Part("CategoryNr") categoryNr: Int, @Part("PointId") pointId: Int): Flowable<DocumentOverview>

    /**
     * Each entry in parts becomes a form part named by its key, sent alongside the signature part.
     */
    @Multipart
    @POST("files/{id}")
    fun postSignature(@Path("id") id: Int, @Part signature: MultipartBody.Part, @PartMap parts: HashMap<String, RequestBody>): Flowable<DocumentOverview>

    /**
     * Sends the File as the body to the bare files path; updateFile below adds the id to the path.
     */
    @POST("files")
    fun createFile(@Body file: File): Flowable<FileOverview>

    @PUT("files/{id}")
    fun updateFile(@Path("id") id: Int, @Body file: File): Flowable<FileOverview>
}
