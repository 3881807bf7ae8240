/*
 * Fetches every Point whose fileId equals the constructor argument and emits them once as a
 * detached list, opening and closing a default Realm instance inside each subscription.
 */
package com.brivimex.inspector3.data.specifications.point

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.Point
import io.reactivex.Flowable
import io.realm.Realm

class PointByFile(private val fileId: Int) : RealmSpecification<List<Point>> {

    override fun getResults(): Flowable<List<Point>> =
            Flowable.fromCallable {
                val realm = Realm.getDefaultInstance()

                val point = realm.copyFromRealm(
                        realm.where(Point::class.java)
                                .equalTo("fileId", fileId)
                                .findAll()
                )

                // Closing comes after copyFromRealm because managed results become unusable once
                // their Realm is closed.
                realm.close()

                return@fromCallable point

            }

}
