/*
 * Wraps a lookup of Point by its id field in a lazy Flowable, returning a list, which is empty
 * when no Point has that id.
 */
package com.brivimex.inspector3.data.specifications.point

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.Point
import io.reactivex.Flowable
import io.realm.Realm

class PointById(private val id: Int) : RealmSpecification<List<Point>> {

    override fun getResults(): Flowable<List<Point>> =
            Flowable.fromCallable {
                val realm = Realm.getDefaultInstance()

                val point = realm.copyFromRealm(
                        realm.where(Point::class.java)
                                .equalTo("id", id)
                                .findAll()
                )

                // The instance opened above is released here, after copying, so each subscription
                // closes what it opened.
                realm.close()

                return@fromCallable point

            }

}
