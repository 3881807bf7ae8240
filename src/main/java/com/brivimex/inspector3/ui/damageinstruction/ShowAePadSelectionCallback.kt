/*
 * When invoked, opens the AE selection view through the presenter's view and ignores the tick
 * argument. The smart box is read at call time, so later writes to it are seen. Null ids and AE
 * values are sent as 0.
 */
package com.brivimex.inspector3.ui.damageinstruction

import com.brivimex.inspector3.data.model.InstructionType
import com.brivimex.inspector3.data.model.InstructionTypeInstruction
import com.brivimex.inspector3.ui.damageinstructions.SelectAEPresenter
import com.brivimex.inspector3.utils.PreferencesUtil

import kotlin.jvm.internal.Ref

/**
 * Show AE pad selection callback
 */
class ShowAePadSelectionCallback(private val instructionTypeInstruction: InstructionTypeInstruction?,
                                 private val presenter: DamageInstructionPresenter,
                                 private val selectedInstructionType: InstructionType,
                                 private val smart: Ref.ObjectRef<Boolean>
) : (Long?) -> Unit {
    override fun invoke(tick: Long?) {
        // An existing instruction sends its own type id and a SelectedAE built from its four
        // values, for example a null paint becomes 0.
        if (instructionTypeInstruction != null) {
            // An existing instruction only opens the selection when a price list is selected
            if (presenter.preferencesUtil.load(PreferencesUtil.KEY_PRICELIST_ISSELECTED, false)) {
                presenter.view.showAESelectionView(
                        instructionTypeInstruction.instructionType?.id ?: 0,
                        presenter.subZone?.id ?: 0,
                        SelectAEPresenter.SelectedAE(instructionTypeInstruction.disassembly ?: 0, instructionTypeInstruction.paint ?: 0,
                        instructionTypeInstruction.bodyWork ?: 0, instructionTypeInstruction.smartRepair ?: 0), smart.element)
            }
        } else {
            // With no existing instruction, the preference is not checked, the selected type's id
            // is used, and no SelectedAE is passed.
            presenter.view.showAESelectionView(selectedInstructionType.id ?: 0, presenter.subZone?.id ?: 0,
                    smart.element)
        }
    }
}
