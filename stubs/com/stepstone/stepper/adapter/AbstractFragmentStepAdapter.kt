// Stand-in for material-stepper's AbstractFragmentStepAdapter (com.stepstone.stepper.adapter, not served
// here): makes the step fragments and their titles for a StepperLayout.
package com.stepstone.stepper.adapter

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.stepstone.stepper.Step
import com.stepstone.stepper.viewmodel.StepViewModel

abstract class AbstractFragmentStepAdapter(val fragmentManager: FragmentManager, protected val context: Context) {

    abstract fun createStep(position: Int): Step

    abstract fun getCount(): Int

    open fun getViewModel(position: Int): StepViewModel = StepViewModel.Builder(context).create()
}
