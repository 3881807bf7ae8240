/*
 * Emits the Person rows whose id equals the given value as a detached list; an unknown id gives an
 * empty list rather than an error.
 */
package com.brivimex.inspector3.data.specifications.person

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.Person
import io.reactivex.Flowable
import io.realm.Realm

class FindPersonById(private val id: Int) : RealmSpecification<List<Person>> {
    override fun getResults(): Flowable<List<Person>> {

        return Flowable.fromCallable {
            val instance = Realm.getDefaultInstance()

            val people = instance.copyFromRealm(instance.where(Person::class.java).equalTo("id", id).findAll())

            instance.close()

            people
        }

    }
}
