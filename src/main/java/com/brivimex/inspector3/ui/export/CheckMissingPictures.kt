/*
 * Forwards a Realm list of pictures, with the file id fixed at construction, to the presenter's
 * missing-image check and returns that publisher unchanged.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.Picture

import io.realm.RealmList

import org.reactivestreams.Publisher

internal class CheckMissingPictures(private val presenter: ExportPresenter, private val fileId: Int) : (RealmList<Picture>) -> Publisher<out List<Picture>> {

    override fun invoke(it: RealmList<Picture>): Publisher<out List<Picture>> {
        return presenter.checkMissingImages(fileId, it)
    }

}
