/*
 * Orders files by orderNr, highest first; a null orderNr counts as Integer.MAX_VALUE.
 */
package com.brivimex.inspector3.ui.overview

import com.brivimex.inspector3.data.model.File

class OrderNrDescendingComparator<T> : Comparator<File> {
    /**
     * Swapped arguments give descending order: orderNr 3, 7 and null sort as null, 7, 3.
     */
    override fun compare(a: File, b: File): Int =
            compareValues(
                    b.orderNr ?: Integer.MAX_VALUE,
                    a.orderNr ?: Integer.MAX_VALUE)
}
