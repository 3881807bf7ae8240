/*
 * Packs a list of picture step answers and two picture lists into one Triple without changing
 * them. The result has the shape that ExportPicturesReturnFile takes as input.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.Picture
import com.brivimex.inspector3.data.model.PictureStepAnswer
import io.reactivex.functions.Function3

object ExportPicturesTripleCombiner : Function3<List<PictureStepAnswer?>, List<Picture?>, List<Picture?>, Triple<List<PictureStepAnswer?>, List<Picture?>, List<Picture?>>> {
    override fun apply(t1: List<PictureStepAnswer?>, t2: List<Picture?>, t3: List<Picture?>): Triple<List<PictureStepAnswer?>, List<Picture?>, List<Picture?>> {
        return Triple(t1, t2, t3)
    }
}
