/*
 * Declares the callbacks SelectAEPresenter uses to drive the AE screen: toggling the classic view
 * and amount pad, showing amounts and the title, and closing.
 */
package com.brivimex.inspector3.ui.damageinstructions

import com.brivimex.inspector3.ui.base.MvpView

interface SelectAEView : MvpView {
    fun selectAEType(typeIndex: Int)
    fun selectAEAmount(selectedAmount: Int)
    fun showClassicSelectionView()
    fun hideClassicSelectionView()
    fun resetSelectedAEAmount(amount: Int)
    fun showAeSelectionPad()
    /**
     * Receives the amounts plus sub-zone and instruction type ids, each 0 when unknown.
     */
    fun closeWithResult(
        selectedAe: SelectAEPresenter.SelectedAE,
        subZoneId: Int,
        instructionTypeId: Int
    )

    fun disableSpinner()
    fun showTitle(title: String?)
    fun showDisassemblyAe(amount: String)
    fun showBodyworkAe(amount: String)
    fun showPaintAe(amount: String)
    fun hideAeSelectionPad()
    fun close()
}
