/*
 * Looks up Picture records whose id equals the given value, as a Flowable that runs the query when
 * subscribed and emits one list, then completes.
 */
package com.brivimex.inspector3.data.specifications.picture

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.Picture
import io.reactivex.Flowable
import io.realm.Realm

class PictureById(private val pictureId: Int) : RealmSpecification<List<Picture>> {

    override fun getResults(): Flowable<List<Picture>> =
            Flowable.fromCallable {
                val realm = Realm.getDefaultInstance()

                // Copying into unmanaged objects before close keeps the list readable afterwards;
                // no match yields an empty list, not null.
                val picture = realm.copyFromRealm(realm.where(Picture::class.java).equalTo("id", pictureId).findAll())
                realm.close()

                return@fromCallable picture
            }

}
