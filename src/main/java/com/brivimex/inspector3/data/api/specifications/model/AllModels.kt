/*
 * Retrieves model overviews through the model DAO with a filter that sets Limit to 20000. That is
 * the largest limit here: locations use 500 and subzones 1000.
 */
package com.brivimex.inspector3.data.api.specifications.model

import com.brivimex.inspector3.data.api.ModelDao
import com.brivimex.inspector3.data.api.model.Filter
import com.brivimex.inspector3.data.api.model.ModelOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification

import io.reactivex.Flowable

class AllModels : RetrofitSpecification<ModelOverview, ModelDao> {

    override fun getResults(retroDao: ModelDao): Flowable<ModelOverview> {
        // The single "%s" in the template is matched by "20000".
        val filter = Filter.FilterBuilder()
            .extendFilter("\"Limit\":\"%s\"", "20000")
            .build()
            .filter()
        return retroDao.getModels(filter)
    }
}
