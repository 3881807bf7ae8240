package com.brivimex.inspector3.ui.overview

import com.brivimex.inspector3.data.model.Assignment

import io.reactivex.functions.Function

/**
 * Maps an assignment to its file id, giving 0 when the file id is null.
 */
object LoadAssignmentsFileIdMapper: Function<Assignment, Int> {
    override fun apply(t: Assignment): Int {
        return t.fileId ?: 0
    }
}
