/*
 * Emits, once per subscription, the Points that belong to the given fileId and also have freePart
 * set to true.
 */
package com.brivimex.inspector3.data.specifications.point

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.Point
import io.reactivex.Flowable
import io.realm.Realm

class PointByFileAndFreePart(private val fileId: Int) : RealmSpecification<List<Point>> {

    override fun getResults(): Flowable<List<Point>> =
            Flowable.fromCallable {
                val realm = Realm.getDefaultInstance()

                // The two equalTo conditions are combined with AND, so a point matching only one
                // is left out; copies stay usable after the close below.
                val point = realm.copyFromRealm(
                        realm.where(Point::class.java)
                                .equalTo("fileId", fileId)
                                .equalTo("freePart", true)
                                .findAll()
                )

                realm.close()

                return@fromCallable point

            }

}
