/*
 * Pairs the overview and picture answer unchanged; the upload counters and the view are left
 * alone, unlike in ExportPictureUploadZip, and the caller uses it for answers that are already
 * exported.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.api.model.DocumentOverview
import com.brivimex.inspector3.data.model.PictureStepAnswer
import io.reactivex.functions.BiFunction

object ExportPictureNoUploadZip: BiFunction<DocumentOverview, PictureStepAnswer, Pair<DocumentOverview, PictureStepAnswer>> {
    override fun apply(overview: DocumentOverview, picStep: PictureStepAnswer): Pair<DocumentOverview, PictureStepAnswer> {
        return Pair(overview, picStep)
    }
}
