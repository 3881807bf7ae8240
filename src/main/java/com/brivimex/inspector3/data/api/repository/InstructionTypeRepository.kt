/*
 * Reads instruction types from the server. query runs a RetrofitSpecification against
 * InstructionTypeDao on the io scheduler and unwraps the instructionTypes list from the response.
 * add and remove are not implemented.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.InstructionTypeDao
import com.brivimex.inspector3.data.api.model.InstructionTypeOverview
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.InstructionType
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InstructionTypeRepository(private var instructionTypeDao: InstructionTypeDao): Repository<InstructionType, InstructionTypeOverview> {

    /**
     * Calling add or remove throws NotImplementedError at once, before any Flowable exists.
     */
    override fun add(items: List<InstructionType>): Flowable<List<InstructionType>> {
        TODO("not implemented")
    }

    override fun remove(items: List<InstructionType>): Flowable<List<InstructionType>> {
        TODO("not implemented")
    }

    /**
     * The map comes after observeOn, so unwrapping runs on the Android main thread. A
     * specification that is not a RetrofitSpecification fails the cast.
     */
    override fun query(specification: Specification<InstructionTypeOverview>): Flowable<List<InstructionType>> {
        return (specification as RetrofitSpecification<InstructionTypeOverview, InstructionTypeDao>)
            .getResults(instructionTypeDao)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.instructionTypes }
    }
}
