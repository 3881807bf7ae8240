/*
 * Marks the answer from the pair as exported in place and returns the repository update of it; the
 * overview half of the pair is not used.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.api.model.DocumentOverview
import com.brivimex.inspector3.data.model.PictureStepAnswer

import io.reactivex.Flowable

class PictureStepAnswerExporter(private val presenter: ExportPresenter) : (Pair<DocumentOverview, PictureStepAnswer>) -> Flowable<PictureStepAnswer> {

    override fun invoke(pair: Pair<DocumentOverview, PictureStepAnswer>): Flowable<PictureStepAnswer> {
        return pair.second
            .apply { exported = true }
            .let { presenter.pictureStepAnswerRepository.update(it) }
    }
}
