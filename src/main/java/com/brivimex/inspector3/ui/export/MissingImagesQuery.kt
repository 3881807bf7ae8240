/*
 * Turns missing picture names into detached Picture objects loaded from the default Realm.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.Picture

import io.reactivex.Flowable
import io.realm.Realm

import org.reactivestreams.Publisher

internal object MissingImagesQuery : (List<String>) -> Publisher<out List<Picture>> {

    override fun invoke(missingImageNames: List<String>): Publisher<out List<Picture>> {
        // Empty input returns early, so no Realm is opened and no query runs with an empty
        // in-list.
        if (missingImageNames.isEmpty()) {
            return Flowable.just(listOf())
        }

        val realm = Realm.getDefaultInstance()
        val picturesQuery = realm.where(Picture::class.java)
        val queriedMissingImages = picturesQuery.`in`("name", missingImageNames.toTypedArray()).findAll()
        // copyFromRealm detaches the results so they stay usable after the Realm is closed on the
        // next line.
        val realmPictures = realm.copyFromRealm(queriedMissingImages)
        realm.close()

        return Flowable.just(realmPictures)
    }

}
