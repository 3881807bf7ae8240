/*
 * Shows a login form inside a MaterialDialog hosted by a DialogFragment, and hands submit and
 * delete actions to an injected LoginPresenter. The presenter then drives the dialog back through
 * the LoginView callbacks. The dialog is built in onCreateDialog before onActivityCreated runs.
 * onActivityCreated then injects the presenter, attaches the view, loads data and wires the button
 * listeners. Resume and pause are passed on to the presenter, and the login form and the
 * linked-account panel swap visibility as login state changes.
 */
package com.brivimex.inspector3.ui.settings

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.dd.processbutton.iml.ActionProcessButton
import com.brivimex.inspector3.R
import com.brivimex.inspector3.ui.base.BaseActivity
import com.brivimex.inspector3.ui.base.BaseDialog
import com.brivimex.inspector3.utils.fadeInAnimation
import com.brivimex.inspector3.utils.isGone
import com.brivimex.inspector3.utils.setGone
import com.brivimex.inspector3.utils.setVisible
import kotlinx.android.synthetic.main.dialog_login.view.*
import javax.inject.Inject

class LoginDialog : BaseDialog(), LoginView {

    @Inject lateinit var loginPresenter: LoginPresenter

    private lateinit var dialog: MaterialDialog
    private lateinit var confirmDialog: MaterialDialog

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (context as BaseActivity).activityComponent.inject(this)
        loginPresenter.attachView(this)
        loginPresenter.loadData()
        addListeners()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contentView = View.inflate(activity, R.layout.dialog_login, null)

        // autoDismiss(false) keeps the dialog open after its buttons are pressed, so closing is
        // done only by the negative callback and the cancel and back listeners.
        dialog = MaterialDialog.Builder(activity!!)
                .customView(contentView, false)
                .autoDismiss(false)
                .cancelable(true)
                .onNegative { _, _ ->
                    dialog.dismiss()
                }
                .build()

        return dialog
    }

    override fun onResume() {
        super.onResume()
        loginPresenter.resumed()
    }

    override fun onPause() {
        super.onPause()
        loginPresenter.paused()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog if it is still on screen when the fragment is destroyed.
        if (dialog.isShowing) {
            dialog.dismiss()
        }

    }

    override fun addListeners() {
        // The listeners look up views inside dialog.view, so this relies on onCreateDialog having
        // already built the dialog.
        dialog.view.apply {
            btnSubmitAccount.setOnClickListener { loginPresenter.personnelSubmitted() }
            // This passes false, while the positive button of the confirmation dialog passes true.
            ibDeleteImportUser.setOnClickListener { loginPresenter.deleteAccount(false) }
            btnCancel.setOnClickListener { dialog.dismiss() }
            btnBack.setOnClickListener { dialog.dismiss() }
        }
    }

    override fun getUserName(): String {
        return dialog.view?.etUserName?.text.toString()
    }

    override fun getPassword(): String {
        return dialog.view?.etPassword?.text.toString()
    }

    override fun showLinkedPersonnel(toString: String) {
        dialog.view?.tvImportUserName?.text = toString
        dialog.view?.llImport?.fadeInAnimation()
    }

    override fun showLoginProgress() {
        (dialog.view?.btnSubmitAccount as ActionProcessButton).setProgress(1)
    }

    override fun dismissLoginProgress(success: Boolean) {
        (dialog.view?.btnSubmitAccount as ActionProcessButton).setProgress(if (success) 100 else 0)
    }

    override fun dismissLoginProgress() {
        (dialog.view?.btnSubmitAccount as ActionProcessButton).setProgress(0)
    }

    override fun showLoginDialog() {
        // llImport and llLoginForm are used as alternatives, so showing one always hides the
        // other.
        dialog.view?.llImport!!.setGone()
        dialog.view?.llLoginForm!!.setVisible()
    }

    override fun hideLoginDialog() {
        dialog.view?.llLoginForm!!.setGone()
        dialog.view?.llImport!!.setVisible()
    }

    override fun disableLoginForm() {
        dialog.view?.etUserName?.isEnabled = false
        dialog.view?.etPassword?.isEnabled = false
        dialog.view?.btnSubmitAccount?.isEnabled = false
    }

    override fun enableLoginForm() {
        dialog.view?.etUserName?.isEnabled = true
        dialog.view?.etPassword?.isEnabled = true
        dialog.view?.btnSubmitAccount?.isEnabled = true
    }

    override fun showSecondsTooFast(intervalInSeconds: Int) {
        // The interval is placed into the formatted message, so 30 becomes part of the text. The
        // label is made visible only if it is currently gone.
        dialog.view?.tvTooFast?.let { it.text = String.format(getString(R.string.files_import_too_fast_error), intervalInSeconds) }
        if (dialog.view?.tvTooFast?.isGone()!!) {
            dialog.view?.tvTooFast?.setVisible()
        }
    }

    override fun hideSecondsTooFast() {
        dialog.view?.tvTooFast?.setGone()
        // The text is cleared as well, so an old interval does not remain in the hidden label.
        dialog.view?.tvTooFast?.text = ""
    }


    override fun showDeleteAccountDialog() {
        // A new confirmation dialog is built each time this is called. Pressing yes asks the
        // presenter to delete with confirmation set to true.
        confirmDialog = MaterialDialog.Builder(context!!)
                .title(R.string.settings_account_delete_title)
                .content(R.string.settings_account_delete_content)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive { _, _ -> loginPresenter.deleteAccount(true) }
                .build()

        confirmDialog.show()
    }

    override fun hideProgressDialog() {

    }

    companion object {
        /**
         * Returns a fresh instance with no arguments; all setup happens in the lifecycle
         * callbacks.
         */
        fun newInstance(): DialogFragment {
            return LoginDialog()
        }
    }
}
