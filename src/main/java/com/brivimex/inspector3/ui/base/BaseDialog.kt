/*
 * Gives DialogFragment subclasses the same MvpView surface as activities by forwarding messages,
 * error dialogs and closeApplication to the hosting activity, which must be a BaseActivity for the
 * casts to succeed. Unlike the other bases, it builds no injection component.
 */
package com.brivimex.inspector3.ui.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment

open class BaseDialog : DialogFragment(), MvpView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun showMessage(id: Int) {

        // getString needs an attached context, so while the dialog is detached the message is
        // skipped instead of throwing.
        withContext {
            showMessage(getString(id))
        }

    }

    override fun showErrorMessage(id: Int) {

        withContext {
            showErrorMessage(getString(id))
        }

    }

    override fun getBaseActivity(): Context? {
        return context
    }

    open fun showMessage(message: String) {
        (activity as BaseActivity).showMessage(message)
    }

    override fun showErrorMessage(message: String) {
        (activity as BaseActivity).showErrorMessage(message)
    }

    override fun applicationContext(): Context {
        // Throws if called while the dialog is detached, because context is null then.
        return context!!.applicationContext
    }

    override fun dismissLoading() {
    }

    override fun hideProgressDialog() {
    }

    override fun showDialogError(errorTitle: String, errorContent: String, positiveAction: () -> Unit) {
        (activity as BaseActivity).showDialogError(errorTitle, errorContent, { positiveAction() })
    }

    override fun closeApplication() {
        (activity as BaseActivity).closeApplication()
    }

    // Runs the given block only while the dialog is attached to a context
    private fun withContext(f: (Context) -> Unit) {

        context?.let(f)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
