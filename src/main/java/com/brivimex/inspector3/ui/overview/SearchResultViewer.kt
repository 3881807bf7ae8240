/*
 * Opens the file view for the stored file's id, which must be set when invoked.
 */
package com.brivimex.inspector3.ui.overview

import com.brivimex.inspector3.data.model.File

internal class SearchResultViewer(private val searchResultFile: File) : Function1<FilesView, Unit> {
    override fun invoke(view: FilesView) {
        view.showFileView(searchResultFile.id!!)
    }
}
