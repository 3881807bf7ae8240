/*
 * Locates an image either through a stored Picture record fetched by id or through a raw file
 * path, decodes it to check it is readable, and drives a PictureView for display, drawing, saving
 * and deletion. loadData sets picture, picturePath and identifier, and deletePicture, executeSave
 * and closeWithResult later read them, so loadData must run first. Rx subscriptions go into
 * disposables, and isDrawnOn tracks whether the user has drawn since the last clear.
 */
package com.brivimex.inspector3.ui.picture

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.api.repository.ApiConfigRepository
import com.brivimex.inspector3.data.model.Picture
import com.brivimex.inspector3.data.repository.PictureRepository
import com.brivimex.inspector3.data.specifications.picture.PictureById
import com.brivimex.inspector3.ui.base.BasePresenter
import com.brivimex.inspector3.utils.ErrorUtils
import com.brivimex.inspector3.utils.FileUtil
import com.brivimex.inspector3.utils.RxEventBus
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.io.File

class PicturePresenter(
    private val fileUtil: FileUtil,
    private val pictureRepository: PictureRepository,
    private val errorUtils: ErrorUtils,
    rxEventBus: RxEventBus,
    apiConfigRepository: ApiConfigRepository
) : BasePresenter<PictureView>(rxEventBus, apiConfigRepository) {

    /**
     * Non-null only when the picture came from a non-zero id; otherwise picturePath and identifier
     * describe the image.
     */
    private var picture: Picture? = null
    private var identifier: Int = 0
    private var picturePath = ""

    private var isDrawnOn = false

    /**
     * A pictureId of 0 selects path mode. A loadSuccess of true skips the repository query and
     * reuses whatever picture is already held.
     */
    fun loadData(pictureId: Int, path: String, identifier: Int, loadSuccess: Boolean) {
        if (pictureId != 0) {
            loadDataPicture(loadSuccess, pictureId)
        } else {
            picturePath = path
            this.identifier = identifier
            processPicture(false)
        }
    }

    private fun loadDataPicture(loadSuccess: Boolean, pictureId: Int) {
        if (!loadSuccess) {
            // An empty result means the record no longer exists, so the screen reports it as
            // deleted and closes instead of decoding.
            disposables += pictureRepository.query(PictureById(pictureId))
                .subscribe({ pictureList ->
                    if (pictureList.isNotEmpty()) {
                        picture = pictureList.first()
                        processPicture(false)
                    } else {
                        view.showErrorMessage(R.string.picture_error_deleted)
                        view.close()
                    }
                }, errorUtils::onError)
        } else {
            processPicture(false)
        }
    }

    private fun processPicture(backpress: Boolean) {
        // Decoding goes ahead when either a record path or a fallback path exists. With neither,
        // an attached view reports deletion and closes, and any held record is removed.
        if (picture == null || picture!!.path.isNullOrBlank()) {
            if (picturePath.isEmpty()) {
                if (isViewAttached) {
                    view.showErrorMessage(R.string.picture_error_deleted)
                    view.close()
                    picture?.let { pictureRepository.remove(it) }
                    return
                }
            }
        }

        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        options.inMutable = true
        // The record path takes priority over picturePath, and a null bitmap means the file is
        // missing or unreadable.
        val bitmap = BitmapFactory.decodeFile(picture?.path ?: picturePath)
        if (bitmap == null) {
            // backpress is true when this is called from closeWithResult, so after a deletion the
            // failed decode closes without showing an error.
            if (!backpress) {
                view.showErrorMessage(R.string.picture_error_failed_to_show)
            }
            view.close()
            picture?.let { pictureRepository.remove(it) }
            return
        }

        // The rotation angle is read but not applied
        if (picture?.rotationAngle == 90) {
        } else {

        }
        if (isViewAttached) {
            view.showPicture(picture?.path ?: picturePath)
            view.setDrawViewSize()
            view.restoreDrawing()
        }
    }

    fun deletePicture(confirm: Boolean) {
        if (confirm) {
            // The file is deleted first. concatMap then removes the record, or in path mode emits
            // a blank Picture so the chain still reaches closeWithResult.
            disposables += fileUtil.deletePicture(picture?.path ?: picturePath)
                .concatMap {
                    if (picture != null) {
                        pictureRepository.remove(picture!!)
                    } else {
                        Flowable.fromCallable {
                            Picture()
                        }
                    }
                }.subscribe({ closeWithResult() }, errorUtils::onError)
        } else {
            view.showConfirmationDialog()
        }
    }

    fun openBackPressedDialog(hasDrawing: Boolean) {
        if (!isViewAttached) return
        if (hasDrawing) {
            view.showChangesBackDialog()
        } else {
            view.close()
        }
    }

    fun openSaveDialog() {
        if (isViewAttached) {
            view.showSaveDialog()
        }
    }

    fun executeSave() {
        // A null bitmap from the view ends the save without any message.
        val bitmap = view.getBitmapImage() ?: return
        val file = File(picture?.path ?: picturePath)
        if (file.exists()) {
            // Resizing and drawing run on the io scheduler, and the result is handled on the main
            // thread, where the view is touched.
            disposables += Flowable.fromCallable {
                fileUtil.resizePictureAnDraw(file, bitmap, false)!!
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.exists() && isViewAttached) {
                        view.invalidatePicture(it)
                    }
                    closeWithResult()
                }, errorUtils::onError)
        } else {
            // With no file on disk nothing is written, but the screen still closes with its
            // result.
            closeWithResult()
        }
    }

    private fun closeWithResult() {
        processPicture(true)
        if (isViewAttached) {
            // Record mode returns the record id, and path mode returns the caller's identifier
            // together with the path.
            if (picture != null) {
                view.closeResult(picture?.id)
            } else {
                view.closeResult(identifier, picturePath)
            }
        }
    }

    fun isDrawnOn(): Boolean {
        return isDrawnOn
    }

    fun deleteDrawing() {
        isDrawnOn = false
        if (isViewAttached) {
            view.deleteDrawing()
            view.setButtonsDisabled()
        }
    }

    fun drawnOnDrawing() {
        isDrawnOn = true
        if (isViewAttached) {
            view.setButtonsEnabled()
        }
    }
}
