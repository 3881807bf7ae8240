/*
 * Sends a plan manager log through the dao and emits true for each response, while errors pass
 * through unchanged.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.PlanManagerLogDao
import com.brivimex.inspector3.data.model.PlanManagerLog
import io.reactivex.Flowable

class PlanManagerLogRepository(private val planManagerLogDao: PlanManagerLogDao) {
    fun create(log: PlanManagerLog): Flowable<Boolean> {
        return planManagerLogDao.createLog(log).map { true }
    }
}
