/*
 * Closes the download progress, then shows the install screen for the given downloaded file.
 */
package com.brivimex.inspector3.ui.overview

internal class InstallShower(private val file: java.io.File) : Function1<FilesView, Unit> {

    override fun invoke(view: FilesView) {
        view.dismissProgressDownload()
        view.showInstallView(file)
    }
}
