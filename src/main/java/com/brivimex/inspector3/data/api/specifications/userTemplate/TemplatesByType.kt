/*
 * Builds a filter asking for user templates whose Type contains repairagreement, whose Signatures
 * flag is true and with a Limit of 50. It then passes that filter to the DAO's downloadHtml.
 */
package com.brivimex.inspector3.data.api.specifications.userTemplate

import com.brivimex.inspector3.data.api.UserTemplateDao
import com.brivimex.inspector3.data.api.model.Filter
import com.brivimex.inspector3.data.api.model.UserTemplateOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification

import io.reactivex.Flowable

class TemplatesByType : RetrofitSpecification<UserTemplateOverview, UserTemplateDao> {

    override fun getResults(retroDao: UserTemplateDao): Flowable<UserTemplateOverview> {

        val filter = Filter.FilterBuilder()
            .extendFilter("\"%s\":{\"contains\":\"%s\"}", "Type", "repairagreement")
            .extendFilter("\"%s\":%s", "Signatures", "true")
            .extendFilter("\"Limit\":\"%s\"", "50")
            .build()
            .filter()

        // The DAO's Flowable is returned unchanged, with no mapping or error handling added here.
        return retroDao.downloadHtml(filter)
    }
}
