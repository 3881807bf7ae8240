/*
 * Creates, updates and queries Person records through PersonDao. add and update send one Person,
 * turn a non-OK status into UpdateCreateFailedException and emit the first returned owner. query
 * emits the owners list. All three run on the IO scheduler and deliver on the main thread.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.ApiStatuses
import com.brivimex.inspector3.data.api.PersonDao
import com.brivimex.inspector3.data.api.model.PersonOverview
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Person
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PersonRepository(
    private val personDao: PersonDao
) : Repository<Person, PersonOverview> {
    fun add(item: Person): Flowable<Person> {
        // The caller's Person is changed in place: its id is cleared before the create request and
        // stays null even if the request fails.
        item.id = null
        return personDao.createOwner(item)
            .map { response ->
                if (response.status != ApiStatuses.OK.toString())
                    // The exception reaches subscribers through onError and carries the response's
                    // code and message. An OK response with an empty owners list instead fails
                    // with NoSuchElementException from first().
                    throw Repository.UpdateCreateFailedException(response.code, response.message)
                else response.owners.first()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun add(items: List<Person>): Flowable<List<Person>> = TODO("not implemented")

    fun update(item: Person): Flowable<Person> {
        // A Person with a null id throws NullPointerException here, synchronously from update,
        // rather than through the Flowable.
        return personDao.updateOwner(item.id!!, item)
            .map { response ->
                if (response.status != ApiStatuses.OK.toString())
                    throw Repository.UpdateCreateFailedException(response.code, response.message)
                else response.owners.first()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun remove(items: List<Person>): Flowable<List<Person>> = TODO("not implemented")

    override fun query(specification: Specification<PersonOverview>): Flowable<List<Person>> =
        (specification as RetrofitSpecification<PersonOverview, PersonDao>)
            .getResults(personDao)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { response ->
                response.owners
            }
}
