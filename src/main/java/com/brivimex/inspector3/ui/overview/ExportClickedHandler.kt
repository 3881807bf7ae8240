/*
 * Decides from a file's estimations whether to export it, either flagging a missing price list on
 * the file and view or letting the presenter save and export.
 */
package com.brivimex.inspector3.ui.overview

import com.brivimex.inspector3.data.model.Estimation
import com.brivimex.inspector3.data.model.File

import io.reactivex.functions.Consumer

class ExportClickedHandler(
    private val file: File,
    private val presenter: FilesPresenter
) : Consumer<List<Estimation>> {

    override fun accept(estimations: List<Estimation>?) {
        // Only the first estimation is checked; a null list fails at !! and an empty list makes
        // first() throw.
        if (estimations!!.first().pricingId == null) {
            file.setPriceListError(true)
            presenter.view.showNoPriceListError(file)
        } else {
            presenter.saveAndExportFile()
        }
    }
}
