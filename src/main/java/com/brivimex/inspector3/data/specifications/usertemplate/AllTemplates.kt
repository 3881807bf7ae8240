/*
 * Returns every stored UserTemplate as a Flowable that, on subscription, opens the default Realm,
 * copies all rows into plain objects, closes the instance and emits that list once before
 * completing.
 */
package com.brivimex.inspector3.data.specifications.usertemplate

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.UserTemplate
import io.reactivex.Flowable
import io.realm.Realm

class AllTemplates : RealmSpecification<List<UserTemplate>> {

    override fun getResults(): Flowable<List<UserTemplate>> {
            return Flowable.fromCallable {
                val realm = Realm.getDefaultInstance()

                val templates = realm.copyFromRealm(
                        realm.where(UserTemplate::class.java).findAll()
                )

                realm.close()

                return@fromCallable templates
            }
        }

}
