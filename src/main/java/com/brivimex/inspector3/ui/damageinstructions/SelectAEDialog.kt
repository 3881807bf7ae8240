/*
 * A dialog that collects an AE amount and a repair type and hands them back to its caller through
 * AESelectedCallback. newInstance stores the callback in a field and puts the type ID, sub-zone
 * ID, optional smart flag and optional preselected AE in the arguments. onViewCreated injects the
 * presenter, attaches this view and passes those arguments to loadData. Taps on the pad, the
 * free-entry field, the spinner and the classic rows are forwarded to the presenter, which redraws
 * the dialog through the SelectAEView methods. Finally it calls close or closeWithResult.
 */
package com.brivimex.inspector3.ui.damageinstructions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.brivimex.inspector3.R
import com.brivimex.inspector3.ui.base.BaseActivity
import com.brivimex.inspector3.ui.base.BaseDialog
import com.brivimex.inspector3.utils.hideKeyboard
import com.brivimex.inspector3.utils.setGone
import com.brivimex.inspector3.utils.setInvisible
import com.brivimex.inspector3.utils.setVisible
import com.brivimex.inspector3.utils.showKeyboard
import kotlinx.android.synthetic.main.dialog_select_ae.*
import javax.inject.Inject

/**
 * Holds no choice of its own: each user action goes to the presenter, and the presenter decides
 * what is shown and when the dialog ends.
 */
class SelectAEDialog : BaseDialog(), SelectAEView {

    /**
     * Set by the inject call in onViewCreated; reading it before then throws an
     * uninitialized-property exception.
     */
    @Inject
    lateinit var selectAEPresenter: SelectAEPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The back button cannot dismiss the dialog, so it ends only through close or
        // closeWithResult.
        dialog?.setCancelable(false)
        dialog?.window!!.attributes.windowAnimations = R.style.DialogFadeAnimation
        return inflater.inflate(R.layout.dialog_select_ae, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (context as BaseActivity).activityComponent.inject(this)
        // In sub-zone mode the spinner is hidden but still set to position 1, which fixes the
        // repair type without a visible choice.
        if (selectAEPresenter.selectSubZones) {
            spRepairType.setInvisible()
            selectAEType(1)
        } else {
            spRepairType.setVisible()
        }

        // Keep the dialog at least as tall as it is wide
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Example: a measured width of 400 px gives a minimum height of 400 px.
        view.minimumHeight = view.measuredWidth

        // The view is attached before loadData so the presenter's display calls during loading
        // have a target.
        selectAEPresenter.attachView(this)
        // Missing int arguments default to 0. The smart flag is passed as null when it was never
        // put, so "not given" stays distinct from false. A selected AE exists only when the second
        // newInstance was used.
        selectAEPresenter.loadData(
            arguments!!.getInt(KEY_DAMAGE_INSTRUCTION_TYPE_ID, 0),
            arguments!!.getInt(KEY_SUB_ZONE_ID, 0),
            if (arguments!!.containsKey(KEY_SMART)) arguments!!.getBoolean(
                KEY_SMART
            ) else null,
            if (arguments != null && arguments!!.containsKey(KEY_SELECTED_AE)) arguments!!.getParcelable(
                KEY_SELECTED_AE
            ) else null
        )
    }

    /**
     * Set only by newInstance and cleared after the first result, so the caller is told at most
     * once.
     */
    private var aeSelectCallback: AESelectedCallback? = null

    override fun addListeners() {
        // Replaces the Other button with the free-entry field and opens the keyboard on it.
        btnOther.setOnClickListener { view ->
            etMore.setVisible()
            view.setGone()
            etMore.requestFocus()
            showKeyboard(context!!, etMore)
        }
        etMore.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // "12" sends 12 to the presenter. Empty or non-numeric text makes toInt throw
                // NumberFormatException, which shows the required-value error instead.
                try {
                    selectAEPresenter.aeValueSelected(etMore.text.toString().toInt())
                    etMore.error = null
                } catch (e: NumberFormatException) {
                    etMore.error = getString(R.string.ae_error_value_required)
                }
                // Both outcomes clear and hide the field and bring back the Other button.
                etMore.clearFocus()
                etMore.setText("")
                hideKeyboard(context!!, etMore)
                etMore.setGone()
                btnOther.setVisible()
            }
            // Returns true for every editor action, not just DONE, so each action counts as
            // handled.
            true
        }

        btnClassicOk.setOnClickListener {
            selectAEPresenter.confirmClassicAE()
        }
        llDisassembly.setOnClickListener {
            selectAEPresenter.classicSelectAEType(SelectAEPresenter.AESelection.DISASSEMBLY)
        }
        llBodywork.setOnClickListener {
            selectAEPresenter.classicSelectAEType(SelectAEPresenter.AESelection.BODYWORK)
        }
        llPaint.setOnClickListener {
            selectAEPresenter.classicSelectAEType(SelectAEPresenter.AESelection.PAINT)
        }

        // Each pad button's tag must be a String holding an integer; a tag of "15" selects 15.
        val clickListener = View.OnClickListener {
            selectAEPresenter.aeValueSelected((it?.tag as String).toInt())
        }

        btnFiveAe.setOnClickListener(clickListener)
        btnTenAe.setOnClickListener(clickListener)
        btnFifteenAe.setOnClickListener(clickListener)
        btnTwentyAe.setOnClickListener(clickListener)
        btnTwentyFiveAe.setOnClickListener(clickListener)
        btnThirtyAe.setOnClickListener(clickListener)
        btnThirtyFiveAe.setOnClickListener(clickListener)
        btnFortyAe.setOnClickListener(clickListener)

        spRepairType.setOnItemSelectedListener(
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    i: Int,
                    l: Long
                ) {
                    // The spinner position itself is the repair type passed on.
                    selectAEPresenter.selectAETYpe(i)
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {

                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter stays attached until the fragment is destroyed, not just its view.
        selectAEPresenter.detachView()
    }

    companion object {
        private const val KEY_DAMAGE_INSTRUCTION_TYPE_ID = "instruction_type_id"
        private const val KEY_SUB_ZONE_ID = "sub_zone_id"
        private const val KEY_SMART = "smart"
        private const val KEY_SELECTED_AE = "selected_ae"

        /**
         * The smart key is written only when smart is non-null, which is what the containsKey
         * check in onViewCreated reads back.
         */
        fun newInstance(
            aeSelectedCallback: AESelectedCallback,
            damageInstructionTypeId: Int,
            subZoneId: Int,
            smart: Boolean?
        ): DialogFragment {
            return SelectAEDialog().apply {
                this.aeSelectCallback = aeSelectedCallback
                arguments = Bundle().apply {
                    putInt(KEY_DAMAGE_INSTRUCTION_TYPE_ID, damageInstructionTypeId)
                    putInt(KEY_SUB_ZONE_ID, subZoneId)
                    smart?.let {
                        putBoolean(KEY_SMART, smart)
                    }
                }
            }
        }

        /**
         * Same as above, and also passes an AE that is already chosen.
         */
        fun newInstance(
            aeSelectedCallback: AESelectedCallback,
            damageInstructionTypeId: Int,
            subZoneId: Int,
            smart: Boolean?,
            selectedAE: SelectAEPresenter.SelectedAE
        ): DialogFragment {
            return SelectAEDialog().apply {
                this.aeSelectCallback = aeSelectedCallback
                arguments = Bundle().apply {
                    putParcelable(KEY_SELECTED_AE, selectedAE)
                    putInt(KEY_DAMAGE_INSTRUCTION_TYPE_ID, damageInstructionTypeId)
                    putInt(KEY_SUB_ZONE_ID, subZoneId)
                    smart?.let {
                        putBoolean(KEY_SMART, smart)
                    }
                }
            }
        }
    }

    override fun showTitle(title: String?) {
        tvTitle.text = title
    }

    override fun hideClassicSelectionView() {
        llClassic.setInvisible()
    }

    override fun showClassicSelectionView() {
        llClassic.setVisible()
    }

    override fun showAeSelectionPad() {
        tlPad.setVisible()
    }

    override fun hideAeSelectionPad() {
        tlPad.setInvisible()
    }


    override fun showPaintAe(ae: String) {
        // An ae of "10" is shown as "10" followed by a space and the R.string.ae text.
        tvAePaint.text = "$ae ${getString(R.string.ae)}"
    }

    override fun showDisassemblyAe(ae: String) {
        tvAeDisassembly.text = "$ae ${getString(R.string.ae)}"
    }

    override fun selectAEType(position: Int) {
        spRepairType.setSelection(position)
    }

    /**
     * Finds the pad button whose tag equals the amount, so 20 highlights the button tagged "20".
     * If no button matches, nothing changes.
     */
    override fun selectAEAmount(amount: Int) {
        tlPad.findViewWithTag<Button>(amount.toString())?.setBackgroundColor(
            ContextCompat.getColor(
                context!!,
                R.color.white_trans
            )
        )
    }

    /**
     * Restores the selectable background, undoing the highlight that selectAEAmount applied to the
     * same tag.
     */
    override fun resetSelectedAEAmount(amount: Int) {
        tlPad.findViewWithTag<Button>(amount.toString())?.background =
            AppCompatResources.getDrawable(
                context!!,
                R.drawable.white_selectable_item_background
            )
    }

    override fun disableSpinner() {
        spRepairType.isEnabled = false
    }

    override fun showBodyworkAe(ae: String) {
        tvAeBodyWork.text = "$ae ${getString(R.string.ae)}"
    }

    override fun close() {
        dismiss()
    }

    override fun closeWithResult(
        selectedAe: SelectAEPresenter.SelectedAE,
        selectedRepairType: Int,
        paintSubzones: Int
    ) {
        // The callback is nulled before dismiss so a repeated result call cannot reach the caller
        // a second time.
        aeSelectCallback?.aeSelected(selectedAe, selectedRepairType, paintSubzones)
        aeSelectCallback = null
        dismiss()
    }

    override fun hideProgressDialog() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by whoever opens the dialog. It receives the chosen AE, the repair type from the
     * spinner position, and the paintSubzones value from the presenter.
     */
    interface AESelectedCallback {
        fun aeSelected(selectedAe: SelectAEPresenter.SelectedAE, selectedRepairType: Int, paintSubzones: Int)
    }
}
