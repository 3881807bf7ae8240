package com.brivimex.inspector3.ui.export

import android.util.Log

import com.brivimex.inspector3.data.model.Estimation

import io.reactivex.Flowable

class EstimationInstructionExporter(private val presenter: ExportPresenter,
                                    private val newEstimation: Estimation) : (List<Estimation>) -> Flowable<Estimation> {

    override fun invoke(estimationList: List<Estimation>): Flowable<Estimation> {
        // first() throws NoSuchElementException when no local estimation exists for the file.
        val estimation = estimationList.first()
        // Per zone, links the n-th local instruction to the n-th exported instruction of that zone
        val groupedInstructions = mutableMapOf<Int?, Int>()
        for (instruction in estimation.instructions) {
            val zoneId = instruction.point?.zoneId
            val idx = groupedInstructions[zoneId] ?: 0
            val newInstructions = newEstimation.instructions.filter { it.exportedPoint?.zoneId == zoneId }
            Log.d("newInstructions", newInstructions.size.toString())

            if (idx < newInstructions.size) {
                // idx is the count of earlier local instructions in this zone; local instructions
                // beyond the number of exported ones in the zone stay unlinked.
                val newInstruction = newInstructions[idx]
                instruction.point?.pmID = newInstruction.exportedPoint?.id
            }

            groupedInstructions[zoneId] = idx + 1
        }
        // Set before saving so ExportInstructionDataFlow skips this estimation on a later export.
        estimation.exported = true
        return presenter.estimationRepository.add(estimation)
    }
}
