/*
 * Extracts the missing picture names for one file from a server overview, emitting an empty list
 * when the overview is invalid or has no entry for the file.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.api.model.MissingImagesOverview
import com.brivimex.inspector3.data.model.MissingImages

import io.reactivex.Flowable

import org.reactivestreams.Publisher

internal class MissingImagesFinder(private val fileId: Int) : (MissingImagesOverview) -> Publisher<out List<String>> {

    override fun invoke(missingImageOverview: MissingImagesOverview): Publisher<out List<String>> {
        if (!missingImageOverview.isValid()) {
            return Flowable.just(listOf())
        }

        // Only the first entry with a matching file id is used; a null result also yields an empty
        // list.
        val missingImages: MissingImages? = missingImageOverview.result?.find { it.fileId == fileId }

        return Flowable.just(missingImages?.pictures ?: listOf())
    }

}
