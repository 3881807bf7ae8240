/*
 * Looks up insurer overviews by part of a name. getResults builds a filter entry of the form
 * "Name":{"contains":...} from the constructor's name and passes it to getInsurer.
 */
package com.brivimex.inspector3.data.api.specifications.person

import com.brivimex.inspector3.data.api.InsurerDao
import com.brivimex.inspector3.data.api.model.Filter
import com.brivimex.inspector3.data.api.model.InsurerOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification

import io.reactivex.Flowable

class InsurerByName(private val name: String) : RetrofitSpecification<InsurerOverview, InsurerDao> {

    override fun getResults(retroDao: InsurerDao): Flowable<InsurerOverview> {
        // The two "%s" slots are matched in order by "Name" and then name. With name "abc", the
        // entry reads "Name":{"contains":"abc"} if the slots are filled in order.
        val filter = Filter.FilterBuilder()
            .extendFilter("\"%s\":{\"contains\":\"%s\"}", "Name", name)
            .build()
            .filter()
        return retroDao.getInsurer(filter)
    }
}
