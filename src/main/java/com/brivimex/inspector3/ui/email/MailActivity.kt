/*
 * Lets the user pick recipient addresses and send the file identified by the "key_file" extra.
 * Through its presenter, the screen loads the saved addresses, adds and edits addresses via input
 * dialogs, records which ones are checked and sends the file. The presenter drives the list,
 * toasts and progress through the MailView callbacks. The send button is re-enabled or disabled
 * from the current network state at each lifecycle step. Leaving the screen always reports
 * RESULT_OK.
 */
package com.brivimex.inspector3.ui.email

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.dd.processbutton.FlatButton
import com.brivimex.inspector3.R
import com.brivimex.inspector3.ui.base.BaseActivity
import com.brivimex.inspector3.utils.NetworkUtil
import com.brivimex.inspector3.utils.Regex
import com.brivimex.inspector3.utils.setGone

import es.dmoral.toasty.Toasty

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_mail.*

class MailActivity : BaseActivity(), MailView, MailAdapter.MailAddressListener {

  // Holds the text typed into the open add or edit dialog, and is reset to null each time one
  // opens.
  private var email: String? = null
  private var currentProgress: String? = null
  // Most recent add or edit dialog, dismissed by dismissDialog and on destroy.
  private var dialog: MaterialDialog? = null
  private val regex = Regex()
  // File id from the intent, 0 if absent, used for address lookup and sending.
  private var fileId: Int? = 0
  private var progress: ProgressBar? = null
  private lateinit var adapter: MailAdapter

  @Inject
  lateinit var mailPresenter: MailPresenter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_mail)
    activityComponent.inject(this)
    fileId = intent.getIntExtra("key_file", 0)
    rvAddressed.layoutManager = LinearLayoutManager(this)

    // The adapter is created before the presenter is attached, because showAllAddresses writes
    // into it.
    adapter = MailAdapter(R.layout.item_adressed_email).apply { bind(this@MailActivity) }

    rvAddressed.adapter = adapter

    mailPresenter.attachView(this)
    mailPresenter.findAddresses(fileId!!)

    setSupportActionBar(toolbar)
    supportActionBar?.setTitle(R.string.title_document_mail)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    addListeners()
    mailPresenter.checkCurrentProgress(fileId!!, currentProgress)
    checkConnectivity()
  }

  override fun onStart() {
    super.onStart()
    // Connectivity is rechecked here and in onResume and onPause, so the send button reflects the
    // network each time the screen returns.
    checkConnectivity()
  }

  override fun checkIfChecked() = adapter.checkIfChecked()

  override fun dismissDialog() {
    dialog?.dismiss()
  }

  override fun onResume() {
    super.onResume()
    checkConnectivity()
  }

  override fun onPause() {
    super.onPause()
    checkConnectivity()
  }

  // An empty list shows the placeholder without clearing the adapter, whose old rows simply stay
  // hidden.
  override fun showAllAddresses(mails: List<String>) {
    if (mails.isNotEmpty()) {
      showAddressedList()
      hideNoAddressedPlaceholder()
      adapter.updateMails(mails)
    } else {
      showNoAddressedPlaceholder()
      hideAddressedList()
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      onBackPressed()
    }
    return super.onOptionsItemSelected(item)
  }

  // Back and the toolbar's home button both end in close(), so they finish with RESULT_OK.
  override fun onBackPressed() {
    close()
  }

  // Any child activity returning OK, whatever the request code, makes this screen report OK and
  // finish as well.
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (resultCode == Activity.RESULT_OK) {
      setResult(Activity.RESULT_OK)
      finish()
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  private fun checkConnectivity() {
    val btnSend = findViewById<FlatButton>(R.id.btnSend)
    // The button is enabled only when NetworkUtil reports a connection, and gets the accent color
    // when enabled and the divider color otherwise.
    btnSend?.isEnabled = NetworkUtil.hasNetworkConnection(this)
    if (btnSend != null && btnSend.isEnabled) {
      btnSend.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent))
    } else {
      btnSend.setBackgroundColor(ContextCompat.getColor(this, R.color.dividerColor))
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    closeDialog()
    dismissProgress()
  }

  override fun showSendMailProgress() {
    progress = ProgressBar(this, null, R.string.email_send_progress)
  }

  override fun dismissProgress() {
    // Only hides a progress bar if one was created.
    progress?.setGone()
  }

  override fun showErrorMessage(resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_LONG).show()
  }

  override fun showNoAddressedMessage() {
    Toast.makeText(this, R.string.error_mail_no_addressed, Toast.LENGTH_LONG).show()
  }

  // Stores the value the presenter reports through this callback.
  override fun setCurrentProgress(currentProgress: String?) {
    this.currentProgress = currentProgress
  }

  override fun addListeners() {
    btnAddEmail.setOnClickListener {
      showAddEmailDialog()
    }
    btnCancel.setOnClickListener {
      close()
    }
    btnSend.setOnClickListener {
      // The presenter decides which checked addresses to send the file to.
      mailPresenter.sendMail(fileId!!)
    }
  }

  override fun mailSendSuccess() {
    Toasty.success(this, getString(R.string.email_sent), Toast.LENGTH_SHORT, true).show()
  }

  // With autoDismiss off, an invalid address shows an error toast and keeps the dialog open. A
  // null email is validated as "", and input is copied on every keystroke because
  // alwaysCallInputCallback is set.
  fun showAddEmailDialog() {
    email = null
    dialog = MaterialDialog.Builder(this)
      .title(R.string.email_add_title)
      .content(R.string.email_add_content)
      .autoDismiss(false)
      .inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
      .alwaysCallInputCallback()
      .input(getString(R.string.add_email_input), "") { _, input ->
        email = input.toString()
      }.positiveText(R.string.email_add_positive)
      .negativeText(R.string.cancel)
      .onNegative { dialog, _ -> dialog.dismiss() }
      .onPositive { _, _ ->
        if (!regex.isEmailValid(email ?: "")) {
          Toasty.error(this, getString(R.string.invalid_mail), Toast.LENGTH_SHORT, true).show()
        } else {
          processNewMail()
          // Reloads addresses right after the add, so the list shows the new entry.
          mailPresenter.findAddresses(fileId!!)
          dialog!!.dismiss()
        }
      }.show()
  }

  fun processNewMail() {
    mailPresenter.addMail(email!!)
  }

  fun updateMail(oldMail: String, newMail: String) {
    mailPresenter.updateMail(oldMail, newMail)
  }

  private fun closeDialog() {
    if (dialog != null && dialog!!.isShowing) {
      dialog!!.dismiss()
    }
  }

  fun showEditEmailDialog(oldMail: String) {
    // Empty input disables the positive button; non-empty input enables it and is copied into
    // email on each change.
    email = null
    dialog = MaterialDialog.Builder(this)
      .title(R.string.email_edit_title)
      .content(R.string.email_edit_content)
      .positiveText(R.string.email_edit_positive)
      .alwaysCallInputCallback()
      .negativeText(R.string.cancel)
      .onNegative { dialog, _ -> dialog.dismiss() }
      .onPositive { _, _ -> email?.let { updateMail(oldMail, it) } }
      .inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
      .input("", "") { _, input ->
        if (input == null || input.isEmpty() || input == "") {
          val actionButton = dialog?.getActionButton(DialogAction.POSITIVE)
          actionButton?.isEnabled = false
        } else {
          dialog?.getActionButton(DialogAction.POSITIVE)?.isEnabled = true
          email = input.toString()
        }
      }
      .show()
  }

  override fun onClickEditMail(mail: String) {
    showEditEmailDialog(mail)
  }

  // Tells the presenter whether this address is included in the next send.
  override fun onAddressCheckChanged(mail: String, checked: Boolean) {
    mailPresenter.toSend(mail, checked)
  }

  // This screen has no progress dialog to hide.
  override fun hideProgressDialog() {
    // Nothing
  }

  fun hideNoAddressedPlaceholder() {
    tvNoAddressed.visibility = View.GONE
  }

  fun showAddressedList() {
    rvAddressed.visibility = View.VISIBLE
  }

  fun hideAddressedList() {
    rvAddressed.visibility = View.GONE
  }

  fun showNoAddressedPlaceholder() {
    tvNoAddressed.visibility = View.VISIBLE
  }

  // Finishes with RESULT_OK even when nothing was sent.
  override fun close() {
    setResult(Activity.RESULT_OK)
    finish()
  }
}
