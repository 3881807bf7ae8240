/*
 * Registers the notification token data given to the constructor by passing it to the DAO's
 * register call, and returns the DAO's Flowable of overviews.
 */
package com.brivimex.inspector3.data.api.specifications.notificationTokens

import com.brivimex.inspector3.data.api.NotificationTokenDao
import com.brivimex.inspector3.data.api.model.NotificationTokenOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.notifications.TokenData

import io.reactivex.Flowable

/**
 * Every getResults call sends the same token data. Registering different data needs a new
 * instance.
 */
class RegisterNotificationTokens(private val tokenData: TokenData) : RetrofitSpecification<NotificationTokenOverview, NotificationTokenDao> {

    override fun getResults(retroDao: NotificationTokenDao): Flowable<NotificationTokenOverview> {
        return retroDao.register(tokenData)
    }
}
