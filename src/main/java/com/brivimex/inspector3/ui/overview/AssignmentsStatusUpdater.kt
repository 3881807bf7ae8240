/*
 * Maps an emitted file list to the publisher returned by FilesPresenter.updateAssignmentsStatus
 * for a fixed ids map, fitting a flat-map step.
 */
package com.brivimex.inspector3.ui.overview

import com.brivimex.inspector3.data.model.Assignment
import com.brivimex.inspector3.data.model.File
import org.reactivestreams.Publisher

internal class AssignmentsStatusUpdater(private val presenter: FilesPresenter,
                                        private val ids: MutableMap<Int, Int>) : Function1<List<File>, Publisher<out List<Assignment>>> {

    /**
     * The incoming list is ignored; the map is held by reference, so changes made to it before a
     * call are seen.
     */
    override fun invoke(it: List<File>): Publisher<out List<Assignment>> {
        return presenter.updateAssignmentsStatus(ids)
    }
}
