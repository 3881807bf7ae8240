/*
 * Finds File records flagged for export that are either not yet exported or only partly exported,
 * logs the run, and emits detached copies as one list when subscribed. The two OR'd groups amount
 * to export = true AND (exported = false OR partlyExported = true).
 */
package com.brivimex.inspector3.data.specifications.file

import android.util.Log

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.utils.LogManager

import io.reactivex.Flowable
import io.realm.Realm

class FilesToExport : RealmSpecification<List<File>> {

    override fun getResults(): Flowable<List<File>> {
        // Runs as soon as getResults is called, not at subscription, so this START line can come
        // well before the query itself.
        LogManager.d("EXPORT_LOG", "START - FilesToExport.getResults()")
        return Flowable.fromCallable {
            run {
                val realm = Realm.getDefaultInstance()
                LogManager.d("EXPORT_LOG", "QUERY - FilesToExport.getResults() - SELECT DISTINCT(*) FROM file WHERE (export = true AND exported = false) OR (export = true AND partlyExported = true)")
                // Example: export=true, exported=true, partlyExported=true matches only the second
                // group and is included; export=false fails both groups and is always excluded.
                // distinct() then drops equal entries from the copied list.
                val filesUnexportedAndCommitted =
                        realm.copyFromRealm(realm.where(File::class.java)
                                .beginGroup()
                                .equalTo("export", true)
                                .equalTo("exported", false)
                                .endGroup()
                                .or()
                                .beginGroup()
                                .equalTo("export", true)
                                .equalTo("partlyExported", true)
                                .endGroup()
                                ?.findAll())
                        .distinct()
                realm.close()

                // The guard keeps the index 0 access in this diagnostic log from failing when
                // nothing matched.
                if (filesUnexportedAndCommitted.isNotEmpty()) {
                    Log.d("picturesteps", "Pictures size export ${filesUnexportedAndCommitted[0].pictureStepsAnswer.size}")
                }
                LogManager.d("EXPORT_LOG", "FLOW - FilesToExport.getResults() - Found ${filesUnexportedAndCommitted.size} exportable file(s)")
                LogManager.d("EXPORT_LOG", "END - FilesToExport.getResults()")
                filesUnexportedAndCommitted
            }
        }
    }
}
