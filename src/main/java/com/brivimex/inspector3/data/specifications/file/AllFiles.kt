/*
 * Loads every stored File record and emits detached copies as a single list, queried only when a
 * subscriber runs the callable.
 */
package com.brivimex.inspector3.data.specifications.file

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.File

import io.reactivex.Flowable
import io.realm.Realm

class AllFiles : RealmSpecification<List<File>> {
    override fun getResults(): Flowable<List<File>> {
        return Flowable.fromCallable {
            run {
                val realm = Realm.getDefaultInstance()
                // copyFromRealm detaches the results so they stay readable after the instance is
                // closed on the next line.
                val files = realm.copyFromRealm(realm.where(File::class.java)?.findAll())
                realm.close()
                files
            }
        }
    }
}
