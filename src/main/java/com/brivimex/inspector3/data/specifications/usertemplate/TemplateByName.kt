/*
 * Looks up UserTemplates whose name equals the given string and emits the detached matches once
 * per subscription; several templates sharing a name all come back in the list.
 */
package com.brivimex.inspector3.data.specifications.usertemplate

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.UserTemplate
import io.reactivex.Flowable
import io.realm.Realm

class TemplateByName(private var name: String) : RealmSpecification<List<UserTemplate>> {

    override fun getResults(): Flowable<List<UserTemplate>> {
            return Flowable.fromCallable {
                val realm = Realm.getDefaultInstance()

                // An empty list means no template has that exact, case-sensitive name.
                val template = realm.copyFromRealm(
                        realm.where(UserTemplate::class.java)
                                .equalTo("name", name)
                                .findAll()
                )

                realm.close()

                return@fromCallable template
            }
        }

}
