/*
 * Passes the list of missing-image records given at construction to the DAO's check call and
 * returns the resulting Flowable of overviews.
 */
package com.brivimex.inspector3.data.api.specifications.missingimages

import com.brivimex.inspector3.data.api.MissingImagesDao
import com.brivimex.inspector3.data.api.model.MissingImagesOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.model.MissingImages

import io.reactivex.Flowable

/**
 * The list is held as given, so each getResults call sends the same records again.
 */
class CheckMissingImages(private val missingImages: List<MissingImages>) : RetrofitSpecification<MissingImagesOverview, MissingImagesDao> {

    override fun getResults(retroDao: MissingImagesDao): Flowable<MissingImagesOverview> {
        return retroDao.check(missingImages)
    }
}
