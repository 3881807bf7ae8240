/*
 * Fetches a MissingImagesOverview from MissingImagesDao by letting a RetrofitSpecification build
 * the request, with the work subscribed on the IO scheduler and results observed on the Android
 * main thread.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.MissingImagesDao
import com.brivimex.inspector3.data.api.model.MissingImagesOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MissingImagesRepository(private val missingImagesDao: MissingImagesDao) {
    /**
     * There is no map step, unlike the list queries. The whole overview is emitted as received, so
     * callers read its fields themselves.
     */
    fun query(specification: Specification<MissingImagesOverview>): Flowable<MissingImagesOverview> =
        (specification as RetrofitSpecification<MissingImagesOverview, MissingImagesDao>)
            .getResults(missingImagesDao)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
