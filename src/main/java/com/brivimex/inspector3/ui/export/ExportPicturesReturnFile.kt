/*
 * Ignores the triple of answers and picture lists and emits the File given at construction. The
 * chain therefore carries on with that file once the triple arrives, whatever the lists hold.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Picture
import com.brivimex.inspector3.data.model.PictureStepAnswer
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

class ExportPicturesReturnFile(private val file: File): Function<Triple<List<PictureStepAnswer?>?, List<Picture?>?, List<Picture?>?>, Publisher<File>> {
    override fun apply(it: Triple<List<PictureStepAnswer?>?, List<Picture?>?, List<Picture?>?>): Publisher<File> {
        return Flowable.just(file)
    }
}
