/*
 * Moves a file's estimation to newFile. It reassigns the first estimation and its instruction
 * points to newFile's id, and returns the repository update.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.Estimation
import com.brivimex.inspector3.data.model.File
import io.reactivex.Flowable
import org.reactivestreams.Publisher

internal class MoveInstructionStep (
        private val newFile: File,
        private val presenter: ExportPresenter
): Function1 <List<Estimation>,Publisher<out Estimation>> {
    override fun invoke(it: List<Estimation>): Publisher<out Estimation> {
        return if (it.isEmpty()) {
            // An empty list emits one blank Estimation and does not call the repository.
            Flowable.just(Estimation())
        } else {
            // Only the first estimation is moved. Instructions whose point is null are skipped.
            it.first().fileId = newFile.id
            for (instruction in it.first().instructions) {
                instruction.point ?: continue
                instruction.point?.fileId = newFile.id
            }
            presenter.estimationRepository.update(it.first())
        }
    }
}
