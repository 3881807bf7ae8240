package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.ui.base.MvpView
import java.util.HashMap

/**
 * MVP view of the export flow, sending progress and results as broadcasts.
 */
interface ExportView : MvpView {

    fun sendExportFinishedBroadcast()

    /**
     * progress maps a file's key to its percent, e.g. 80, 95 or 100.
     */
    fun sendBroadcast(progress: HashMap<Int, Int>)

    fun sendExportFailed(errorMessage: String)

    fun sendImageUploadBroadcast(licencePlate: String, totalImageCount: Int, uploadedImageCount: Int)

    fun sendItemBroadcast(licensePlate: String, fileId: Int?)

    fun close()

}
