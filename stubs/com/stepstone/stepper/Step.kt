// Stand-in for material-stepper's Step and VerificationError (com.stepstone.stepper, not served here):
// a step (a Fragment) says whether it can be left, and hears when it is shown or blocked.
package com.stepstone.stepper

interface Step {
    fun verifyStep(): VerificationError?
    fun onSelected()
    fun onError(error: VerificationError)
}

class VerificationError(val errorMessage: String)
