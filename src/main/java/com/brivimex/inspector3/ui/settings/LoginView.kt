/*
 * Contract that the login screen implements so the presenter can drive the dialog, the progress
 * indicator, the retry countdown and the form state, and read the entered credentials.
 */
package com.brivimex.inspector3.ui.settings

import com.brivimex.inspector3.ui.base.MvpView

/**
 * Contract for the Login Dialog
 */
interface LoginView : MvpView {
    fun showLoginDialog()
    fun hideLoginDialog()
    fun showLoginProgress()
    fun dismissLoginProgress()
    /**
     * The presenter passes false for an empty result, a failed lookup or a too-fast retry.
     */
    fun dismissLoginProgress(success: Boolean)
    fun showSecondsTooFast(seconds: Int)
    fun hideSecondsTooFast()
    fun enableLoginForm()
    fun disableLoginForm()
    fun showLinkedPersonnel(linkedPersonnel: String)
    fun showDeleteAccountDialog()
    fun getUserName(): String
    fun getPassword(): String
}
