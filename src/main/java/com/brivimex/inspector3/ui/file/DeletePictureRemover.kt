/*
 * Ignores the Boolean it receives and returns the publisher from
 * presenter.pictureRepository.remove for the Picture it was constructed with.
 */
package com.brivimex.inspector3.ui.file

import com.brivimex.inspector3.data.model.Picture

import org.reactivestreams.Publisher

class DeletePictureRemover(private val picture: Picture, private val presenter: FilePresenter) : Function1<Boolean, Publisher<out Picture>> {
    override fun invoke(b: Boolean): Publisher<out Picture> {
        return presenter.pictureRepository.remove(picture)
    }
}
