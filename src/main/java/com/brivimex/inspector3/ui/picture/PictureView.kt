/*
 * Screen contract driven by PicturePresenter: display and drawing callbacks, dialogs for delete,
 * save and back, and two closeResult variants that return either a record id or an identifier with
 * a path.
 */
package com.brivimex.inspector3.ui.picture

import android.graphics.Bitmap
import com.brivimex.inspector3.ui.base.MvpView
import java.io.File

interface PictureView: MvpView {
    fun invalidatePicture(file: File)
    fun showConfirmationDialog()
    fun showSaveDialog()
    fun showChangesBackDialog()
    fun closeResult(pictureId:Int?)
    fun closeResult(identifier:Int?, newPath: String)
    fun close()
    fun getBitmapImage(): Bitmap?
    fun showPicture(path: String?)
    fun setDrawViewSize()
    fun restoreDrawing()
    fun deleteDrawing()
    fun setButtonsDisabled()
    fun setButtonsEnabled()
}
