/*
 * Returns the list itself as an Iterable so concatMapIterable emits its pictures one by one.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.Picture

internal object FlattenPictures : (List<Picture>) -> Iterable<Picture> {

    override fun invoke(it: List<Picture>): Iterable<Picture> {
        return it
    }

}
