/*
 * Lists the callbacks the presenter uses to render a picture step: location, camera, taken or
 * example picture, validation and the picture viewer.
 */
package com.brivimex.inspector3.ui.pictureround

import com.brivimex.inspector3.ui.base.MvpView
import com.stepstone.stepper.VerificationError
import java.io.File

interface PictureStepView : MvpView{
    fun showLocation(name: String)
    fun showCamera(file: File?)
    fun showPicture(file: File)
    fun hideExampleLabel()
    fun reloadAnswers(reload: Boolean = true)
    fun validate(verificationError: VerificationError?)
    fun showExamplePicture(resourceId: Int)
    /**
     * The presenter passes the step's id, or 0, as name.
     */
    fun openPictureView(name: Int, picturePath: String)
}
