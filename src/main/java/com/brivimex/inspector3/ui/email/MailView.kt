/*
 * Declares the screen actions the mail presenter drives: listing addresses, reading the send
 * checkbox, progress, success and dialog dismissal.
 */
package com.brivimex.inspector3.ui.email

import com.brivimex.inspector3.ui.base.MvpView

interface MailView : MvpView {
    fun showAllAddresses(mails: List<String>)
    fun checkIfChecked(): Boolean
    fun close()
    fun setCurrentProgress(progress: String?)
    fun mailSendSuccess()
    fun showSendMailProgress()
    fun dismissProgress()
    fun showNoAddressedMessage()
    fun dismissDialog()
}
