/*
 * Requests configuration entries whose Name equals the given name, returning the DAO's stream
 * without scheduler setup.
 */
package com.brivimex.inspector3.data.api.specifications.config

import com.brivimex.inspector3.data.api.ConfigDao
import com.brivimex.inspector3.data.api.model.ConfigOverview
import com.brivimex.inspector3.data.api.model.Filter
import com.brivimex.inspector3.data.base.RetrofitSpecification
import io.reactivex.Flowable

class ConfigByName(private val name: String) : RetrofitSpecification<ConfigOverview, ConfigDao> {
    override fun getResults(retroDao: ConfigDao): Flowable<ConfigOverview> {
        // A single equality fragment; for name "theme" the filter holds Name "theme".
        val filter = Filter.FilterBuilder()
            .extendFilter("\"%s\":\"%s\"", "Name", name)
            .build()
            .filter()

        return retroDao.getConfigs(filter)
    }
}
