/*
 * Emits the PhotoRounds whose id equals the given value as a detached list; the list is empty when
 * no round has that id.
 */
package com.brivimex.inspector3.data.specifications.photoround

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.PhotoRound
import io.reactivex.Flowable
import io.realm.Realm

class PhotoRoundById(private val id: Int) : RealmSpecification<List<PhotoRound>> {
    override fun getResults(): Flowable<List<PhotoRound>> {
        return Flowable.fromCallable {
            val instance = Realm.getDefaultInstance()

            // Unlike AllPhotoRounds, no photoRoundActions filter applies here.
            val photoRound = instance.copyFromRealm(instance.where(PhotoRound::class.java).equalTo("id", id).findAll())
            instance.close()

            photoRound
        }
    }
}
