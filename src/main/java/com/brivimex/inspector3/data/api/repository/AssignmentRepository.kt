/*
 * Reads and updates assignments through the remote AssignmentDao and returns Flowables that do
 * network work on the io scheduler and deliver results on the Android main thread. Both update
 * overloads turn a response whose status is not OK into an UpdateCreateFailedException, so
 * subscribers see failures through onError rather than in the emitted data.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.ApiStatuses
import com.brivimex.inspector3.data.api.AssignmentDao
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.api.model.AssignmentOverview
import com.brivimex.inspector3.data.model.Assignment
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AssignmentRepository(private var assignmentDao: AssignmentDao) :
    Repository<Assignment, AssignmentOverview> {
    override fun add(items: List<Assignment>): Flowable<List<Assignment>> {
        TODO("not implemented")
    }

    fun update(item: Assignment): Flowable<Assignment> {
        // The item's id must be non-null, because the !! throws before the request is built.
        return assignmentDao.updateAssignment(item.id!!, item)
            .map { result ->
                if (result.status != ApiStatuses.OK.toString()) {
                    throw Repository.UpdateCreateFailedException(result.code, result.message)
                }
                // Only the first assignment in the response is emitted. If that list is empty,
                // first() throws NoSuchElementException, which reaches the subscriber as an error.
                result.assignments.first()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun update(items: Collection<Int>, item: Assignment): Flowable<List<Assignment>> {
        // The ids go out as one comma-separated string alongside the single item body; for
        // example, ids 3, 7 and 12 become "3,7,12".
        return assignmentDao.updateAssignments(items.joinToString(separator = ","), item)
            .map { result ->
                if (result.status != ApiStatuses.OK.toString()) {
                    throw Repository.UpdateCreateFailedException(result.code, result.message)
                }
                result.assignments
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun remove(items: List<Assignment>): Flowable<List<Assignment>> {
        TODO("not implemented")
    }


    override fun query(specification: Specification<AssignmentOverview>): Flowable<List<Assignment>> {
        // Here map comes after observeOn, unlike in update, so unwrapping the overview runs on the
        // main thread.
        return (specification as RetrofitSpecification<AssignmentOverview, AssignmentDao>)
            .getResults(assignmentDao)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { assignmentOverview -> assignmentOverview.assignments }

    }
}
