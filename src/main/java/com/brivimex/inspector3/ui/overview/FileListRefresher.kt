/*
 * Stores a new file list on the presenter and, if a view is attached, asks it to refresh.
 */
package com.brivimex.inspector3.ui.overview

import com.brivimex.inspector3.data.model.File

internal class FileListRefresher(private val presenter: FilesPresenter) : Function1<List<File>, Unit> {

    override fun invoke(list: List<File>) {
        // Stored first and regardless of the view, so the latest list is kept.
        presenter.files = list
        if (presenter.isViewAttached) {
            presenter.view.refreshFiles(list)
        }
    }
}
