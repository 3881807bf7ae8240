/*
 * Fetches damage details restricted by a single equality condition on the Type field.
 */
package com.brivimex.inspector3.data.api.specifications.damagedetails

import com.brivimex.inspector3.data.api.DamageDetailsDao
import com.brivimex.inspector3.data.api.model.DamageDetailsOverview
import com.brivimex.inspector3.data.api.model.Filter
import com.brivimex.inspector3.data.base.RetrofitSpecification
import io.reactivex.Flowable

class AllDamageDetailsType: RetrofitSpecification<DamageDetailsOverview, DamageDetailsDao>{

    override fun getResults(retroDao: DamageDetailsDao): Flowable<DamageDetailsOverview> {
        // The matched value is the fixed text "type", not a parameter, so every instance sends an
        // identical request.
        val filter = Filter.FilterBuilder()
            .extendFilter("\"%s\":\"%s\"", "Type", "type")
            .build()
            .filter()

        return retroDao.getDamageDetails(filter)
    }

}
