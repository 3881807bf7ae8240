/*
 * A repository contract in which add, remove and query each return a Flowable of item lists, with
 * queries driven by a Specification of R.
 */
package com.brivimex.inspector3.data.base

import io.reactivex.Flowable

interface Repository<T, R> {
    data class UpdateCreateFailedException(val code: String, val mes: String) : Exception()

    fun add(items: List<T>): Flowable<List<T>>
    fun remove(items: List<T>): Flowable<List<T>>
    fun query(specification: Specification<R>): Flowable<List<T>>
}
