/*
 * Discards the estimation it receives and emits the given file once, so a concatMap chain ends on
 * the file.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.Estimation
import com.brivimex.inspector3.data.model.File

import io.reactivex.Flowable

class ExportFileMapper(private val file: File) : (Estimation) -> Flowable<File> {

    override fun invoke(it: Estimation): Flowable<File> {
        return Flowable.just(file)
    }
}
