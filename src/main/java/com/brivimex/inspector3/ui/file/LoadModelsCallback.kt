/*
 * Passes the id of the first Make to processModels. An empty list or a null id skips the call.
 */
package com.brivimex.inspector3.ui.file

import com.brivimex.inspector3.data.model.Make

class LoadModelsCallback(private val presenter: FilePresenter) : Function1<List<Make>, Unit> {
    override fun invoke(result: List<Make>) {
        result.firstOrNull()?.getId()?.let { presenter.processModels(it) }
    }
}
