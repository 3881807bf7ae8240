/*
 * Returns the dao's settings Flowable as it is, with no scheduler or mapping applied, so the
 * caller chooses the threads it runs on.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.PlanManagerLogSettingsDao
import com.brivimex.inspector3.data.api.model.PlanManagerLogSettingsResponse
import io.reactivex.Flowable

class PlanManagerLogSettingsRepository(private val planManagerLogSettingsDao: PlanManagerLogSettingsDao) {
    fun get(): Flowable<PlanManagerLogSettingsResponse> {
        return planManagerLogSettingsDao.getSettings()
    }
}
