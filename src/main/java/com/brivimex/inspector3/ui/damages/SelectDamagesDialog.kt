/*
 * Modal picker that lists damage details for one point and hands the choice back to whichever
 * activity hosts it. The point id is passed in through the fragment arguments, and each onStart
 * injects and attaches the presenter and asks it to load data for that point. Taps on a row go to
 * the presenter, which closes the dialog through close(). On dismiss, the presenter's success
 * flag, point id and selected detail are routed to the host, depending on its type.
 */
package com.brivimex.inspector3.ui.damages

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.DamageDetails
import com.brivimex.inspector3.ui.base.BaseActivity
import com.brivimex.inspector3.ui.base.BaseDialog
import com.brivimex.inspector3.ui.custom.DividerItemDecorator
import com.brivimex.inspector3.ui.damageinstruction.DamageInstructionActivity
import com.brivimex.inspector3.ui.damageinstructions.DamageInstructionsActivity

import javax.inject.Inject

import kotlinx.android.synthetic.main.dialog_damage_details.view.*

class SelectDamagesDialog : BaseDialog(), SelectDamagesView, DamagesAdapter.DamageDetailsActionListener {

  private lateinit var adapter: DamagesAdapter
  private lateinit var materialDialog: MaterialDialog

  @Inject
  lateinit var damageDetailsPresenter: DamageDetailsPresenter

  companion object {
    /**
     * Stores the point id under "point_id", which onStart reads back with 0 as the default.
     */
    fun newInstance(pointId: Int): SelectDamagesDialog {
      val dialog = SelectDamagesDialog()
      val bundle = Bundle()
      bundle.putInt("point_id", pointId)
      dialog.arguments = bundle
      return dialog
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val view = View.inflate(activity, R.layout.dialog_damage_details, null)
    adapter = DamagesAdapter().apply {
      bind(this@SelectDamagesDialog)
    }
    view.rvDamageDetails.layoutManager = LinearLayoutManager(activity)
    view.rvDamageDetails.adapter = adapter

    val itemDecorator = DividerItemDecorator(ContextCompat.getDrawable(context!!, R.drawable.divider)!!)
    view.rvDamageDetails.addItemDecoration(itemDecorator)

    // The dialog is neither cancelable nor auto-dismissed, so it closes only through the back-key
    // handler or the presenter calling close().
    materialDialog = MaterialDialog.Builder(activity!!)
      .customView(view, false)
      .autoDismiss(false)
      .title(R.string.damages_select_title)
      .cancelable(false)
      .canceledOnTouchOutside(false)
      .build()

    // The back key is consumed and turned into a presenter close; other keys return false and keep
    // their default handling.
    materialDialog.setOnKeyListener { _, keyCode, _ ->
      when (keyCode) {
        KeyEvent.KEYCODE_BACK -> {
          damageDetailsPresenter.close()
          return@setOnKeyListener true
        }
        else -> return@setOnKeyListener false
      }
    }

    return materialDialog
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onStart() {
    super.onStart()
    (activity as BaseActivity).activityComponent.inject(this)
    damageDetailsPresenter.attachView(this)
    // Rebinds the listener that onStop removes, so rows respond again after a stop/start cycle.
    adapter.bind(this)
    val pointId = arguments!!.getInt("point_id", 0)
    damageDetailsPresenter.loadData(pointId)
  }

  override fun onStop() {
    super.onStop()
    adapter.unbind()
    damageDetailsPresenter.detachView()
  }

  // A DamagesView host is notified whether or not a detail was chosen, while the two instruction
  // activities are called only on success and receive the selected detail.
  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    val activity = activity
    // Notify the hosting DamagesView
    if (activity is DamagesView) {
      activity.dialogDismissed(damageDetailsPresenter.getSuccess(), damageDetailsPresenter.getPointId())
    }

    // Return to DamageInstructionsActivity
    if (activity is DamageInstructionsActivity && damageDetailsPresenter.getSuccess()) {
      activity.damageDetailSelected(damageDetailsPresenter.getDamageDetail())
    }

    // Return to DamageInstructionActivity
    if (activity is DamageInstructionActivity && damageDetailsPresenter.getSuccess()) {
      activity.damageDetailSelected(damageDetailsPresenter.getDamageDetail())
    }
  }

  override fun showDamageDetails(damageDetails: List<DamageDetails>) {
    adapter.showDamageDetails(damageDetails)
  }

  override fun close() {
    dismiss()
  }

  // Row taps are forwarded so the presenter can record the choice.
  override fun onDamageDetailSelected(damageDetails: DamageDetails) {
    damageDetailsPresenter.damageDetailSelected(damageDetails)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
