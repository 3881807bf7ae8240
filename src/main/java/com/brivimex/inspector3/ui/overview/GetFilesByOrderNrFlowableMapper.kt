/*
 * Collects paged file overviews into one shared list. Each non-empty page is appended to that
 * list. A row-limit warning code then makes the presenter fetch the next page with the same list,
 * otherwise the whole list is emitted. For example, 5 earlier files plus a page of 3 emits 8.
 */
package com.brivimex.inspector3.ui.overview

import com.brivimex.inspector3.data.api.ApiCodes
import com.brivimex.inspector3.data.api.model.FileOverview
import com.brivimex.inspector3.data.model.File

import io.reactivex.Flowable
import io.reactivex.functions.Function

import org.reactivestreams.Publisher

class GetFilesByOrderNrFlowableMapper(
    private val files: ArrayList<File>,
    private val presenter: FilesPresenter,
    private val orderNr: Int
) : Function<FileOverview, Publisher<out List<File>>> {

    override fun apply(fileOverview: FileOverview): Publisher<out List<File>> {
        if (fileOverview.files != null && !fileOverview.files.isEmpty()) {
            files.addAll(fileOverview.files)
            // Row limit reached: fetch the next page starting after the last received file
            return if (fileOverview.code != null && fileOverview.code == ApiCodes.WARNING_ROW_LIMIT_REACHED.warningCode) {
                presenter.getFilesByOrderNrFlowable(
                    orderNr,
                    files,
                    files.last().id
                )
            } else {
                Flowable.just(files)
            }
        } else {
            // An empty or null page ends paging even if the row-limit warning code is set,
            // emitting what was collected so far.
            return Flowable.just(files)
        }
    }
}
