/*
 * Returns the given personnel list itself, typed as Iterable; no copy is made.
 */
package com.brivimex.inspector3.ui.overview

import com.brivimex.inspector3.data.model.Personnel

internal object PersonnelToIterable : Function1<List<Personnel>, Iterable<Personnel>> {

    override fun invoke(it: List<Personnel>): Iterable<Personnel> {
        return it
    }
}
