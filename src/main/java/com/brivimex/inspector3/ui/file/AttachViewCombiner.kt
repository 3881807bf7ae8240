/*
 * Serves as a three-argument function that takes the photo-round, file and location loaded events
 * and produces a String.
 */
package com.brivimex.inspector3.ui.file

object AttachViewCombiner : Function3<FilePresenter.PhotoRoundsLoadedEvent, FilePresenter.FileLoadedEvent, FilePresenter.LocationsLoadedEvent, String> {
    override fun invoke(p1: FilePresenter.PhotoRoundsLoadedEvent, p2: FilePresenter.FileLoadedEvent, p3: FilePresenter.LocationsLoadedEvent): String {
        return ""
    }
}
