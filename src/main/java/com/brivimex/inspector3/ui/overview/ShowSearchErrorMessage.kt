/*
 * Stateless callback that shows the files_search_error_no string resource as an error message on
 * the view.
 */
package com.brivimex.inspector3.ui.overview

import com.brivimex.inspector3.R

internal object ShowSearchErrorMessage : Function1<FilesView, Unit> {

    override fun invoke(view: FilesView) {
        view.showErrorMessage(R.string.files_search_error_no)
    }
}
