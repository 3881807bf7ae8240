/*
 * Hands back the general picture list unchanged, typed as an Iterable.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.Picture

object ExportGeneralPicturesMapper : (List<Picture>) -> Iterable<Picture> {
    override fun invoke(generalPictures: List<Picture>): Iterable<Picture> {
        return generalPictures
    }
}
