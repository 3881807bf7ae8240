/*
 * Fetches files by id and tags each one with the assignment id mapped to it.
 */
package com.brivimex.inspector3.data.api.specifications.file

import com.brivimex.inspector3.data.api.FileDao
import com.brivimex.inspector3.data.api.model.FileOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification
import io.reactivex.Flowable

class FilesByIds(val fileIds: Map<Int, Int>) : RetrofitSpecification<FileOverview, FileDao> {

    override fun getResults(retroDao: FileDao): Flowable<FileOverview> {
        // Keys are sent comma-joined, so {5:1, 9:2} requests "5,9"; the files are then flattened
        // and regrouped into one FileOverview.
        return retroDao.getFiles(fileIds.keys.joinToString(separator = ","))
            .concatMapIterable {
                it.files
            }.map {
                // A null id looks up key 0, which yields null unless the map holds 0.
                it.assignmentId = fileIds[it.id ?: 0]
                it
            }.toList().toFlowable()
            .map { FileOverview("", "", "", it) }
    }

}
