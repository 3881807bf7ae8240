/*
 * Gives CameraPresenter the captured picture and an optional cached file to update.
 */
package com.brivimex.inspector3.ui.camera

import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Picture
import com.brivimex.inspector3.ui.base.MvpView

interface CameraViewView : MvpView {
    val picture: Picture
    val cachedFile: File?
}
