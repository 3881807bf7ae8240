/*
 * Fetches body types through the DAO using a filter built with no added fragments.
 */
package com.brivimex.inspector3.data.api.specifications.bodytype

import com.brivimex.inspector3.data.api.BodyTypeDao
import com.brivimex.inspector3.data.api.model.BodyTypeOverview
import com.brivimex.inspector3.data.api.model.Filter
import com.brivimex.inspector3.data.base.RetrofitSpecification
import io.reactivex.Flowable

class AllBodyTypes: RetrofitSpecification<BodyTypeOverview, BodyTypeDao>{
    override fun getResults(retroDao: BodyTypeDao): Flowable<BodyTypeOverview> {
        // No fragments are added before build, so no field condition is sent.
        val filter = Filter.FilterBuilder().build().filter()

        return retroDao.getBodyTypes(filter)
    }
}
