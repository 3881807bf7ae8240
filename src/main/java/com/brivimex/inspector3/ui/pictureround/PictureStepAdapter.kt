/*
 * Supplies one PictureStepFragment per photo round action to the stepper, in the order given. Each
 * step is titled from a string resource named after its action.
 */
package com.brivimex.inspector3.ui.pictureround

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.brivimex.inspector3.data.model.PhotoRoundAction
import com.brivimex.inspector3.data.model.PictureStepAnswer
import com.brivimex.inspector3.utils.getStringByName
import com.stepstone.stepper.Step
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter
import com.stepstone.stepper.viewmodel.StepViewModel

class PictureStepAdapter(fragmentManager: FragmentManager, context: Context,
                         private var steps: List<PhotoRoundAction>,
                         private var stepAnswers: List<PictureStepAnswer>,
                         fileId: Int) : AbstractFragmentStepAdapter(fragmentManager, context) {

    private var fileId: Int? = fileId

    fun updateAnswers(stepAnswers: List<PictureStepAnswer>) {
        this.stepAnswers = stepAnswers
    }

    override fun createStep(position: Int): Step {
        // Each fragment gets the file id (0 when null), the action's round id and its index.
        return PictureStepFragment.newInstance(fileId ?: 0, steps[position].photoRoundId, position)
    }

    override fun getCount(): Int {
        return steps.size
    }

    override fun getViewModel(position: Int): StepViewModel {

        // An empty step list yields an untitled model without indexing steps. Otherwise the action
        // name is appended unchanged to the resource prefix.
        return if (steps.isEmpty()) {
            StepViewModel.Builder(this.context).create()
        } else {
            StepViewModel.Builder(this.context)
                    .setTitle(getStringByName(context, "file_photo_round_"
                            + steps[position].name)).create()
        }
    }
}
