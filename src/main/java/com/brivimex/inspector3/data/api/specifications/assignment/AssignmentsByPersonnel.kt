/*
 * Requests assignments for one user with status "assigned", building a two-condition filter and
 * returning the DAO's stream without scheduler setup.
 */
package com.brivimex.inspector3.data.api.specifications.assignment

import com.brivimex.inspector3.data.api.AssignmentDao
import com.brivimex.inspector3.data.api.model.AssignmentOverview
import com.brivimex.inspector3.data.api.model.Filter
import com.brivimex.inspector3.data.base.RetrofitSpecification
import io.reactivex.Flowable

class AssignmentsByPersonnel(private val personnelId: Int): RetrofitSpecification<AssignmentOverview, AssignmentDao>{
    override fun getResults(retroDao: AssignmentDao): Flowable<AssignmentOverview> {
        // Both fragments join one filter; for id 7 the conditions are UserId "7" and Status
        // "assigned", with the id sent as text.
        val filter = Filter.FilterBuilder()
            .extendFilter("\"%s\":\"%s\"", "UserId", personnelId.toString())
            .extendFilter("\"%s\":\"%s\"", "Status", "assigned")
            .build().filter()

        return retroDao.getAssignments(filter)
    }
}
