/*
 * When invoked, calls the presenter's processFileData, taking no input and returning nothing.
 */
package com.brivimex.inspector3.ui.file

class LoadFileProcessor(private val presenter: FilePresenter) : Function0<Unit> {
    override fun invoke() {
        presenter.processFileData()
    }
}
