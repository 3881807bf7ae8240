/*
 * When a person search fails, clears the owner, driver or sent-by results by sending the view an
 * empty list, chosen by the stored person type. It then always reports the error through the
 * presenter's errorUtils, including for the other types, which only report.
 */
package com.brivimex.inspector3.ui.file

class QueryPersonErrorHandler(
    private val typePerson: FilePresenter.TypePerson,
    private val presenter: FilePresenter
) : Function1<Throwable, Unit> {
    override fun invoke(err: Throwable) {
        when (typePerson) {
            FilePresenter.TypePerson.OWNER -> presenter.view.showOwnerSearchResults(arrayListOf())
            FilePresenter.TypePerson.DRIVER -> presenter.view.showDriverSearchResults(arrayListOf())
            FilePresenter.TypePerson.SENT_BY -> presenter.view.showSentBySearchResults(arrayListOf())
            else -> { }
        }
        presenter.errorUtils.onError(err)
    }
}
