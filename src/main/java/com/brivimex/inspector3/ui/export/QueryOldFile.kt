/*
 * Ignores its Unit input and queries the file repository for the file with the old id given at
 * construction, returning the repository's publisher.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.specifications.file.FileById

import org.reactivestreams.Publisher

internal class QueryOldFile(private val presenter: ExportPresenter, private val oldFileId: Int) : (Unit) -> Publisher<out List<File>> {

    override fun invoke(it: Unit): Publisher<out List<File>> {
        return presenter.fileRepository.query(FileById(oldFileId))
    }

}
