/*
 * Defines the screen contract that a presenter drives to edit one damage instruction. Show and
 * hide calls switch parts of the form on and off, and getters read back the factor, comment, part,
 * amount and pricing the user entered. Navigation calls open the camera, the picture viewers, AE
 * selection and the detail screens. It extends MvpView, so it follows that base view's lifecycle.
 */
package com.brivimex.inspector3.ui.damageinstruction

import com.brivimex.inspector3.data.model.Picture
import com.brivimex.inspector3.ui.base.MvpView
import com.brivimex.inspector3.ui.custom.collectionitempicker.Item
import com.brivimex.inspector3.ui.damageinstructions.SelectAEPresenter

interface DamageInstructionView : MvpView {

  fun updateInstructionType(item: Item)

  fun listenForPicturesAndOpenCamera()

  fun showPart(part: String)

  fun showTitle(title: String)

  fun showDamageDetailView(damageInstructionId: Int)

  fun close()

  fun reallyClose()

  fun showSelectInstructionError()

  fun hideSelectInstructionError()

  fun showDialogDeleteInstruction()

  fun showDamageDetail(detail: String)

  fun showContentAndButtons(adjustViewHeight: Boolean)

  fun hideContentAndButtons()

  fun showFactor(factor: String)

  fun showDeleteButton(enabled: Boolean)

  fun hideDeleteButton()

  fun showCommentIcon(hasComment: Boolean)

  fun hideCommentIcon()

  fun showComment(comment: String)

  fun showPictureIcon(hasPicture: Boolean)

  fun hidePictureIcon()

  fun hidePictureIconGone()

  fun showInstructionTypeInstructions(instructionTypes: List<Item>)

  /**
   * This is an interface default, so callers that omit show pass true. Overriding implementations
   * inherit that default and may not restate it.
   */
  fun showInstructionTypesDescription(description: String, show: Boolean = true)

  fun hideInstructionTypesDescription(show: Boolean)

  /**
   * Price is nullable here, unlike in showAmount(amount), so the view must handle a missing price.
   */
  fun showPrice(price: Long?)

  fun showAmount(amount: Long)

  fun showPriceInput()

  fun showAmount()

  fun hideAmount()

  fun showNoPartError()

  fun showAmountReset()

  fun hideAmountReset()

  fun showPartsInput()

  fun showPictures(pictures: List<Picture>)

  fun showPictureView(position: Int)

  fun showUnsavedPictureView(position: Int, path: String)

  /**
   * The two overloads differ only in whether a preselected AE is passed. The auto-selected flag
   * may be null in both.
   */
  fun showAESelectionView(damageInstructionId: Int, instructionTypeId: Int, selectedAE: SelectAEPresenter.SelectedAE, instructionTypeInstructionAutoSelected: Boolean?)

  fun showAESelectionView(damageInstructionId: Int, instructionTypeId: Int, instructionTypeInstructionAutoSelected: Boolean?)

  fun openCamera()

  fun canBeNull(isNull: Boolean)

  fun dataLoaded()

  fun isEtAmountEnabled(): Boolean

  /**
   * The result is nullable, so callers must handle the case where no amount is available.
   */
  fun getAmount(): Long?

  fun clearPrice()

  fun clearAmount()

  fun enableAmountField()

  fun getFactor(): String

  fun getComment(): String

  fun getPart(): String?

  fun getPricing(): Long?

  fun deselectTitle()

  fun hideCameraAndShowArrow()

  fun hideArrowAndShowCamera(isHidden: Boolean)

}
