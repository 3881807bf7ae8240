// Stand-in for material-stepper's StepperLayout (com.stepstone.stepper, not served here): shows the step
// fragments of its adapter one at a time under the step's title (or its error), with Back and Next
// (Complete on the last step) buttons. Next verifies the shown step before it moves on.
package com.stepstone.stepper

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter

class StepperLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface StepperListener {
        fun onCompleted(completeButton: View?)
        fun onError(verificationError: VerificationError?)
        fun onStepSelected(newStepPosition: Int)
        fun onReturn()
    }

    private val titleView = TextView(context)
    private val backButton = Button(context).apply { setText(R.string.stubs_stepper_back) }
    private val nextButton = Button(context)
    private var listener: StepperListener? = null
    private var currentStep: Step? = null
    private var position = 0

    var adapter: AbstractFragmentStepAdapter? = null
        set(value) {
            field = value
            if (value != null && value.getCount() > 0) setCurrentStepPosition(position.coerceIn(0, value.getCount() - 1))
        }

    val currentStepPosition: Int
        get() = position

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(FrameLayout(context).apply { id = R.id.stubs_stepper_content }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(LinearLayout(context).apply {
            addView(backButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(nextButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        })
        backButton.setOnClickListener { if (position == 0) listener?.onReturn() else setCurrentStepPosition(position - 1) }
        nextButton.setOnClickListener { proceed() }
    }

    fun setListener(listener: StepperListener) {
        this.listener = listener
    }

    fun setCurrentStepPosition(position: Int) {
        val adapter = adapter ?: return
        this.position = position
        val step = adapter.createStep(position)
        currentStep = step
        adapter.fragmentManager.beginTransaction()
            .replace(R.id.stubs_stepper_content, step as Fragment)
            .commitAllowingStateLoss()
        nextButton.setText(if (position == adapter.getCount() - 1) R.string.stubs_stepper_complete else R.string.stubs_stepper_next)
        updateErrorState(null)
        listener?.onStepSelected(position)
        step.onSelected()
    }

    /** Verifies the shown step, then moves to the next one, or completes on the last. */
    fun proceed() {
        val step = currentStep ?: return
        val error = step.verifyStep()
        updateErrorState(error)
        if (error != null) {
            step.onError(error)
            listener?.onError(error)
        } else if (position == adapter!!.getCount() - 1) {
            listener?.onCompleted(nextButton)
        } else {
            setCurrentStepPosition(position + 1)
        }
    }

    /** Shows the error's message in place of the step's title; null shows the title again. */
    fun updateErrorState(error: VerificationError?) {
        titleView.text = error?.errorMessage?.takeIf { it.isNotEmpty() } ?: adapter?.getViewModel(position)?.title
    }
}
