/*
 * Fetches photo rounds by handing the dao to a specification, which issues the request and returns
 * an overview response whose photoRounds list is emitted. The request is subscribed on the IO
 * scheduler, and the unwrapping and delivery of results happen on the Android main thread.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.PhotoRoundDao
import com.brivimex.inspector3.data.api.model.PhotoRoundOverview
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.PhotoRound
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PhotoRoundRepository(private val photoRoundDao : PhotoRoundDao) : Repository<PhotoRound, PhotoRoundOverview>{
    override fun add(items: List<PhotoRound>): Flowable<List<PhotoRound>> {
        TODO("not implemented")
    }

    override fun remove(items: List<PhotoRound>): Flowable<List<PhotoRound>> {
        TODO("not implemented")
    }

    override fun query(specification: Specification<PhotoRoundOverview>): Flowable<List<PhotoRound>> {
        // The specification must be a RetrofitSpecification over PhotoRoundDao; any other kind
        // fails this cast with ClassCastException before a request is built.
        return (specification as RetrofitSpecification<PhotoRoundOverview, PhotoRoundDao>)
            .getResults(photoRoundDao)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                it.photoRounds
            }
    }
}
