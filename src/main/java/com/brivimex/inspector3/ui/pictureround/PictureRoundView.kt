/*
 * Contract the presenter uses to show steps with their answers at a position, refresh answers,
 * advance, close, and read back the stepper's current position.
 */
package com.brivimex.inspector3.ui.pictureround

import com.brivimex.inspector3.data.model.PhotoRoundAction
import com.brivimex.inspector3.data.model.PictureStepAnswer
import com.brivimex.inspector3.ui.base.MvpView

interface PictureRoundView : MvpView {

    fun showPictureSteps(pictureSteps: List<PhotoRoundAction>,
                         pictureStepAnswers: List<PictureStepAnswer>,
                         fileId: Int, position: Int)

    fun updateAnswers(answers: List<PictureStepAnswer>)

    fun next()

    fun close()

    fun stepperPosition(): Int?
}
