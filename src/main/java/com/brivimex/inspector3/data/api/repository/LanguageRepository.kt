/*
 * Fetches languages from the server. query casts the specification to a RetrofitSpecification over
 * LanguageDao, runs it on the io scheduler and delivers the LanguageOverview response unchanged on
 * the Android main thread. Any other Specification type fails with ClassCastException.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.LanguageDao
import com.brivimex.inspector3.data.api.model.LanguageOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LanguageRepository(private var languageDao: LanguageDao) {

    fun query(specification: Specification<LanguageOverview>): Flowable<LanguageOverview> {
        return (specification as RetrofitSpecification<LanguageOverview, LanguageDao>)
            .getResults(languageDao)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
