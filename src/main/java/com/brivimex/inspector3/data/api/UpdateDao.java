/*
 * Retrofit calls that take their full path through @Url. getVersion emits the response body as a
 * String, and getNewApk returns the raw response and sends a download-identifier header.
 */
package com.brivimex.inspector3.data.api;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface UpdateDao {
    @GET
    Flowable<String> getVersion(@Url String path);

    @GET
    Flowable<Response<ResponseBody>> getNewApk(@Header("download-identifier") String downloadExternalDownloadId, @Url String path);
}
