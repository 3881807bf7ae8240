/*
 * Drives one step of a picture-round wizard. loadData fetches the file and the photo round
 * together, picks this step's action by sequence order and finds its stored answer. processData
 * then shows the location and either the saved picture or an example drawable. prepareTakePicture
 * must run before openCamera and pictureTaken, because it sets the pictureFile they use.
 * pictureTaken, pictureChanged and removeAnswer save the answer through the repository, and
 * verifyStep decides whether the stepper may move on.
 */
package com.brivimex.inspector3.ui.pictureround

import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.api.repository.ApiConfigRepository
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.PhotoRound
import com.brivimex.inspector3.data.model.PhotoRoundAction
import com.brivimex.inspector3.data.model.PictureStepAnswer
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.data.repository.PhotoRoundRepository
import com.brivimex.inspector3.data.repository.PictureStepAnswerRepository
import com.brivimex.inspector3.data.specifications.file.FileById
import com.brivimex.inspector3.data.specifications.photoround.PhotoRoundById
import com.brivimex.inspector3.ui.base.BasePresenter
import com.brivimex.inspector3.utils.ErrorUtils
import com.brivimex.inspector3.utils.RxEventBus
import com.stepstone.stepper.VerificationError
import io.reactivex.Flowable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

class PictureStepPresenter(
    private val fileRepository: FileRepository,
    private val photoRoundRepository: PhotoRoundRepository,
    private val pictureStepAnswerRepository: PictureStepAnswerRepository,
    private val errorUtils: ErrorUtils,
    private val rxEventBus: RxEventBus,
    apiConfigRepository: ApiConfigRepository
) : BasePresenter<PictureStepView>(rxEventBus, apiConfigRepository) {

    private var file: File? = null
    private var pictureFile: java.io.File? = null
    private var pictureStep: PhotoRoundAction? = null
    private var pictureStepAnswer: PictureStepAnswer? = null
    /**
     * Only a positive position passed to loadData replaces this value.
     */
    private var position: Int = 0

    /**
     * Step names listed here get categoryNr 5 in pictureTaken, and DOCUMENTS names get 4; any
     * other name leaves categoryNr at its default.
     */
    private val CONDITION = arrayOf(
        "licenseplate_front",
        "licenseplate_back",
        "rear_left",
        "rear_right",
        "front_left",
        "front_right",
        "dashboard",
        "vin_number"
    )

    private val DOCUMENTS = arrayOf(
        "insurance_doc",
        "registration_doc_front",
        "registration_doc_back"
    )

    fun loadData(fileId: Int, photoRoundId: Int, position: Int) {
        if (position > 0) this.position = position

        // Once the file and step are cached, later calls skip the queries and only re-render.
        if (file == null || pictureStep == null) {
                // zip pairs the first result of each query, and processData runs as the completion
                // callback, after the fields below are set.
                disposables += Flowable.zip(
                    fileRepository.query(FileById(fileId)),
                    photoRoundRepository.query(PhotoRoundById(photoRoundId)),

                    { t1: List<File>, t2: List<PhotoRound> ->
                        Pair(
                            t1,
                            t2
                        )
                    }).subscribe({

                    if (it.second.isNotEmpty()) {
                        // The index counts in sequence order, so actions with sequences 3, 1, 2
                        // and position 1 give the action with sequence 2. An index past the list
                        // end throws and goes to onError.
                        val actions = it.second[0].photoRoundActions.sortedBy { action -> action.sequence }
                        pictureStep = actions[position]
                    }

                    if (it.first.isNotEmpty()) {
                        this.file = it.first[0]
                        // This runs after pictureStep is set above; without a step no answer is
                        // matched and pictureStepAnswer stays null.
                        file?.pictureStepsAnswer?.let {
                            // The answer is looked up by the step it belongs to, not by its index.
                            this.pictureStepAnswer = pictureStep?.let { step -> it.firstOrNull { answer -> answer.pictureStep?.id == step.id } }
                        }

                    }

                }, errorUtils::onError, this::processData)

        } else {
            processData()
        }
    }

    fun processData() {
        pictureStep?.let {
            view.showLocation(it.name)

            // The example image appears only while this step has no saved picture.
            if (pictureStepAnswer == null || pictureStepAnswer?.picturePath == null) {
                val drawableResourceId = view.getDrawableIdByName("round_${it.name}")
                // getDrawableIdByName yields 0 when no drawable named "round_<step name>" exists,
                // so nothing is shown.
                if (drawableResourceId != 0) {
                    view.showExamplePicture(drawableResourceId)
                }
            }
        }
        pictureStepAnswer?.let {

            if (it.picturePath != null) {
                view.hideExampleLabel()

                val file = java.io.File(it.picturePath)
                view.showPicture(file)
            }
        }
    }

    fun prepareTakePicture(path: String) {
        val directory = java.io.File(path)
        if (!directory.exists()) {
            directory.mkdirs()
        }

        // The label is normalised for the file name; for example " Front Left " becomes
        // "front_left".
        val name = view.getStringByName("file_photo_round_${pictureStep?.name}").trim()
            .lowercase().replace(" ", "_").replace("è", "e")
        // Only a unique name is reserved here; the camera writes the file itself
        pictureFile = java.io.File.createTempFile("${name}_", ".jpg", directory)
        // createTempFile puts a random part between the prefix and ".jpg", so repeated shots never
        // collide.
        pictureFile?.delete()
    }

    fun openCamera() {
        view.showCamera(pictureFile)
    }

    /**
     * Passes (null) only when the answer has a non-empty path to an existing file. Without a
     * loaded file it returns an error with an empty message.
     */
    fun verifyStep(): VerificationError? {
        if (file != null){
            val url = pictureStepAnswer?.picturePath ?: return VerificationError(view.getString(R.string.picture_round_take_pic_error))

            if (url.isEmpty()){
                return VerificationError(view.getString(R.string.picture_round_take_pic_error))
            } else if (!java.io.File(pictureStepAnswer?.picturePath).exists()){
                return VerificationError(view.getString(R.string.picture_round_take_pic_error))
            }
            return null
        } else {
            return VerificationError("")
        }

    }

    fun pictureTaken() {
        pictureFile?.let {
            view.hideExampleLabel()
            view.showPicture(it)


            // Captured before the answer is created so the save callback knows whether to append
            // it to the file's list.
            val isNewAnswer = pictureStepAnswer == null
            if (pictureStepAnswer == null) {
                pictureStepAnswer = PictureStepAnswer().apply {
                    pictureStep = this@PictureStepPresenter.pictureStep
                    fileId = this@PictureStepPresenter.file?.id ?: 0

                    // Document and condition pictures each get their own category
                    if (DOCUMENTS.contains(pictureStep?.name)){
                        categoryNr = 4
                    } else if (CONDITION.contains(pictureStep?.name)){
                        categoryNr = 5
                    }
                }
            } else if (pictureStepAnswer?.picturePath?.isNotEmpty() == true) {
                // Retaking replaces the image, so the answer is marked unexported and the old
                // image is deleted before its path is overwritten.
                pictureStepAnswer?.exported = false

                val file = java.io.File(pictureStepAnswer!!.picturePath!!)
                file.delete()
            }
            pictureStepAnswer?.picturePath = it.path

            // New answers are added to the in-memory file, so a later lookup by step finds them
            // without another query.
            disposables += pictureStepAnswerRepository.update(pictureStepAnswer!!).subscribeBy(
                onError = errorUtils::onError,
                onNext = { result ->
                    if (isNewAnswer) file?.pictureStepsAnswer?.add(result)
                    view.reloadAnswers()
                })
        }
    }

    fun pictureClicked() {
        pictureStepAnswer?.picturePath?.let {
            view.openPictureView(pictureStep?.id ?: 0, it)
        }
    }

    /**
     * A path that still exists re-saves the answer as unexported; a missing file clears the answer
     * through removeAnswer.
     */
    fun pictureChanged(path: String) {
        val file = java.io.File(path)
        if (file.exists()) {
            pictureStepAnswer?.exported = false
            disposables += pictureStepAnswerRepository.update(pictureStepAnswer!!)
                .subscribe({
                    view.showPicture(file)
                }, errorUtils::onError)

        } else {
            removeAnswer()
        }
    }

    /**
     * The path is cleared and saved, and the returned answer replaces the cached one. Validation
     * then fails, and the example picture is shown again.
     */
    private fun removeAnswer() {
        if (pictureStepAnswer != null) {
            pictureStepAnswer!!.picturePath = null
            disposables += pictureStepAnswerRepository.update(pictureStepAnswer!!).subscribe({
                pictureStepAnswer = it
                view.validate(verifyStep())

                val drawableResourceId = view.getDrawableIdByName("round_${pictureStep?.name}")
                if (drawableResourceId != 0) {
                    view.showExamplePicture(drawableResourceId)
                }

                view.reloadAnswers(false)
            })

        }
    }

}
