/*
 * Orders files by ascending orderNr; a null orderNr counts as 0, so null, 3, -1 sorts as -1, null,
 * 3.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.File
import kotlin.comparisons.compareValues

class OrderNrComparator : Comparator<File> {
    override fun compare(o1: File, o2: File): Int {
        return compareValues(o1.orderNr ?: 0, o2.orderNr ?: 0)
    }
}
