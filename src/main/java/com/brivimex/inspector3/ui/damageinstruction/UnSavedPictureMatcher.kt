package com.brivimex.inspector3.ui.damageinstruction

import com.brivimex.inspector3.data.model.Picture

/**
 * Matches a picture by its path
 */
internal class UnSavedPictureMatcher(private val path: String) : (Picture) -> Boolean {
    override fun invoke(picture: Picture): Boolean {
        // This is an exact, case-sensitive string match, so the same path written another way does
        // not match.
        return picture.path == path
    }
}
