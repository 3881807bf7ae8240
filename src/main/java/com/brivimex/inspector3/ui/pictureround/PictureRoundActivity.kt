/*
 * Shows a file's photo round as a stepper and serves as PictureRoundPresenter's view. onCreate
 * attaches the presenter and passes it the ids and optional position from the intent, and the
 * presenter replies through showPictureSteps, which installs a PictureStepAdapter. Answer
 * refreshes go out via reloadAnswers and come back through updateAnswers. onDestroy saves the
 * stepper position in the presenter before detaching it.
 */
package com.brivimex.inspector3.ui.pictureround

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.PhotoRoundAction
import com.brivimex.inspector3.data.model.PictureStepAnswer
import com.brivimex.inspector3.ui.base.BaseActivity
import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.VerificationError
import kotlinx.android.synthetic.main.activity_picture_round.*
import javax.inject.Inject

class PictureRoundActivity : BaseActivity(), PictureRoundView, StepperLayout.StepperListener {

    @Inject
    lateinit var pictureRoundPresenter: PictureRoundPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture_round)
        setSupportActionBar(toolbar)
        // The toolbar is set first so supportActionBar exists for the title and up button below.
        activityComponent.inject(this)

        supportActionBar?.title = getString(R.string.picture_round_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        addListeners()

        pictureRoundPresenter.attachView(this)

        // Without extras, loadData is never called. Ids missing from the extras default to 0,
        // which makes the presenter close the screen.
        intent?.extras?.let {

            val fileId = it.getInt(KEY_FILE_ID, 0)
            val pictureRoundId = it.getInt(KEY_PICTURE_ROUND_ID, 0)
            var currentStep: Int? = null
            // Intents from getStartIntent lack this key, which leaves currentStep null so the
            // presenter picks the start step itself.
            if (it.containsKey(KEY_POSITION)) {
                currentStep = it.get(KEY_POSITION) as Int?
            }

            // restored stops the presenter from overwriting a step position it already holds.
            pictureRoundPresenter.loadData(fileId, pictureRoundId, currentStep, savedInstanceState != null)
        }
    }

    override fun onResume() {
        super.onResume()
        pictureRoundPresenter.resumed()
    }

    override fun onPause() {
        super.onPause()
        pictureRoundPresenter.paused()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The position is stored so that a later loadData with restored set reopens the same step.
        pictureRoundPresenter.currentStep = stepperPosition()
        pictureRoundPresenter.detachView()
    }

    override fun onCompleted(completeButton: View?) {
        finish()
    }

    override fun onStepSelected(newStepPosition: Int) { }

    override fun onReturn() { }

    override fun onError(verificationError: VerificationError?) { }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The activity finishes, yet the superclass result is still returned.
            close()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun addListeners() {
        stepperLayout.setListener(this)
    }

    override fun showPictureSteps(pictureSteps: List<PhotoRoundAction>,
                                  pictureStepAnswers: List<PictureStepAnswer>,
                                  fileId: Int, position: Int) {

        stepperLayout?.adapter = PictureStepAdapter(supportFragmentManager,
                this, pictureSteps, pictureStepAnswers, fileId)

        stepperLayout.setCurrentStepPosition(position)
    }

    /**
     * Only valid after showPictureSteps has installed a PictureStepAdapter, otherwise the cast
     * throws.
     */
    override fun updateAnswers(answers: List<PictureStepAnswer>) {
        (stepperLayout?.adapter as PictureStepAdapter).updateAnswers(answers)
    }

    override fun next() {
        stepperLayout?.proceed()
    }

    override fun close() {
        finish()
    }

    /**
     * With proceed true, the presenter advances the stepper after refreshing the answers.
     */
    fun reloadAnswers(proceed: Boolean) {
        pictureRoundPresenter.reloadAnswers(proceed)
    }

    override fun stepperPosition(): Int? {
        return stepperLayout?.currentStepPosition
    }

    fun showStepperError(error: VerificationError?) {
        stepperLayout.updateErrorState(error)
    }

    companion object {

        private const val KEY_FILE_ID = "key_file_id"
        private const val KEY_PICTURE_ROUND_ID = "key_picture_round_id"
        private const val KEY_POSITION = "key_position"

        /**
         * Both ids must be non-zero, or the presenter closes the screen.
         */
        fun getStartIntent(context: Context, fileId: Int, pictureRoundId: Int): Intent {
            val intent = Intent(context, PictureRoundActivity::class.java)
            intent.putExtra(KEY_FILE_ID, fileId)
            intent.putExtra(KEY_PICTURE_ROUND_ID, pictureRoundId)

            return intent
        }
    }
}
