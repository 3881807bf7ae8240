/*
 * Copies a file's data onto its replacement once an estimation arrives, then resets the
 * replacement's export flags and moves the per-file AE preference. The estimation itself is never
 * read; it only triggers the copy. Owner, parties, vehicle, answers and pictures are assigned from
 * the source file, and the export state is set afterwards.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.Estimation
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.utils.LogManager
import com.brivimex.inspector3.utils.PreferencesUtil

internal class CopyFileDataToNewFile(private val file: File, private val newFile: File, private val presenter: ExportPresenter, private val oldFileId: Int) : (Estimation) -> Unit {

    override fun invoke(it: Estimation) {
        LogManager.d("EXPORT_LOG", "DATA - ExportPresenter.exportFileData(${file.vehicle?.licensePlate}) - Setting newFile.exportedFileData = true")
        newFile.setExportedFileData(true)

        newFile.owner = file.owner
        newFile.sentBy = file.sentBy
        newFile.driver = file.driver
        newFile.insurer = file.insurer
        newFile.expert = file.expert
        newFile.vehicle = file.vehicle
        // Each answer gets the new file's id and is marked not exported before the same list is
        // set on the new file, so the source file's answers are changed as well.
        for (answer in file.pictureStepsAnswer) {
            answer.fileId = newFile.id
            answer.exported = false
        }
        newFile.pictureStepsAnswer = file.pictureStepsAnswer

        newFile.photoRound = file.photoRound
        newFile.generalPictures = file.generalPictures

        LogManager.d("EXPORT_LOG", "DATA - ExportPresenter.exportFileData(${file.vehicle?.licensePlate}) - Setting newFile.exported = false")
        newFile.setExported(false)
        LogManager.d("EXPORT_LOG", "DATA - ExportPresenter.exportFileData(${file.vehicle?.licensePlate}) - Setting newFile.isExporting = ${file.isExporting}")
        newFile.isExporting = file.isExporting
        LogManager.d("EXPORT_LOG", "DATA - ExportPresenter.exportFileData(${file.vehicle?.licensePlate}) - Setting newFile.priceListError = false")
        newFile.setPriceListError(false)
        LogManager.d("EXPORT_LOG", "DATA - ExportPresenter.exportFileData(${file.vehicle?.licensePlate}) - Setting newFile.export = true")
        newFile.setExport(true)

        // Move the "use AE" preference from the old file id to the new one
        val useAE = presenter.preferencesUtil.remove(String.format(PreferencesUtil.KEY_USE_AE, oldFileId), true)
        // String.format fills the file id into the key template, so the value taken from the old
        // id's key is stored under the new id's key.
        presenter.preferencesUtil.save(String.format(PreferencesUtil.KEY_USE_AE, newFile.id), useAE)
    }

}
