/*
 * Queries Points matching both the given fileId and an exact position string, emitting the
 * detached matches once through a Flowable; with no match the list is empty.
 */
package com.brivimex.inspector3.data.specifications.point

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.Point
import io.reactivex.Flowable
import io.realm.Realm

class PointByFileAndPosition(private val fileId: Int, private val pointPosition: String) : RealmSpecification<List<Point>> {

    override fun getResults(): Flowable<List<Point>> =
            Flowable.fromCallable {
                val realm = Realm.getDefaultInstance()

                // Realm's equalTo on a String compares case-sensitively by default, so the
                // position must match in case as well as in characters.
                val point = realm.copyFromRealm(
                        realm.where(Point::class.java)
                                .equalTo("fileId", fileId)
                                .equalTo("position", pointPosition)
                                .findAll()
                )

                realm.close()

                return@fromCallable point

            }

}
