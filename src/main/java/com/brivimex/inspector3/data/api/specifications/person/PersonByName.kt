/*
 * Looks up person overviews by part of a name through the DAO's getOwners call, using a filter
 * entry of the form "Name":{"contains":...} built from the constructor's name.
 */
package com.brivimex.inspector3.data.api.specifications.person

import com.brivimex.inspector3.data.api.PersonDao
import com.brivimex.inspector3.data.api.model.Filter
import com.brivimex.inspector3.data.api.model.PersonOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification

import io.reactivex.Flowable

class PersonByName(private val name: String) : RetrofitSpecification<PersonOverview, PersonDao> {

    override fun getResults(retroDao: PersonDao): Flowable<PersonOverview> {
        // The two "%s" slots are matched in order by "Name" and then name. With name "abc", the
        // entry reads "Name":{"contains":"abc"} if the slots are filled in order.
        val filter = Filter.FilterBuilder()
            .extendFilter("\"%s\":{\"contains\":\"%s\"}", "Name", name)
            .build()
            .filter()
        return retroDao.getOwners(filter)
    }
}
