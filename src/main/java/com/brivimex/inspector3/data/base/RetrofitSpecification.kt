/*
 * A Specification that builds its results from a caller-supplied DAO of type I.
 */
package com.brivimex.inspector3.data.base

import io.reactivex.Flowable

interface RetrofitSpecification<T, I> : Specification<T> {
    fun getResults(retroDao: I): Flowable<T>
}
