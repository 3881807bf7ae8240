package com.brivimex.inspector3.ui.damageinstruction

import com.brivimex.inspector3.data.model.InstructionType

/**
 * Sort key selector for instruction types
 */
internal object InstructionTypeNameSelector : (InstructionType) -> Comparable<*>? {

    /**
     * Selects the translated name of an instruction type
     */
    override fun invoke(it: InstructionType): Comparable<*>? {
        // The translated name is the key as is; under compareBy a null name orders before any
        // non-null name.
        return it.getNameTranslated()
    }
}
