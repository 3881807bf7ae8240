/*
 * Takes the files from an overview and adds them through the presenter's file repository,
 * returning the publisher that the repository's add produces as the mapped stream.
 */
package com.brivimex.inspector3.ui.overview

import com.brivimex.inspector3.data.api.model.FileOverview
import com.brivimex.inspector3.data.model.File

import io.reactivex.functions.Function

import org.reactivestreams.Publisher

class LoadAssignmentsAddFilesMapper(
    private val presenter: FilesPresenter
) : Function<FileOverview, Publisher<out List<File>>> {

    override fun apply(fileOverview: FileOverview): Publisher<out List<File>> {
        fileOverview.files.map { file ->
            file.assignmentId
            file
        }
        return presenter.fileRepository.add(fileOverview.files)
    }
}
