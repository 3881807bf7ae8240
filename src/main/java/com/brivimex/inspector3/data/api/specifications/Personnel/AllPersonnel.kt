/*
 * Builds a personnel request filter and passes it to the DAO, returning its stream without
 * choosing schedulers.
 */
package com.brivimex.inspector3.data.api.specifications.Personnel

import com.brivimex.inspector3.data.api.PersonnelDao
import com.brivimex.inspector3.data.api.model.Filter
import com.brivimex.inspector3.data.api.model.PersonnelOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification
import io.reactivex.Flowable

class AllPersonnel: RetrofitSpecification<PersonnelOverview, PersonnelDao> {
    override fun getResults(retroDao: PersonnelDao): Flowable<PersonnelOverview> {

        // Only a Limit entry, given 2000, is added, so no field condition narrows the personnel
        // returned.
        val filter = Filter.FilterBuilder()
            .extendFilter("\"Limit\":\"%s\"", "2000")
            .build().filter()

        return retroDao.getPersonnel(filter)
    }
}
