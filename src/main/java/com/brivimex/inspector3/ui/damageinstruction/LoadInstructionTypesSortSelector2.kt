package com.brivimex.inspector3.ui.damageinstruction

import com.brivimex.inspector3.data.model.InstructionType

/**
 * Sort key selector for instruction types
 */
internal object LoadInstructionTypesSortSelector2 : (InstructionType) -> Comparable<*>? {

    /**
     * Selects the sort value of an instruction type
     */
    override fun invoke(it: InstructionType): Comparable<*>? {
        // The sort value is the key as is; under compareBy a null orders before any non-null
        // value.
        return it.sort
    }
}
