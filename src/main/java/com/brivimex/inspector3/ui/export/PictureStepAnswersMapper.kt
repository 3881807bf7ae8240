/*
 * Returns the answer list unchanged, typed as an Iterable of single answers.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.PictureStepAnswer

object PictureStepAnswersMapper : (List<PictureStepAnswer>) -> Iterable<PictureStepAnswer> {
    override fun invoke(answer: List<PictureStepAnswer>): Iterable<PictureStepAnswer> {
        return answer
    }
}
