/*
 * Emits the Makes whose name equals the given text ignoring letter case, as a detached list; no
 * match yields an empty list.
 */
package com.brivimex.inspector3.data.specifications.make

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.Make
import io.reactivex.Flowable
import io.realm.Case
import io.realm.Realm

class MakeByName(private val name: String) : RealmSpecification<List<Make>> {
    override fun getResults(): Flowable<List<Make>> {
        return Flowable.fromCallable {
            val instance = Realm.getDefaultInstance()

            // Case.INSENSITIVE lets a name of "abc" match a stored "ABC".
            val makes = instance.copyFromRealm(instance.where(Make::class.java).equalTo("name", name, Case.INSENSITIVE).findAll())

            instance.close()

            makes
        }
    }
}
