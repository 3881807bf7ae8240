/*
 * Fetches every instruction type overview by calling the DAO's list method directly, with no
 * filter or arguments, and returns that Flowable to the caller unchanged.
 */
package com.brivimex.inspector3.data.api.specifications.instructiontypes

import com.brivimex.inspector3.data.api.InstructionTypeDao
import com.brivimex.inspector3.data.api.model.InstructionTypeOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification

import io.reactivex.Flowable

class AllInstructionTypes : RetrofitSpecification<InstructionTypeOverview, InstructionTypeDao> {

    override fun getResults(retroDao: InstructionTypeDao): Flowable<InstructionTypeOverview> {
        return retroDao.getInstructionTypes()
    }
}
