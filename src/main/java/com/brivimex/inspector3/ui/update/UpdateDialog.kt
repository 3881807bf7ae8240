/*
 * Non-cancelable, untitled dialog fragment that shows one message on the custom progress-bar
 * layout. newInstance stores the message in the fragment arguments. onCreateView configures the
 * dialog window and inflates the layout. onViewCreated injects dependencies through the hosting
 * BaseActivity's component, then writes the message into the layout's text view.
 */
package com.brivimex.inspector3.ui.update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.brivimex.inspector3.ui.base.BaseActivity
import com.brivimex.inspector3.ui.base.BaseDialog

class UpdateDialog : BaseDialog() {

    // Kept in the arguments, so a dialog rebuilt after a configuration change or process restore
    // shows the same text.
    private val message get() = arguments?.getString("message") ?: ""

    companion object {
        /**
         * Use this factory rather than the constructor: the message reaches the view only through
         * the "message" argument, and a missing argument shows empty text.
         */
        fun newInstance(message: String): DialogFragment {
            val dialog = UpdateDialog()
            val bundle = Bundle()
            bundle.putString("message", message)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside touches won't cancel the dialog, so whoever shows it has to
        // dismiss it.
        dialog?.setCancelable(false)
        // The not-null assertion means this view is only built while the fragment has a dialog
        // window.
        dialog?.window!!.attributes.windowAnimations = com.brivimex.inspector3.R.style.DialogFadeAnimation
        return inflater.inflate(com.brivimex.inspector3.R.layout.dialog_custom_progress_bar, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (context as BaseActivity).activityComponent.inject(this)

        // The injection above needs the hosting context to be a BaseActivity. The text is read
        // from the arguments, so it is set again each time the view is recreated.
        val tvMessage = requireView().findViewById<TextView>(com.brivimex.inspector3.R.id.tvCustomProgressDialog)
        tvMessage.text = message
    }

    override fun onDestroyView(){
        super.onDestroyView()
    }
}
