/*
 * Fetches inspector photo rounds in one GET whose fixed path asks for InspectorPhotoRoundAction to
 * be expanded.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.PhotoRoundOverview
import io.reactivex.Flowable
import retrofit2.http.GET

interface PhotoRoundDao {

    @GET("inspectorphotorounds/{\"expand\":\"InspectorPhotoRoundAction\"}")
    fun getPhotoRounds(): Flowable<PhotoRoundOverview>
}
