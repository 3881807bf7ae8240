package com.brivimex.inspector3.ui.overview

import com.brivimex.inspector3.data.model.Assignment

import io.reactivex.functions.Function

/**
 * Maps an assignment to its own id, giving 0 when the id is null.
 */
object LoadAssignmentsIdMapper: Function<Assignment, Int> {
    override fun apply(t: Assignment): Int {
        return t.id ?: 0
    }
}
