/*
 * Reads Person lists through a caller-supplied RealmSpecification, running the query on the IO
 * scheduler and delivering results on the Android main thread.
 */
package com.brivimex.inspector3.data.repository

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Person
import com.brivimex.inspector3.utils.PreferencesUtil
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PersonRepository(private val preferencesUtil: PreferencesUtil) : Repository<Person, List<Person>> {

    override fun query(specification: Specification<List<Person>>): Flowable<List<Person>> {
        // The cast and the !! run when query is called, so a non-Realm specification or a null
        // result throws right away instead of arriving as an error on the Flowable.
        return (specification as RealmSpecification<List<Person>>).getResults()!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun add(items: List<Person>): Flowable<List<Person>> {
        TODO("not implemented")
    }

    override fun remove(items: List<Person>): Flowable<List<Person>> {
        TODO("not implemented")
    }

}
