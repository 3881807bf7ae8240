/*
 * Declares what a presenter can ask of the files overview screen: showing and refreshing files,
 * dialogs, progress, wake lock, opening other views, sync failure, update prompts and export start
 * and finish. Small callbacks in this package, such as InstallShower, call these on a view
 * instance.
 */
package com.brivimex.inspector3.ui.overview

import androidx.work.OneTimeWorkRequest
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.UserTemplate
import com.brivimex.inspector3.ui.base.MvpView

interface FilesView : MvpView {

    fun isNetworkError(networkError: Boolean)

    fun showFiles(files: List<File>)

    fun refreshFiles(files: List<File>)

    fun disableWakeLock()

    fun enableWakeLock()

    fun hideDialog()

    fun dialogDismissed(position: Int?)

    fun showProgressDownload()

    fun dismissProgressDownload()

    fun showQRScanner()

    fun confirmDeletion()

    fun doGalleryCleanup()

    fun showInstallView(file: java.io.File)

    fun showFileView(id: Int)

    fun showOverwriteFileDialog(file: File)

    fun showSignView(position: Int, readOnly: Boolean)

    fun showNoPriceListError(file: File)

    fun showImportNotEnabledDialog()

    fun showConfigureEnvironmentDialog()

    fun showSettingsView()

    fun onSyncFail(syncRequest: OneTimeWorkRequest)

    fun showImportProgress()

    fun hideImportProgress()

    /**
     * Called by UpdateAvailabilityHandler when an update is found and dontUpdate is false; manual
     * says whether the check was started by the user.
     */
    fun uploadDialog(manual: Boolean, apkVersionCode: Int?)

    fun showAgreementDialog(personnel: List<UserTemplate>, file: Int, alreadySigned: Boolean)

    fun getApkVersion(): Int

    fun onExportStarted()

    fun onExportFinished()
}
