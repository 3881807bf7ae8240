/*
 * Returns detached copies of File records that are unexported or partly exported as one list on
 * subscription; unlike FilesToExport, the export flag is not checked.
 */
package com.brivimex.inspector3.data.specifications.file

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.File

import io.reactivex.Flowable
import io.realm.Realm

class UnexportedFiles : RealmSpecification<List<File>> {

    override fun getResults(): Flowable<List<File>> {
        return Flowable.fromCallable {
            run {
                val realm = Realm.getDefaultInstance()
                // A record with exported=false and partlyExported=true satisfies both groups but
                // is returned once; distinct() then removes any equal entries from the copied
                // list.
                val filesUnexportedAndCommitted =
                        realm.copyFromRealm(realm.where(File::class.java)
                                .beginGroup()
                                .equalTo("exported", false)
                                .endGroup()
                                .or()
                                .beginGroup()
                                .equalTo("partlyExported", true)
                                .endGroup()
                                ?.findAll()).distinct()
                realm.close()
                filesUnexportedAndCommitted
            }
        }
    }
}
