/*
 * Queries company data without implementing the shared Repository interface, so it emits the whole
 * CompanyOverview rather than a list taken from it.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.CompanyDao
import com.brivimex.inspector3.data.api.model.CompanyOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CompanyRepository(private var companyDao: CompanyDao) {

    fun query(specification: Specification<CompanyOverview>): Flowable<CompanyOverview> {
        // The specification must be a RetrofitSpecification bound to CompanyDao. The request runs
        // on the io scheduler and emits on the main thread.
        return (specification as RetrofitSpecification<CompanyOverview, CompanyDao>)
            .getResults(companyDao)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    }
}
