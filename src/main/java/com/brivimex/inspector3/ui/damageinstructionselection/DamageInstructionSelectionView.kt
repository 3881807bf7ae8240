/*
 * A CardView that displays and edits one damage instruction. It inflates its layout when
 * constructed. bind then connects a DamageInstructionPresenter, attaches this view to it, installs
 * listeners and the picture list, and asks the presenter to load data for one item, inspection,
 * subzone and frame side. User actions are forwarded to the presenter, which calls back into the
 * show, hide and get methods here to fill fields and animate visibility. Camera, picture viewing,
 * closing and data-loaded events go to the DamageInstructionHolder, while messages, dialogs and
 * strings go through the hosting BaseActivity; bind must run before any listener fires or resumed
 * and paused are called.
 */
package com.brivimex.inspector3.ui.damageinstructionselection

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton

import androidx.cardview.widget.CardView

import com.afollestad.materialdialogs.MaterialDialog
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.Picture
import com.brivimex.inspector3.ui.base.BaseActivity
import com.brivimex.inspector3.ui.custom.MyCurrencyEditText
import com.brivimex.inspector3.ui.custom.collectionitempicker.Item
import com.brivimex.inspector3.ui.damageinstruction.DamageInstructionPresenter
import com.brivimex.inspector3.ui.damageinstruction.DamageInstructionView
import com.brivimex.inspector3.ui.damageinstructions.PictureAdapter
import com.brivimex.inspector3.ui.damageinstructions.SelectAEDialog
import com.brivimex.inspector3.ui.damageinstructions.SelectAEPresenter
import com.brivimex.inspector3.ui.damages.SelectDamagesDialog
import com.brivimex.inspector3.ui.picture.PictureViewActivity
import com.brivimex.inspector3.utils.addAfterTextChangedListener
import com.brivimex.inspector3.utils.fadeInAnimation
import com.brivimex.inspector3.utils.fadeOutAnimation
import com.brivimex.inspector3.utils.hideKeyboard
import com.brivimex.inspector3.utils.moveCursorToEnd
import com.brivimex.inspector3.utils.setGone
import com.brivimex.inspector3.utils.setInvisible
import com.brivimex.inspector3.utils.setVisible
import kotlinx.android.synthetic.main.view_damage_instruction_selection.view.*

class DamageInstructionSelectionView @JvmOverloads constructor(
        context: Context?,
        attributeSet: AttributeSet?
) : CardView(context!!, attributeSet), DamageInstructionView, SelectAEDialog.AESelectedCallback,
        PictureAdapter.PictureSelectListener {
    // Holds the delete confirmation dialog built in showDialogDeleteInstruction, replaced each
    // time that method runs.
    private var dialog: Dialog? = null
    // Set in bind and null until then, so every method that delegates to the holder does nothing
    // before bind.
    private var damageInstructionHolder: DamageInstructionHolder? = null

    // Created in bind; calling showPictures before bind throws
    // UninitializedPropertyAccessException.
    private lateinit var pictureAdapter: PictureAdapter

    lateinit var damageInstructionPresenter: DamageInstructionPresenter

    // Inflates the layout into this card, so the synthetic view accessors used everywhere else
    // resolve only after this has run, then starts the amount field at a raw value of 0.
    private fun init() {
        inflate(context, R.layout.view_damage_instruction_selection, this)

        etAmount.setRawValue(0)
    }

    fun bind(
            damageInstructionHolder: DamageInstructionHolder,
            damageInstructionPresenter: DamageInstructionPresenter,
            itemId: Int,
            inspectionId: Int,
            subzoneId: Int,
            isLeftFrameSide: Boolean
    ) {
        this.damageInstructionPresenter = damageInstructionPresenter
        // The view is attached before loadData so that callbacks the presenter makes while loading
        // reach this instance.
        this.damageInstructionPresenter.attachView(this)
        this.damageInstructionHolder = damageInstructionHolder

        addListeners()

        pictureAdapter = PictureAdapter(R.layout.item_picture_damage, false)
        pictureAdapter.bind(this)

        rvPictures.setHasFixedSize(true)
        rvPictures.adapter = pictureAdapter

        // Asks the presenter to settle the amount row's visibility before the data load begins.
        damageInstructionPresenter.showAndHideAmount()
        this.damageInstructionPresenter.loadData(itemId, inspectionId, subzoneId, isLeftFrameSide)
    }

    // Forwards the resume and then asks the presenter to check for picture changes.
    fun resumed() {
        damageInstructionPresenter.resumed()
        damageInstructionPresenter.checkForPictureChanges()
    }

    fun paused() {
        damageInstructionPresenter.paused()
    }

    // This and the other message and dialog methods silently do nothing when the context is not a
    // BaseActivity.
    override fun showMessage(resId: Int) {
        if (context is BaseActivity) {
            (context as BaseActivity).showMessage(resId)
        }
    }

    override fun showErrorMessage(message: String) {
        if (context is BaseActivity) {
            (context as BaseActivity).showErrorMessage(message)
        }
    }

    override fun showErrorMessage(resId: Int) {
        if (context is BaseActivity) {
            (context as BaseActivity).showErrorMessage(resId)
        }
    }

    override fun hideProgressDialog() = Unit

    // Prefers the activity's own applicationContext and otherwise falls back to the plain
    // Context's application context.
    override fun applicationContext(): Context {
        if (context is BaseActivity)
            return (context as BaseActivity).applicationContext()

        return context.applicationContext
    }

    override fun showDialogError(errorTitle: String, errorContent: String, positiveAction: () -> Unit) {
        if (context is BaseActivity) {
            (context as BaseActivity).showDialogError(errorTitle, errorContent, positiveAction)
        }
    }

    // Returns an empty string when the context is not a BaseActivity, so description and error
    // texts set from it would then be empty.
    override fun getString(resId: Int): String {
        if (context is BaseActivity)
            return (context as BaseActivity).getString(resId)

        return ""
    }

    override fun dismissLoading() {
        if (context is BaseActivity)
            (context as BaseActivity).dismissLoading()
    }

    override fun listenForPicturesAndOpenCamera() {
        damageInstructionHolder?.listenForPicturesAndOpenCamera()
    }

    override fun openCamera() {
        damageInstructionHolder?.openCamera()
    }

    override fun getBaseActivity(): Context {
        return context
    }

    override fun close() {
        damageInstructionHolder?.close()
    }

    // Every listener forwards to the presenter, which is read when the event fires and not when
    // the listener is installed.
    override fun addListeners() {
        // Clears focus from whichever view in the activity holds it before handing the picked item
        // to the presenter; the context is cast to BaseActivity here without a check.
        collection_item_picker.setOnItemClickListener { item, _ ->
            if ((context as BaseActivity).currentFocus != null)
                (context as BaseActivity).currentFocus!!.clearFocus()
            damageInstructionPresenter.instructionTypeSelected(item)
        }
        collection_item_picker.setOnItemLongClickListener { item, _ ->
            damageInstructionPresenter.instructionTypeLongClicked(item)
        }
        btnSave.setOnClickListener {
            btnSave.isFocused
            damageInstructionPresenter.saveClicked()
        }
        btnDeleteInstruction.setOnClickListener {
            damageInstructionPresenter.deleteInstruction()
        }
        btnTakePictures.setOnClickListener {
            damageInstructionPresenter.openPictures()
        }

        // The keyboard's Done action on the comment field saves; returning true consumes that
        // action, and any other action returns false so the default handling runs.
        etComment.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                damageInstructionPresenter.saveClicked()
                return@setOnEditorActionListener true
            } else {
                false
            }

        }

        ibChangeDamageDetail.setOnClickListener {
            damageInstructionPresenter.changeDamageDetailClicked()
        }

        // Reaches the inner EditText of the currency widget, because text change events come from
        // that child.
        val currencyYolo = findViewById<MyCurrencyEditText>(R.id.etAmount).findViewById<EditText>(R.id.etCurrency)
        currencyYolo.addAfterTextChangedListener {
            // Reports the amount only while the field has focus, so values written by code through
            // showAmount, clearAmount or reset are not echoed back to the presenter.
            if (etAmount.findViewById<EditText>(R.id.etCurrency).isFocused)
                damageInstructionPresenter.amountChanged(etAmount.getRawValue())
        }

        // Shows the factor with a comma as decimal separator
        etFactor.addTextChangedListener(object : TextWatcher {
            // Removes itself before setText and adds itself back at the end, because setText
            // inside afterTextChanged would otherwise call this watcher again without end.
            override fun afterTextChanged(s: Editable?) {
                etFactor.removeTextChangedListener(this)
                val cursorPosition = etFactor.selectionStart
                // Turns every dot into a comma; for example, typing "1.5" becomes "1,5".
                val formattedFactor = s.toString().replace(".", ",")
                etFactor.setText(formattedFactor)
                // setText moves the cursor, so the saved position is restored. With the cursor at
                // 2 in "1,5" (length 3) it goes back to 2; if the position is at or past the
                // length, the cursor is placed at the end.
                if (cursorPosition < formattedFactor.length)
                    etFactor.setSelection(cursorPosition)
                else
                    etFactor.moveCursorToEnd()

                // Notifies the presenter only when the user is editing, so text set by showFactor
                // does not report a change.
                if (etFactor.findViewById<EditText>(R.id.etFactor).isFocused)
                    damageInstructionPresenter.factorChanged(formattedFactor)

                etFactor.addTextChangedListener(this)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        // Focus is cleared before the raw value is set to 0, so the after-text listener above sees
        // an unfocused field and does not call amountChanged. The amount input is then disabled
        // until enableAmountField turns it back on.
        etAmount.findViewById<ImageButton>(R.id.ibReset).setOnClickListener {
            if (etAmount.findViewById<EditText>(R.id.etCurrency).isFocused) {
                etAmount.clearFocus()
                context.hideKeyboard(etAmount.findViewById(R.id.etCurrency))
            }

            etAmount.setRawValue(0)
            etAmount.inputEnabled = false
            damageInstructionPresenter.amountResetClicked()
        }
    }

    override fun dataLoaded() {
        damageInstructionHolder?.onDataLoaded()
    }

    override fun showTitle(name: String) {
        tvTitle.text = name
    }

    override fun showInstructionTypeInstructions(items: List<Item>) {
        collection_item_picker.setItems(items)
    }

    override fun showComment(comment: String) {
        etComment.setText(comment)
    }

    override fun showFactor(factor: String) {
        etFactor.setText(factor)
    }

    override fun showPart(part: String) {
        etPart.setText(part)
    }

    override fun showAmount() {
        trAmount.setVisible()
    }

    override fun hideAmount() {
        trAmount.setGone()
    }

    // Turns on canBeNull for the price field before writing the value, which may be null.
    override fun showPrice(price: Long?) {
        canBeNull(true)
        etPrice.setRawValue(price)
    }

    override fun clearPrice() {
        etPrice.showHint()
    }

    override fun showAmount(amount: Long) {
        etAmount.setRawValue(amount)
    }

    override fun enableAmountField() {
        etAmount.inputEnabled = true
    }

    // Clears the value and shows the field's hint in its place.
    override fun clearAmount() {
        etAmount.clearValue()
        etAmount.showHint()
    }

    override fun showAmountReset() {
        etAmount.setResetVisible()
    }

    override fun hideAmountReset() {
        etAmount.setResetInvisible()
    }

    override fun updateInstructionType(item: Item) {
        collection_item_picker.updateItem(item)
    }

    // Opens the selection dialog with this view as its callback, so the choice returns through
    // aeSelected; the overload below also passes the current selection.
    override fun showAESelectionView(itemId: Int, subzoneId: Int, isLeftFrameSide: Boolean?) {
        val aeDialog = SelectAEDialog.newInstance(this, itemId, subzoneId, isLeftFrameSide)
        aeDialog.show((context as BaseActivity).supportFragmentManager, "test_tag")
    }

    override fun showAESelectionView(itemId: Int, subzoneId: Int, selectedAE: SelectAEPresenter.SelectedAE, isLeftFrameSide: Boolean?) {
        val aeDialog = SelectAEDialog.newInstance(this, itemId, subzoneId, isLeftFrameSide, selectedAE)
        aeDialog.show((context as BaseActivity).supportFragmentManager, "test_tag")
    }

    // Only the inspection id and the selection are passed on; itemId is ignored.
    override fun aeSelected(selectedAE: SelectAEPresenter.SelectedAE, itemId: Int, inspectionId: Int) {
        damageInstructionPresenter.aeSelected(inspectionId, selectedAE)
    }

    override fun getComment(): String = etComment.text.toString()

    override fun getFactor(): String = etFactor.text.toString()

    override fun getPart(): String = etPart.text.toString()

    override fun getPricing(): Long? = etPrice.getRawValue()

    override fun isEtAmountEnabled(): Boolean = etAmount.inputEnabled

    override fun getAmount(): Long? = etAmount.getRawValue()

    override fun canBeNull(canBeNull: Boolean) {
        etPrice.canBeNull = canBeNull
    }

    // An empty description is replaced by a fallback string resource and dimmed to alpha 0.6; a
    // non-empty one is shown at full alpha. With animate true the alpha change runs over 250 ms.
    override fun showInstructionTypesDescription(instructionTypesDesc: String, animate: Boolean) {
        tvDescription.setVisible()
        if (instructionTypesDesc.isNotEmpty())
            tvDescription.text = instructionTypesDesc
        else
            tvDescription.text = getString(R.string.item_subzone_desc)

        if (animate) {
            tvDescription
                    .animate()
                    .alpha(if (instructionTypesDesc.isEmpty()) 0.6f else 1f)
                    .setDuration(250)
        } else {
            tvDescription.alpha = if (instructionTypesDesc.isEmpty()) 0.6f else 1f
        }
    }

    // The animated path fades out over 500 ms; the other path hides the view at once and keeps its
    // layout space.
    override fun hideInstructionTypesDescription(animate: Boolean) {
        if (animate)
            tvDescription.fadeOutAnimation(500)
        else
            tvDescription.setInvisible()
    }

    override fun showContentAndButtons(animate: Boolean) {
        if (animate) {
            llContentWrapper.fadeInAnimation(500, 100)
            llButtons.fadeInAnimation(500, 100)
        } else {
            llContentWrapper.setVisible()
            llButtons.setVisible()
        }
    }

    // Unlike the show counterpart, hiding is always animated over 350 ms.
    override fun hideContentAndButtons() {
        llContentWrapper.fadeOutAnimation(350)
        llButtons.fadeOutAnimation(350)
    }

    override fun hideArrowAndShowCamera(animate: Boolean) {
        if (animate) {
            ivArrow.fadeOutAnimation(500)
            btnTakePictures.fadeInAnimation(500)
        } else {
            ivArrow.setInvisible()
            btnTakePictures.setVisible()
        }
    }

    override fun hideCameraAndShowArrow() {
        btnTakePictures.fadeOutAnimation(350)
        ivArrow.fadeInAnimation(350)
    }

    override fun showDeleteButton(animate: Boolean) {
        if (animate)
            btnDeleteInstruction.fadeInAnimation(500)
        else
            btnDeleteInstruction.setVisible()
    }

    override fun hideDeleteButton() {
        btnDeleteInstruction.fadeOutAnimation(350)
    }

    // Returns early when the icon is already visible, so a repeated call does not restart the
    // fade-in.
    override fun showCommentIcon(animate: Boolean) {
        if (ivComment.visibility == View.VISIBLE)
            return

        if (animate)
            ivComment.fadeInAnimation(350)
        else
            ivComment.setVisible()
    }

    override fun hideCommentIcon() {
        // Passes View.INVISIBLE so the icon keeps its space in the layout after fading.
        ivComment.fadeOutAnimation(500, 0, View.INVISIBLE)
    }

    override fun showPictureIcon(animate: Boolean) {
        if (ivPictures.visibility == View.VISIBLE)
            return

        if (animate)
            ivPictures.fadeInAnimation(350)
        else
            ivPictures.setVisible()
    }

    override fun hidePictureIcon() {
        ivPictures.fadeOutAnimation(500, 0, View.INVISIBLE)
    }

    // Uses GONE, so the icon stops taking layout space, unlike hidePictureIcon.
    override fun hidePictureIconGone() {
        ivPictures.setGone()
    }

    // Both error methods write to the same TextView, so the one called last decides the text
    // shown.
    override fun showSelectInstructionError() {
        tvSelectInstructionError.text = getString(R.string.item_subzone_no_instructiontypes)
        tvSelectInstructionError.fadeInAnimation()
    }

    override fun showNoPartError() {
        tvSelectInstructionError.text = getString(R.string.item_subzone_no_part)
        tvSelectInstructionError.fadeInAnimation()
    }

    override fun hideSelectInstructionError() {
        // Skips the fade when the error text is already invisible.
        if (tvSelectInstructionError.visibility == View.INVISIBLE) return
        tvSelectInstructionError.fadeOutAnimation()
    }

    override fun closeApplication() {
        (context as BaseActivity).closeApplication()
    }

    override fun deselectTitle() {
        tvTitle
                .animate()
                .alpha(.6f)
                .setDuration(250)
    }

    // The delete button is shown without animation when at least one picture exists and faded out
    // when the list is empty.
    override fun showPictures(pictures: List<Picture>) {
        pictureAdapter.showPictures(pictures)
        if (pictures.isEmpty())
            hideDeleteButton()
        else
            showDeleteButton(false)
    }

    // Unsaved pictures are opened by file path and index, saved ones by index alone; both are
    // started through the holder with the same request code, so the holder receives the result.
    override fun showUnsavedPictureView(index: Int, path: String) {
        damageInstructionHolder?.startActivityForResult(PictureViewActivity.getStartIntent(context, path, index), 12365)
    }

    override fun showPictureView(index: Int) {
        damageInstructionHolder?.startActivityForResult(PictureViewActivity.getStartIntent(context, index), 12365)
    }

    // The delete button calls deleteInstruction() with no argument; confirming here calls
    // deleteInstruction(true).
    override fun showDialogDeleteInstruction() {
        dialog = MaterialDialog.Builder(context)
                .title(R.string.item_subzone_delete_title)
                .content(R.string.item_subzone_delete_content)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive { _, _ ->
                    damageInstructionPresenter.deleteInstruction(true)
                }
                .build()

        // The fade animation style is set on the window before show so that it applies to this
        // showing.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogFadeAnimation
        dialog?.show()
    }

    override fun onPictureSelected(picture: Picture) {
        damageInstructionPresenter.pictureSelected(picture)
    }

    override fun onInvalidPictureSelected(picture: Picture) = Unit

    override fun showPartsInput() {
        trPart.setVisible()
    }

    // Showing the price input also shows the amount row.
    override fun showPriceInput() {
        trPrice.setVisible()
        trAmount.setVisible()
    }

    override fun showDamageDetail(damageName: String) {
        trDamageDetail.setVisible()
        etDamageDetail.setText(damageName)
    }

    // Obtains the fragment manager by casting the context to DamageInstructionHolder, whereas the
    // selection dialogs above cast it to BaseActivity.
    override fun showDamageDetailView(instructionTypeId: Int) {
        val dialog = SelectDamagesDialog.newInstance(instructionTypeId)
        dialog.show((context as DamageInstructionHolder).getSupportFragmentManager(), "damageDetails")
    }

    override fun reallyClose() {
        damageInstructionHolder?.reallyClose()
    }


    // Runs when the view is constructed, after the property initializers declared above it, so the
    // layout exists before bind is called.
    init {
        init()
    }
}
