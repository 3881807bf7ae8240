/*
 * View contract for the file search screen: show the form, an options list or matching files, hide
 * the keyboard, or close.
 */
package com.brivimex.inspector3.ui.searchfile

import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.ui.base.MvpView

interface SearchFileView : MvpView {

    fun showSearchForm()

    fun close()

    fun showMultipleOptionsList()

    fun showMultipleFiles(result: List<File>)

    fun hideKeyboard()
}
