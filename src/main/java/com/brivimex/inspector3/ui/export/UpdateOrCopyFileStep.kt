/*
 * Decides from the server's response file whether the local file is updated in place or replaced
 * by a new local copy. In the update path the file is flagged as exported and saved through the
 * repository. In the copy path a few custom field ids are carried over first. A chain then moves
 * instructions, copies data, queries and removes the old file, and adds the new one.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.utils.LogManager
import org.reactivestreams.Publisher

internal class UpdateOrCopyFileStep(private val oldFileId: Int, private val file: File, private val presenter: ExportPresenter) : Function1<File, Publisher<out File>>{
    override fun invoke(newFile: File): Publisher<out File> {
        // Only a non-negative old id that equals the response id counts as the same file: 12 and
        // 12 updates, 12 and 40 copies, and -3 always copies.
        return if (oldFileId >= 0 && newFile.id == oldFileId) {
            /*
                        * Updating file from response
                        */
            LogManager.d(
                "EXPORT_LOG",
                "DATA - ExportPresenter.exportFileData(${file.vehicle?.licensePlate}) - Setting file.exportedFileData = true"
            )
            file.setExportedFileData(true)

            LogManager.d(
                "EXPORT_LOG",
                "FLOW - ExportPresenter.exportFileData(${file.vehicle?.licensePlate}) - Updating file locally"
            )
            presenter.fileRepository.update(file)
        } else {
            LogManager.d(
                "EXPORT_LOG",
                "FLOW - ExportPresenter.exportFileData(${file.vehicle?.licensePlate}) - Copying server response to new file"
            )

            /*
             * Copying file from response
             */
            newFile.customFields?.let {
                it.setExpertFieldDbId(
                    1,
                    file.customFields?.getExpertFieldDbId(1)
                )
                it.setInsurerFieldDbId(
                    5,
                    file.customFields?.getInsurerFieldDbId(5)
                )
                it.setInsurerFieldDbId(
                    7,
                    file.customFields?.getInsurerFieldDbId(7)
                )
            }

            // concatMap keeps the order: instructions move before the old file is queried and
            // removed, then the new file is added.
            presenter.moveInstructionsToNewFile(oldFileId, newFile)
                .map(CopyFileDataToNewFile(file, newFile, presenter, oldFileId))
                .concatMap(QueryOldFile(presenter, oldFileId))
                .concatMap(RemoveOldFiles(file, presenter))
                .concatMap(AddNewFileStep(file, presenter, newFile))
        }
    }
}
