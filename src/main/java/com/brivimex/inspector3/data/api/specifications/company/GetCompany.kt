/*
 * Fetches the company overview straight from the DAO, with no filter, arguments or scheduler
 * setup, so callers choose the threads.
 */
package com.brivimex.inspector3.data.api.specifications.company

import com.brivimex.inspector3.data.api.CompanyDao
import com.brivimex.inspector3.data.api.model.CompanyOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification
import io.reactivex.Flowable

class GetCompany: RetrofitSpecification<CompanyOverview, CompanyDao> {
    override fun getResults(retroDao: CompanyDao): Flowable<CompanyOverview> {
        return retroDao.getCompany()
    }
}
