/*
 * Posts a list of MissingImages to checkMissingImages as the request body and emits the
 * MissingImagesOverview the service returns.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.MissingImagesOverview
import com.brivimex.inspector3.data.model.MissingImages
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface MissingImagesDao {

    @POST("checkMissingImages")
    fun check(
        @Body missingImages: List<MissingImages>
    ): Flowable<MissingImagesOverview>
}
