/*
 * Fetches the language list with a single GET that takes no parameters.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.LanguageOverview
import io.reactivex.Flowable
import retrofit2.http.GET

interface LanguageDao {

    @GET("language")
    fun getAllLanguages(): Flowable<LanguageOverview>
}
