/*
 * Attaches the camera view's current picture either to a file's general pictures or to an
 * instruction's damage pictures, then saves the changed record through the repositories. Each
 * public method reads view.picture, queries a repository for the target record, changes it and
 * writes it back with a subscribe whose result is not kept. The instruction field is shared state:
 * once it is set, later damage pictures go straight onto it without a query, and the ids passed in
 * are ignored. The queries in addPictureToGeneral and the outer instruction query are tracked in
 * disposables, while the nested point, sub zone and save subscriptions are not.
 */
package com.brivimex.inspector3.ui.camera

import android.annotation.SuppressLint

import com.brivimex.inspector3.data.api.repository.ApiConfigRepository
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Instruction
import com.brivimex.inspector3.data.model.Point
import com.brivimex.inspector3.data.model.SubZone
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.data.repository.InstructionRepository
import com.brivimex.inspector3.data.repository.PointRepository
import com.brivimex.inspector3.data.repository.SubZoneRepository
import com.brivimex.inspector3.data.specifications.file.FileById
import com.brivimex.inspector3.data.specifications.instruction.InstructionById
import com.brivimex.inspector3.data.specifications.instruction.InstructionByPoint
import com.brivimex.inspector3.data.specifications.instruction.InstructionBySubZone
import com.brivimex.inspector3.data.specifications.instruction.InstructionBySubZoneAndPoint
import com.brivimex.inspector3.data.specifications.point.PointById
import com.brivimex.inspector3.data.specifications.subzone.SubZoneById
import com.brivimex.inspector3.ui.base.BasePresenter
import com.brivimex.inspector3.utils.ErrorUtils

import io.reactivex.Flowable
import io.reactivex.rxkotlin.plusAssign
import io.realm.Realm

class CameraPresenter(
    private val fileRepository: FileRepository,
    private val instructionRepository: InstructionRepository,
    private val pointRepository: PointRepository,
    private val subZoneRepository: SubZoneRepository,
    private val errorUtils: ErrorUtils,
    apiConfigRepository: ApiConfigRepository
) : BasePresenter<CameraViewView>(apiConfigRepository) {

    /**
     * Null until the first addPictureToDamages query emits; after that it holds the last matching
     * instruction or a newly created one.
     */
    var instruction: Instruction? = null

    fun addPictureToGeneral(element: Int) {
        var id = element
        if (element == 0) {
            // No file given: use the file with the lowest id
            val realm = Realm.getDefaultInstance()
            try {
                realm.executeTransaction {
                    // Realm's min returns null when there are no File rows, so id stays 0 and the
                    // query below looks up FileById(0).
                    realm.where(File::class.java).min("id")?.let { id = it.toInt() }
                }
            } finally {
                realm.close()
            }
        }
        disposables += fileRepository.query(FileById(id))
            .doOnNext {
                // processFile runs for each list the query emits.
                processFile(it)
            }
            .subscribe()

    }

    private fun processFile(it: List<File>) {
        val picture = view.picture
        // With no matching row, a new File is built and saved through update.
        val file = it.firstOrNull() ?: File()
        file.generalPictures.add(picture)
        // Flags change only for a file that is exported but not yet partly exported: partly
        // exported becomes true and export becomes false.
        if (file.getExported() && !file.getPartlyExported()) {
            file.setPartlyExported(true)
            file.setExport(false)
        }
        fileRepository.update(file)
            .subscribe()
        // The same picture is also added to the view's cachedFile, so the in-memory copy matches
        // the saved one.
        if (view.cachedFile != null) {
            view.cachedFile!!.generalPictures.add(picture)
        }
    }

    @SuppressLint("CheckResult")
    fun addPictureToDamages(instructionId: Int, subZoneId: Int, pointId: Int) {
        val picture = view.picture

        if (instruction != null) {
            instruction!!.pictures.add(picture)
            instructionRepository.add(instruction!!).subscribe()
        } else {
            disposables += getInstructionFlowable(instructionId, subZoneId, pointId)
                .subscribe({ list: List<Instruction> ->
                    instruction = if (list.isNotEmpty()) {
                        // A non-empty result uses the last instruction in the list, while an empty
                        // one yields a new Instruction that already holds the picture, which is
                        // why the picture is added below only for the non-empty case.
                        list.last()
                    } else {
                        val instr = Instruction()
                        instr.pictures.add(picture)
                        instr
                    }
                    if (list.isNotEmpty()) {
                        instruction!!.pictures.add(picture)
                    }
                    // Point only when no sub zone is given; sub zone, and then a point if given,
                    // when a sub zone is given; otherwise save unchanged. For example, subZoneId 5
                    // and pointId 0 loads sub zone 5 and then saves.
                    if (pointId != 0 && subZoneId == 0) {
                        getPoint(pointId).subscribe({
                            if (it!!.isNotEmpty()) {
                                instruction!!.point = it[0]
                                instructionRepository.add(instruction!!).subscribe()
                            }
                        }, errorUtils::onError )
                    } else if (subZoneId != 0) {
                        getSubZone(subZoneId).subscribe({
                            if (it!!.isNotEmpty()) {
                                instruction!!.subZone = it[0]
                            }
                            if(pointId != 0){
                                getPoint(pointId).subscribe({
                                if (it!!.isNotEmpty()) {
                                    instruction!!.point = it[0]
                                }
                                // Saves even when the point query returns an empty list, so the
                                // instruction then keeps only its sub zone.
                                instructionRepository.add(instruction!!).subscribe()
                            })
                            } else {
                                instructionRepository.add(instruction!!).subscribe()
                            }
                        }, errorUtils::onError)
                    } else {
                        instructionRepository.add(instruction!!).subscribe()
                    }
                }, errorUtils::onError)
        }
    }

    // Picks the query by which of instruction, point and sub zone are set
    private fun getInstructionFlowable(
        instructionId: Int,
        subZoneId: Int,
        pointId: Int
    ): Flowable<List<Instruction>> {
        // For example, instructionId 0, pointId 3 and subZoneId 0 queries InstructionByPoint(3),
        // while all zeros fall through to InstructionBySubZoneAndPoint(0, 0).
        return if (instructionId != 0) {
            instructionRepository.query(InstructionById(instructionId))
        } else {
            if (pointId != 0 && subZoneId == 0) {
                instructionRepository.query(InstructionByPoint(pointId))
            } else if (pointId == 0 && subZoneId != 0) {
                instructionRepository.query(InstructionBySubZone(subZoneId))
            } else {
                instructionRepository.query(InstructionBySubZoneAndPoint(subZoneId, pointId))
            }
        }
    }

    private fun getPoint(pointId: Int): Flowable<List<Point>> {
        return pointRepository.query(PointById(pointId))
    }

    private fun getSubZone(subZoneId: Int): Flowable<List<SubZone>> {
        return subZoneRepository.query(SubZoneById(subZoneId))
    }
}
