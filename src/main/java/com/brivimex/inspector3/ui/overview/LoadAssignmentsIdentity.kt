/*
 * Returns the assignment list itself as an Iterable, with no copying, sorting or filtering.
 */
package com.brivimex.inspector3.ui.overview

import com.brivimex.inspector3.data.model.Assignment

import io.reactivex.functions.Function

object LoadAssignmentsIdentity: Function<List<Assignment>, Iterable<Assignment>> {
    override fun apply(t: List<Assignment>): Iterable<Assignment> {
        return t
    }
}
