/*
 * Requests all photo round overviews from the DAO with no filter or arguments, and returns its
 * Flowable directly as this specification's results.
 */
package com.brivimex.inspector3.data.api.specifications.photoround

import com.brivimex.inspector3.data.api.PhotoRoundDao
import com.brivimex.inspector3.data.api.model.PhotoRoundOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification

import io.reactivex.Flowable

class AllPhotoRounds : RetrofitSpecification<PhotoRoundOverview, PhotoRoundDao> {

    override fun getResults(retroDao: PhotoRoundDao): Flowable<PhotoRoundOverview> {
        return retroDao.getPhotoRounds()
    }
}
