/*
 * Declares one Retrofit GET that fetches the company overview.
 */
package com.brivimex.inspector3.data.api

import com.brivimex.inspector3.data.api.model.CompanyOverview
import io.reactivex.Flowable
import retrofit2.http.GET

interface CompanyDao {
    @GET("company")
    fun getCompany(): Flowable<CompanyOverview>
}
