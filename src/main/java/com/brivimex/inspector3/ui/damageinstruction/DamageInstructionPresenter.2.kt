package com.brivimex.inspector3.ui.damageinstruction

import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.Instruction
import com.brivimex.inspector3.data.model.InstructionType
import com.brivimex.inspector3.data.model.InstructionTypeInstruction
import com.brivimex.inspector3.ui.base.MvpView
import com.brivimex.inspector3.ui.custom.collectionitempicker.Item
import com.brivimex.inspector3.utils.firstToUpperCase

/**
 * Builds one picker item per instruction type. An item's entry is the instruction's entry with the
 * same type id, or none when the instruction or its entry list is null.
 */
fun List<InstructionType>.instructionTypesToItems(
    instruction: Instruction?,
    withAe: Boolean,
    view: MvpView
) = map { instructionType ->
    Item().createItem(
        instructionType,
        instruction?.let { instruction ->
            instruction.instructionTypeInstructions?.find { instructionTypeInstruction ->
                instructionTypeInstruction.instructionType?.id == instructionType.id
            }
        },
        withAe,
        view
    )
}

fun Item.createItem(
    instructionType: InstructionType,
    instructionTypeInstruction: InstructionTypeInstruction?, withAe: Boolean,
    view: MvpView
) = apply {
    id = instructionType.id
    // With AE, the text reads "Name: <ae> <AE label>", and "---" stands in when there is no
    // matching entry or its ae is null.
    text = if (withAe) {
        "${instructionType.nameTranslated?.firstToUpperCase()}: ${instructionTypeInstruction?.ae ?: "---"} ${view.getString(
            R.string.ae
        )}"
    } else {
        instructionType.nameTranslated?.firstToUpperCase()
    }
    // An entry marked ACTION_DELETE still exists but shows as unselected.
    isSelected = instructionTypeInstruction != null
            && instructionTypeInstruction.action != InstructionTypeInstruction.ACTION_DELETE
}
