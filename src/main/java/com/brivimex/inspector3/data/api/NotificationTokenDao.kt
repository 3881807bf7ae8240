/*
 * Registers a TokenData by posting it as the body to notification-token. The reply arrives as a
 * NotificationTokenOverview stream.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.NotificationTokenOverview
import com.brivimex.inspector3.notifications.TokenData
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface NotificationTokenDao {

    @POST("notification-token")
    fun register(@Body tokenData: TokenData): Flowable<NotificationTokenOverview>

}
