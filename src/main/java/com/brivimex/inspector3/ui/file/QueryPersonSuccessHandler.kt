/*
 * Sends the persons found to the owner, driver or sent-by search results on the presenter's view,
 * chosen by the person type given at construction. Any other person type leaves the view
 * unchanged.
 */
package com.brivimex.inspector3.ui.file

import com.brivimex.inspector3.data.model.Person

class QueryPersonSuccessHandler(
    private val typePerson: FilePresenter.TypePerson,
    private val presenter: FilePresenter
) : Function1<List<Person>, Unit> {
    override fun invoke(persons: List<Person>) {
        when (typePerson) {
            FilePresenter.TypePerson.OWNER -> presenter.view.showOwnerSearchResults(persons)
            FilePresenter.TypePerson.DRIVER -> presenter.view.showDriverSearchResults(persons)
            FilePresenter.TypePerson.SENT_BY -> presenter.view.showSentBySearchResults(persons)
            else -> {
            }
        }
    }
}
