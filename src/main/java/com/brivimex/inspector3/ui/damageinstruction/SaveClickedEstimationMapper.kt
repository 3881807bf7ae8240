/*
 * Maps a list of estimations to a Publisher of its first estimation, writing through the
 * presenter's estimationRepository only when the instruction is not yet present.
 */
package com.brivimex.inspector3.ui.damageinstruction

import com.brivimex.inspector3.data.model.Estimation
import com.brivimex.inspector3.data.model.Instruction

import io.reactivex.Flowable

import org.reactivestreams.Publisher

/**
 * Adds the instruction to the first estimation of the list and updates it if needed
 */
class SaveClickedEstimationMapper(private val instruction: Instruction, private val presenter: DamageInstructionPresenter) :
        (List<Estimation>) -> Publisher<out Estimation> {
    override fun invoke(estimations: List<Estimation>): Publisher<out Estimation> {
        // first() throws NoSuchElementException on an empty list, so at least one estimation is
        // required.
        val estimation = estimations.first()
        return if (estimation.instructions.contains(instruction)) {
            Flowable.just(estimation)
        } else {
            // The list is mutated in place before the update call.
            estimation.instructions.add(instruction)
            presenter.estimationRepository.update(estimation)
        }
    }
}
