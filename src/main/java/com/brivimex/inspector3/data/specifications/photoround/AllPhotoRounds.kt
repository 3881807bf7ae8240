/*
 * Emits the PhotoRounds that have at least one entry in photoRoundActions, detached from Realm, as
 * one list per subscription.
 */
package com.brivimex.inspector3.data.specifications.photoround

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.PhotoRound
import io.reactivex.Flowable
import io.realm.Realm

class AllPhotoRounds : RealmSpecification<List<PhotoRound>> {
    override fun getResults(): Flowable<List<PhotoRound>> {
        return Flowable.fromCallable {
            val instance = Realm.getDefaultInstance()

            // Rounds with an empty photoRoundActions never reach the emitted list.
            val photoRounds = instance.copyFromRealm(instance.where(PhotoRound::class.java).isNotEmpty("photoRoundActions").findAll())

            instance.close()

            photoRounds
        }
    }
}
