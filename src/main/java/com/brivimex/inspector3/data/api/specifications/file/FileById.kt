/*
 * Retrofit specification for one file: the id given at construction goes unchanged to the DAO's
 * getFile call on each getResults.
 */
package com.brivimex.inspector3.data.api.specifications.file

import com.brivimex.inspector3.data.api.FileDao
import com.brivimex.inspector3.data.api.model.FileOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification
import io.reactivex.Flowable

class FileById(private val fileId: Int) : RetrofitSpecification<FileOverview, FileDao> {
    override fun getResults(retroDao: FileDao): Flowable<FileOverview> {
        return retroDao.getFile(fileId)
    }
}
