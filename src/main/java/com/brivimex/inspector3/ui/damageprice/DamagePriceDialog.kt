/*
 * Shows a dialog that cannot be cancelled, in which the user picks whether a damage estimate is
 * priced by hourly wages or by a price list, edits six currency fields and saves. The fragment
 * acts as a passive view: edits, spinner choices and reset taps go to the injected
 * DamagePricePresenter, and the presenter updates the screen through the DamagePriceView show,
 * clear, reset-visibility and percentage methods. Call order matters: onCreateDialog builds the
 * dialog and its custom view, onActivityCreated injects, attaches and requests data, and onDestroy
 * detaches. Every view method reaches widgets through the stored MaterialDialog, so calls made
 * while it is null do nothing.
 */
package com.brivimex.inspector3.ui.damageprice

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TableLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.afollestad.materialdialogs.MaterialDialog
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.Pricing
import com.brivimex.inspector3.ui.base.BaseActivity
import com.brivimex.inspector3.ui.base.BaseDialog
import com.brivimex.inspector3.ui.custom.MyCurrencyEditText
import com.brivimex.inspector3.ui.damages.DamagesActivity
import com.brivimex.inspector3.utils.addAfterTextChangedListener
import com.brivimex.inspector3.utils.fadeInAnimation
import com.brivimex.inspector3.utils.fadeOutAnimation
import com.brivimex.inspector3.utils.hideKeyboard
import com.brivimex.inspector3.utils.setGone
import com.brivimex.inspector3.utils.setVisible

import javax.inject.Inject

/**
 * Each currency field is a MyCurrencyEditText that contains an inner etCurrency EditText and an
 * ibReset button. Both inner views are looked up by id each time they are used and are never
 * cached.
 */
class DamagePriceDialog : BaseDialog(), DamagePriceView {

    /**
     * Set by the activity component in onActivityCreated. Because the field is lateinit, reading
     * it before injection throws.
     */
    @Inject
    lateinit var damagePricePresenter: DamagePricePresenter

    /**
     * The built dialog, kept so the view methods can reach its custom view. It is null until
     * onCreateDialog has run, which is why every access uses safe calls.
     */
    private var dialog: MaterialDialog? = null

    /**
     * cancelable(false) stops back presses and outside taps from closing the dialog, and
     * autoDismiss(false) stops Save from closing it. Save only calls saveEstimation, so the dialog
     * leaves only through Close or a call to close().
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with a null parent because MaterialDialog adds it as the custom view, and the
        // true flag asks for it to be wrapped in a scroll view.
        val view = View.inflate(activity, R.layout.dialog_damage_prices, null)

        val builder = MaterialDialog.Builder(activity!!)
            .customView(view, true)
            .cancelable(false)
            .autoDismiss(false)
            .positiveText(R.string.save)
            .negativeText(R.string.close)
            .onPositive { _, _ ->
                damagePricePresenter.saveEstimation()
            }
            .onNegative { _, _ ->
                dismiss()
            }

        dialog = builder.build()

        return dialog!!
    }

    /**
     * This runs after onCreateDialog, so the dialog view already exists when the presenter is
     * attached and starts pushing values.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (context as BaseActivity).activityComponent.inject(this)

        // Attaching must come before loadData so that results the presenter delivers have a view
        // to land on.
        damagePricePresenter.attachView(this)

        // The flag is true when there is no saved state, as on the first show, and false when the
        // fragment is restored, for example after a configuration change.
        val recreated = savedInstanceState == null
        // The file id comes from newInstance. A missing key falls back to 0, but missing arguments
        // make the !! throw.
        damagePricePresenter.loadData(recreated, arguments!!.getInt("file_id", 0))
    }

    override fun onResume() {
        super.onResume()
        damagePricePresenter.resumed()
    }

    override fun onPause() {
        super.onPause()
        damagePricePresenter.paused()
        damagePricePresenter.paused()
    }

    /**
     * Counterpart to attachView in onActivityCreated, so the presenter holds no view after the
     * fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        damagePricePresenter.detachView()
    }

    /**
     * Wires every input to the presenter. Text watchers forward a field's raw value only while its
     * inner EditText has focus, so a value written by a show method while the field is not focused
     * is not sent back as a user edit.
     */
    override fun addListeners() {
        dialog?.view?.apply {
            findViewById<Spinner>(R.id.spBasedOn).onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // The position is forwarded as it is. selectIndex compares the same
                        // positions against the presenter's HOUR_WAGE and PRICE_LIST constants.
                        damagePricePresenter.newIndexSelected(position)
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }

            // Opens the list of pricings, which the presenter answers through
            // showSelectPricingDialog.
            findViewById<Button>(R.id.btnSelectPriceList).setOnClickListener {
                damagePricePresenter.selectPriceListClicked()
            }

            // Focus is checked on the inner etCurrency field, where typing happens. The value is
            // read with getRawValue from the outer MyCurrencyEditText.
            findViewById<MyCurrencyEditText>(R.id.etHourWage).findViewById<EditText>(R.id.etCurrency)
                .addAfterTextChangedListener {
                    if (findViewById<MyCurrencyEditText>(R.id.etHourWage)
                            .findViewById<EditText>(R.id.etCurrency).isFocused
                    ) {
                        damagePricePresenter.userChangedWorkRate(
                            findViewById<MyCurrencyEditText>(
                                R.id.etHourWage
                            ).getRawValue()
                        )
                    }
                }

            findViewById<MyCurrencyEditText>(R.id.etHourWagePaint).findViewById<EditText>(R.id.etCurrency)
                .addAfterTextChangedListener {
                    if (findViewById<MyCurrencyEditText>(R.id.etHourWagePaint)
                            .findViewById<EditText>(R.id.etCurrency).isFocused
                    ) {
                        damagePricePresenter.userChangedPaintRate(
                            findViewById<MyCurrencyEditText>(
                                R.id.etHourWagePaint
                            ).getRawValue()
                        )
                    }
                }

            findViewById<MyCurrencyEditText>(R.id.etSmallMaterial).findViewById<EditText>(R.id.etCurrency)
                .addAfterTextChangedListener {
                    if (findViewById<MyCurrencyEditText>(R.id.etSmallMaterial)
                            .findViewById<EditText>(R.id.etCurrency).isFocused
                    ) {
                        damagePricePresenter.userChangedSmallMaterials(
                            findViewById<MyCurrencyEditText>(R.id.etSmallMaterial).getRawValue()
                        )
                    }
                }

            findViewById<MyCurrencyEditText>(R.id.etEnvironment).findViewById<EditText>(R.id.etCurrency)
                .addAfterTextChangedListener {
                    if (findViewById<MyCurrencyEditText>(R.id.etEnvironment)
                            .findViewById<EditText>(R.id.etCurrency).isFocused
                    ) {
                        damagePricePresenter.userChangedEnvironment(
                            findViewById<MyCurrencyEditText>(R.id.etEnvironment).getRawValue()
                        )
                    }
                }

            findViewById<MyCurrencyEditText>(R.id.etPaintProducts).findViewById<EditText>(R.id.etCurrency)
                .addAfterTextChangedListener {
                    if (findViewById<MyCurrencyEditText>(R.id.etPaintProducts)
                            .findViewById<EditText>(R.id.etCurrency).isFocused
                    ) {
                        damagePricePresenter.userChangedPaintProduct(
                            findViewById<MyCurrencyEditText>(R.id.etPaintProducts).getRawValue()
                        )
                    }
                }

            findViewById<MyCurrencyEditText>(R.id.etAntiRust).findViewById<EditText>(R.id.etCurrency)
                .addAfterTextChangedListener {
                    if (findViewById<MyCurrencyEditText>(R.id.etAntiRust)
                            .findViewById<EditText>(R.id.etCurrency).isFocused
                    ) {
                        damagePricePresenter.userChangedAntiRust(
                            findViewById<MyCurrencyEditText>(R.id.etAntiRust).getRawValue()
                        )
                    }
                }

            // When the field is being edited, a reset tap first drops focus and hides the
            // keyboard. This keeps the value the presenter restores from passing the focus-guarded
            // watcher as a user change. The reset reaches the presenter whether or not the field
            // had focus.
            findViewById<MyCurrencyEditText>(R.id.etHourWagePaint).findViewById<ImageButton>(R.id.ibReset)
                .setOnClickListener {
                    if (findViewById<MyCurrencyEditText>(R.id.etHourWagePaint)
                            .findViewById<EditText>(R.id.etCurrency).isFocused
                    ) {
                        findViewById<MyCurrencyEditText>(R.id.etHourWagePaint).clearFocus()
                        hideKeyboard(context, findViewById<MyCurrencyEditText>(R.id.etHourWagePaint))
                    }
                    damagePricePresenter.paintRateResetClicked()
                }

            findViewById<MyCurrencyEditText>(R.id.etHourWage).findViewById<ImageButton>(R.id.ibReset)
                .setOnClickListener {
                    if (findViewById<MyCurrencyEditText>(R.id.etHourWage)
                            .findViewById<EditText>(R.id.etCurrency).isFocused
                    ) {
                        findViewById<MyCurrencyEditText>(R.id.etHourWage)
                            .findViewById<EditText>(R.id.etCurrency).clearFocus()
                        hideKeyboard(context, findViewById<MyCurrencyEditText>(R.id.etHourWage))
                    }
                    damagePricePresenter.workRateResetClicked()
                }

            findViewById<MyCurrencyEditText>(R.id.etAntiRust).findViewById<ImageButton>(R.id.ibReset)
                .setOnClickListener {
                    if (findViewById<MyCurrencyEditText>(R.id.etAntiRust)
                            .findViewById<EditText>(R.id.etCurrency).isFocused
                    ) {
                        findViewById<MyCurrencyEditText>(R.id.etAntiRust).clearFocus()
                        hideKeyboard(context, findViewById<MyCurrencyEditText>(R.id.etAntiRust))
                    }
                    damagePricePresenter.antiRustResetClicked()
                }

            findViewById<MyCurrencyEditText>(R.id.etEnvironment).findViewById<ImageButton>(R.id.ibReset)
                .setOnClickListener {
                    if (findViewById<MyCurrencyEditText>(R.id.etEnvironment)
                            .findViewById<EditText>(R.id.etCurrency).isFocused
                    ) {
                        findViewById<MyCurrencyEditText>(R.id.etEnvironment).clearFocus()
                        hideKeyboard(context, findViewById<MyCurrencyEditText>(R.id.etEnvironment))
                    }
                    damagePricePresenter.environmentResetClicked()
                }

            findViewById<MyCurrencyEditText>(R.id.etPaintProducts).findViewById<ImageButton>(R.id.ibReset)
                .setOnClickListener {
                    if (findViewById<MyCurrencyEditText>(R.id.etPaintProducts)
                            .findViewById<EditText>(R.id.etCurrency).isFocused
                    ) {
                        findViewById<MyCurrencyEditText>(R.id.etPaintProducts).clearFocus()
                        hideKeyboard(context, findViewById<MyCurrencyEditText>(R.id.etPaintProducts))
                    }
                    damagePricePresenter.paintProductsResetClicked()
                }

            findViewById<MyCurrencyEditText>(R.id.etSmallMaterial).findViewById<ImageButton>(R.id.ibReset)
                .setOnClickListener {
                    if (findViewById<MyCurrencyEditText>(R.id.etSmallMaterial)
                            .findViewById<EditText>(R.id.etCurrency).isFocused
                    ) {
                        findViewById<MyCurrencyEditText>(R.id.etSmallMaterial).clearFocus()
                        hideKeyboard(
                            context,
                            findViewById<MyCurrencyEditText>(R.id.etSmallMaterial)
                        )
                    }
                    damagePricePresenter.smallMaterialsResetClicked()
                }
        }
    }

    /**
     * Raw Long amounts from the presenter go straight into setRawValue, and display formatting is
     * left to MyCurrencyEditText.
     */
    override fun showPaintRate(value: Long) {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etHourWagePaint)
            ?.setRawValue(value)
    }

    /**
     * Empties the field and shows its hint. This clear and the similar single-field clears call
     * showHint() without an argument, while the hour-wage clears pass "0,00".
     */
    override fun clearPaintRate() {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etHourWagePaint)?.clearValue()
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etHourWagePaint)?.showHint()
    }

    override fun showWorkRate(value: Long) {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etHourWage)?.setRawValue(value)
    }

    override fun clearWorkRate() {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etHourWage)?.clearValue()
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etHourWage)?.showHint("0,00")
    }

    /**
     * Writes the same etHourWage field as showWorkRate, so both methods show the same value.
     */
    override fun showHourWage(value: Long) {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etHourWage)?.setRawValue(value)
    }

    /**
     * Shared by clearHourWage and clearHourWagePaint. When the field lookup returned null, both
     * calls are skipped.
     */
    fun clearEditText(editText: MyCurrencyEditText?) {
        editText?.clearValue()
        editText?.showHint("0,00")
    }

    override fun clearHourWage() {
        val editText = dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etHourWage)
        clearEditText(editText)
    }

    override fun showHourWagePaint(value: Long) {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etHourWagePaint)?.setRawValue(value)
    }

    override fun showSmallMaterial(value: Long) {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etSmallMaterial)?.setRawValue(value)
    }

    override fun clearSmallMaterial() {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etSmallMaterial)?.clearValue()
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etSmallMaterial)?.showHint()
    }

    override fun showPaintProduct(value: Long) {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etPaintProducts)?.setRawValue(value)
    }

    override fun clearPaintProduct() {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etPaintProducts)?.clearValue()
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etPaintProducts)?.showHint()
    }

    override fun showAntiRust(value: Long) {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etAntiRust)?.setRawValue(value)
    }

    override fun clearAntiRust() {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etAntiRust)?.clearValue()
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etAntiRust)?.showHint()
    }

    override fun showEnvironment(value: Long) {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etEnvironment)?.setRawValue(value)
    }

    override fun clearEnvironment() {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etEnvironment)?.clearValue()
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etEnvironment)?.showHint()
    }

    /**
     * Opens a second, separate MaterialDialog on top of the prices dialog. It does not replace or
     * close the prices dialog.
     */
    override fun showSelectPricingDialog(pricings: List<Pricing>) {
        // alwaysCallSingleChoiceCallback runs the callback on every item tap, not only on the
        // positive button. Because of autoDismiss(false), every close here is an explicit dismiss
        // call.
        MaterialDialog.Builder(context!!)
            .items(pricings)
            .autoDismiss(false)
            .alwaysCallSingleChoiceCallback()
            .itemsCallbackSingleChoice(-1)
            { pricingDialog, _, index, _ ->
                if (index == -1) {
                    return@itemsCallbackSingleChoice true
                }

                // An entry whose name equals the NONE string only closes the list. Any other entry
                // goes to the presenter first. For example, tapping the third item calls
                // pricingSelected(pricings[2]) and then dismisses.
                if (pricings[index].name == getString(R.string.NONE)) {
                    pricingDialog?.dismiss()
                } else {
                    damagePricePresenter.pricingSelected(pricings[index])
                }

                pricingDialog?.dismiss()
                // Returning true lets MaterialDialog mark the tapped item as the selected one.
                true
            }
            .positiveText(R.string.OK)
            .negativeText(R.string.cancel)
            .onNegative { negativeDialog, _ ->
                negativeDialog.dismiss()
            }
            .show()
    }

    /**
     * Reset buttons are shown and hidden only when the presenter asks. Each of the six fields has
     * one show method and one hide method.
     */
    override fun showHourWagePaintReset() {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etHourWagePaint)?.setResetVisible()
    }

    override fun clearHourWagePaint() {
        val editText = dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etHourWagePaint)
        clearEditText(editText)
    }

    override fun showHourWageReset() {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etHourWage)?.setResetVisible()
    }

    override fun showSmallMaterialsReset() {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etSmallMaterial)?.setResetVisible()
    }

    override fun showEnvironmentReset() {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etEnvironment)?.setResetVisible()
    }

    override fun showPaintProductsReset() {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etPaintProducts)?.setResetVisible()
    }

    override fun showAntiRustReset() {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etAntiRust)?.setResetVisible()
    }

    override fun hideHourWagePaintReset() {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etHourWagePaint)?.setResetInvisible()
    }

    override fun hideHourWageReset() {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etHourWage)?.setResetInvisible()
    }

    override fun hideSmallMaterialsReset() {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etSmallMaterial)?.setResetInvisible()
    }

    override fun hideEnvironmentReset() {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etEnvironment)?.setResetInvisible()
    }

    override fun hidePaintProductsReset() {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etPaintProducts)?.setResetInvisible()
    }

    override fun hideAntiRustReset() {
        dialog?.view?.findViewById<MyCurrencyEditText>(R.id.etAntiRust)?.setResetInvisible()
    }

    /**
     * String.format puts the presenter's percentage string, unchanged, into the label resource's
     * placeholder. The four percentage labels all work this way.
     */
    override fun showAntiRustPerc(percentage: String) {
        dialog?.view?.findViewById<TextView>(R.id.tvAntiRust)?.text =
            String.format(getString(R.string.damages_price_anti_rust_perc), percentage)
    }

    override fun showEnvironmentPerc(percentage: String) {
        dialog?.view?.findViewById<TextView>(R.id.tvEnvironment)?.text =
            String.format(getString(R.string.damages_price_environment_perc), percentage)
    }

    override fun showPaintProductPerc(percentage: String) {
        dialog?.view?.findViewById<TextView>(R.id.tvPaintProducts)?.text =
            String.format(getString(R.string.damages_price_paint_product_perc), percentage)
    }

    override fun showSmallMaterialPerc(percentage: String) {
        dialog?.view?.findViewById<TextView>(R.id.tvSmallMaterial)?.text =
            String.format(getString(R.string.damages_price_utility_perc), percentage)
    }

    /**
     * The animated flag chooses the fade helpers. The path without animation, used by selectIndex,
     * changes visibility at once.
     */
    override fun showHourWageView(animated: Boolean) {
        dialog?.view?.apply {
            if (animated) {
                findViewById<TableLayout>(R.id.llHourWage).fadeInAnimation()
            } else {
                findViewById<TableLayout>(R.id.llHourWage).setVisible()
            }
        }
    }

    override fun showPriceListView(animated: Boolean) {
        dialog?.view?.apply {
            if (animated) {
                findViewById<LinearLayout>(R.id.trPriceList).fadeInAnimation()
            } else {
                findViewById<LinearLayout>(R.id.trPriceList).setVisible()
            }
        }
    }

    override fun hideHourWageView(animated: Boolean) {
        dialog?.view?.apply {
            if (animated) {
                findViewById<TableLayout>(R.id.llHourWage).fadeOutAnimation()
            } else {
                findViewById<TableLayout>(R.id.llHourWage).setGone()
            }
        }
    }

    override fun hidePriceListView(animated: Boolean) {
        dialog?.view?.apply {
            if (animated) {
                findViewById<LinearLayout>(R.id.trPriceList).fadeOutAnimation()
            } else {
                findViewById<LinearLayout>(R.id.trPriceList).setGone()
            }
        }
    }

    /**
     * Shows the chosen price list's name. The nullable lookup skips the update when tvPriceList is
     * absent.
     */
    override fun priceListSelected(priceList: String) {
        dialog?.view?.apply {
            findViewById<TextView?>(R.id.tvPriceList)?.text = priceList
        }
    }

    /**
     * Replaces the price-list label with the resource text for having no list chosen.
     */
    override fun showNoPriceListSelected() {
        dialog?.view?.apply {
            findViewById<TextView?>(R.id.tvPriceList)?.text =
                getString(R.string.damages_price_list_none_selected)
        }
    }

    /**
     * Called once data is ready. It first sets the spinner and sections to the presenter's mode,
     * then removes the vFade overlay and the pbFade progress bar. isPriceList must be set by this
     * point, because a null value makes the !! throw. In the animated path, 600 is passed to the
     * fade-out helper.
     */
    override fun showView(animated: Boolean) {
        if (damagePricePresenter.isPriceList!!) {
            selectIndex(damagePricePresenter.PRICE_LIST)
        } else {
            selectIndex(damagePricePresenter.HOUR_WAGE)
        }

        dialog?.view?.apply {
            if (animated) {
                findViewById<View?>(R.id.vFade)?.fadeOutAnimation(600)
                findViewById<ProgressBar?>(R.id.pbFade)?.fadeOutAnimation(600)
            } else {
                findViewById<View>(R.id.vFade).setGone()
                findViewById<ProgressBar>(R.id.pbFade).setGone()
            }
        }
    }

    /**
     * Sets the spinner without its animation, then shows exactly one section. HOUR_WAGE shows the
     * wage table and hides the price list, and any other index does the reverse. For example,
     * selectIndex(PRICE_LIST) hides llHourWage and shows trPriceList, both at once.
     */
    override fun selectIndex(index: Int) {
        dialog?.view?.apply {
            findViewById<Spinner?>(R.id.spBasedOn)?.setSelection(index, false)
        }

        if (index == damagePricePresenter.HOUR_WAGE) {
            showHourWageView(false)
            hidePriceListView(false)
        } else {
            hideHourWageView(false)
            showPriceListView(false)
        }
    }

    /**
     * Tells a hosting DamagesActivity that the prices dialog is closing. Other hosts get no
     * callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (context is DamagesActivity) {
            (context as DamagesActivity).pricesClosing()
        }
    }

    /**
     * Gives the presenter a way to close the dialog. It is needed because the dialog ignores back
     * and outside taps and Save does not close it.
     */
    override fun close() {
        dismiss()
    }

    override fun hideProgressDialog() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the file id under the key that onActivityCreated reads. Fragment arguments are
         * kept across recreation, so the id is available again when the fragment is restored.
         */
        fun newInstance(fileId: Int): DialogFragment {
            val fragment = DamagePriceDialog()

            val bundle = Bundle()
            bundle.putInt("file_id", fileId)
            fragment.arguments = bundle

            return fragment
        }
    }
}
