/*
 * Callbacks the presenter uses to open a file or dismiss the screen.
 */
package com.brivimex.inspector3.ui.externalfile

import com.brivimex.inspector3.ui.base.MvpView

interface ExternalFileOpenView : MvpView {

    fun showFileView(fileId: Int)
    fun close()
}
