/*
 * Stateless callback that tells a FilesView its export has finished.
 */
package com.brivimex.inspector3.ui.overview

internal object ExportFinishedNotifier : Function1<FilesView, Unit> {

    override fun invoke(view: FilesView) {
        view.onExportFinished()
    }
}
