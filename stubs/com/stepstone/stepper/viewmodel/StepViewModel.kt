// Stand-in for material-stepper's StepViewModel (com.stepstone.stepper.viewmodel, not served here):
// what the stepper shows about a step, its title.
package com.stepstone.stepper.viewmodel

import android.content.Context

class StepViewModel private constructor(val title: CharSequence?) {

    class Builder(context: Context) {
        private var title: CharSequence? = null

        fun setTitle(title: CharSequence?) = apply { this.title = title }

        fun create() = StepViewModel(title)
    }
}
