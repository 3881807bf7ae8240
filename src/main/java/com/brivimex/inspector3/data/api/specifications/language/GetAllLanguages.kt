/*
 * Requests every language overview from the language DAO with no filter or arguments, and hands
 * back the DAO's Flowable as this specification's result without changing it.
 */
package com.brivimex.inspector3.data.api.specifications.language

import com.brivimex.inspector3.data.api.LanguageDao
import com.brivimex.inspector3.data.api.model.LanguageOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification

import io.reactivex.Flowable

class GetAllLanguages : RetrofitSpecification<LanguageOverview, LanguageDao> {

    override fun getResults(retroDao: LanguageDao): Flowable<LanguageOverview> {
        return retroDao.getAllLanguages()
    }
}
