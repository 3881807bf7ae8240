/*
 * A Specification that produces its own results without taking a DAO, as a nullable Flowable.
 */
package com.brivimex.inspector3.data.base

import io.reactivex.Flowable

interface RealmSpecification<T> : Specification<T> {
    fun getResults(): Flowable<T>?
}
