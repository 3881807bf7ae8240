/*
 * Final step of the copy path in UpdateOrCopyFileStep: it ignores the incoming list of files and
 * returns the publisher from the presenter's file repository for adding the replacement file.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.utils.LogManager
import org.reactivestreams.Publisher

internal class AddNewFileStep(private val file: File, private val presenter: ExportPresenter, private val newFile: File) : Function1<List<File>, Publisher<out File>>{
    override fun invoke(it: List<File>): Publisher<out File> {
        LogManager.d(
            "EXPORT_LOG",
            "FLOW - ExportPresenter.exportFileData(${file.vehicle?.licensePlate}) - Adding new file locally"
        )
        return presenter.fileRepository.add(newFile)
    }

}
