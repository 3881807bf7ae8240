/*
 * Given the view, opens the overwrite dialog for the file found by a search; a null view fails at
 * !!.
 */
package com.brivimex.inspector3.ui.overview

import com.brivimex.inspector3.data.model.File

import io.reactivex.functions.Consumer

class HandleSearchResultShowDialog(
    private val searchResultFile: File
) : Consumer<FilesView> {

    override fun accept(filesView: FilesView?) {
        filesView!!.showOverwriteFileDialog(searchResultFile)
    }
}
