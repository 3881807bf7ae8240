/*
 * Runs a request built by a RetrofitSpecification against NotificationTokenDao and returns the
 * NotificationTokenOverview Flowable, subscribed on the IO scheduler and observed on the Android
 * main thread.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.NotificationTokenDao
import com.brivimex.inspector3.data.api.model.NotificationTokenOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NotificationTokenRepository(
    private val notificationTokenDao: NotificationTokenDao
) {
    /**
     * The overview passes through whole, with no map step. Errors from the DAO also cross
     * observeOn, so they reach subscribers on the main thread.
     */
    fun query(specification: Specification<NotificationTokenOverview>): Flowable<NotificationTokenOverview> =
        (specification as RetrofitSpecification<NotificationTokenOverview, NotificationTokenDao>)
            .getResults(notificationTokenDao)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
