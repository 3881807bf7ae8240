/*
 * Queries stored File records whose id equals the given fileId and emits detached copies as one
 * list on subscription; an unmatched id yields an empty list.
 */
package com.brivimex.inspector3.data.specifications.file

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.File

import io.reactivex.Flowable
import io.realm.Realm

class FileById(private val fileId: Int) : RealmSpecification<List<File>> {
    override fun getResults(): Flowable<List<File>> {
        return Flowable.fromCallable {
            run {
                val realm = Realm.getDefaultInstance()
                val files = realm.copyFromRealm(realm.where(File::class.java)?.equalTo(File::id.name, fileId)?.findAll())
                realm.close()
                files
            }
        }
    }
}
