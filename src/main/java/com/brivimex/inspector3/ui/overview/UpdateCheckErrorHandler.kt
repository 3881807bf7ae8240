/*
 * Reports update-check errors through ErrorUtils; a check not started manually passes false as the
 * second argument.
 */
package com.brivimex.inspector3.ui.overview

internal class UpdateCheckErrorHandler(private val manual: Boolean,
                                       private val presenter: FilesPresenter) : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) {
        if (manual) {
            presenter.errorUtils.onError(e)
        } else {
            presenter.errorUtils.onError(e, false)
        }
    }
}
