/*
 * Loads a file and its photo round, chooses which stepper step to open, and pushes both to
 * PictureRoundView. loadData zips three queries into the file and photoRound fields, and
 * processData runs once that stream completes. currentStep is shared with the activity, which
 * writes the stepper position back on destroy.
 */
package com.brivimex.inspector3.ui.pictureround

import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.api.repository.ApiConfigRepository
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.PhotoRound
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.data.repository.PhotoRoundRepository
import com.brivimex.inspector3.data.specifications.file.FileById
import com.brivimex.inspector3.data.specifications.photoround.PhotoRoundById
import com.brivimex.inspector3.ui.base.BasePresenter
import io.reactivex.Flowable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

class PictureRoundPresenter(private val fileRepository: FileRepository,
                            private val photoRoundRepository: PhotoRoundRepository,
                            apiConfigRepository: ApiConfigRepository) :
        BasePresenter<PictureRoundView>(apiConfigRepository) {

    var file: File? = null
    var photoRound: PhotoRound? = null
    /**
     * Null means no step has been chosen yet, so processData derives one from the answer count.
     */
    var currentStep: Int? = null

    override fun detachView() {
        currentStep = view.stepperPosition()
        super.detachView()
    }

    fun loadData(fileId: Int, pictureRoundId: Int, currentStep: Int?, restored: Boolean) {

        if (fileId == 0 || pictureRoundId == 0) {
            view.close()
        } else {

            // After recreation, the position already kept here wins over the one passed in.
            if (!restored) {
                this.currentStep = currentStep
            }

            // Id -1 supplies a fallback file when the requested one is missing, and if both
            // results are empty, indexing throws. If a source never completes, processData never
            // runs.
            disposables += Flowable.zip(
                    fileRepository.query(FileById(fileId)),
                    fileRepository.query(FileById(-1)),
                    photoRoundRepository.query(PhotoRoundById(pictureRoundId)))
            { fileResult, defaultFileResult, photoRoundResult ->
                Triple(fileResult, defaultFileResult, photoRoundResult)
            }.subscribeBy(
                    onNext = { (files, defaultFiles, photoRounds) ->
                        if (files.isNotEmpty()) {
                            file = files[0]
                        } else {
                            file = defaultFiles[0]
                        }

                        if (photoRounds.isNotEmpty()) {
                            photoRound = photoRounds[0]
                        }
                    },
                    onComplete = {
                        processData()
                    }
            )
        }
    }

    fun reloadAnswers(proceed: Boolean) {
        // Without a loaded file the query uses id 0. An empty result changes nothing and never
        // advances the stepper.
        disposables += fileRepository.query(FileById(file?.id ?: 0)).subscribe { files ->
            if (files.isNotEmpty()) {
                view.updateAnswers(files.first().pictureStepsAnswer)
                if (proceed) {
                    view.next()
                }
            }
        }
    }

    private fun processData() {
        file?.let { file ->

            val errorStep = file.pictureStepsAnswer.firstOrNull {
                it.picturePath.isNullOrEmpty() || !java.io.File(it.picturePath).exists() }

            if (errorStep != null) {
                val stepPosition = file.pictureStepsAnswer.indexOf(errorStep)
                // The message is skipped if the stepper already sits on the failing step, so
                // returning to it does not repeat the error. Either way, that step becomes the
                // position.
                if (currentStep == null || currentStep!! != stepPosition) {
                    // The title comes from a string resource named after the lowercased action at
                    // that index in sequence order.
                    val stepTitle = view.getStringByName("file_photo_round_" +
                        (photoRound?.photoRoundActions?.sortedWith(compareBy { it.sequence })
                            ?.get(stepPosition)?.name?.lowercase() ?: ""))
                    view.showErrorMessage(String.format(
                        view.getString(R.string.picture_round_error), stepTitle.lowercase()))
                }
                currentStep = stepPosition
            }

            // Fallback position: with 5 actions and 3 answers it opens index 3, the first
            // unanswered step, and when the counts match it opens step 0.
            photoRound?.let { photoRound ->
                view.showPictureSteps(
                        photoRound.photoRoundActions.sortedWith(compareBy { it.sequence }),
                        file.pictureStepsAnswer, file.id ?: 0,
                        currentStep ?: if (file.pictureStepsAnswer.size ==
                                photoRound.photoRoundActions.size) 0 else file.pictureStepsAnswer.size)
            }
        }
    }
}
