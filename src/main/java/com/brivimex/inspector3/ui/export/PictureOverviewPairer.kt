/*
 * Pairs an upload overview with its picture and nothing else; unlike ExportPictureHandler, it
 * touches no upload counter.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.api.model.DocumentOverview
import com.brivimex.inspector3.data.model.Picture

object PictureOverviewPairer : (DocumentOverview, Picture) -> Pair<DocumentOverview, Picture> {
    override fun invoke(overview: DocumentOverview, picStep: Picture): Pair<DocumentOverview, Picture> {
        return Pair(overview, picStep)
    }
}
