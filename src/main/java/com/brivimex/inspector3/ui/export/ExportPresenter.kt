/*
 * Exports locally stored inspection files to the server as chains of RxJava flows.
 * checkFilesToExport loads the exportable files and drops duplicates and invalid ones. When that
 * query completes, exportFiles sorts the files, clears earlier failure flags and starts one step
 * chain per file through exportSingleFile. Each chain passes the file through vehicle, person,
 * file data, instruction, picture, assignment and status steps, and every step object is given the
 * presenter itself. Each run resets the latch, progress map, fileIds list and license-plate map;
 * the last file to finish reads the latch and sends progress and a finished broadcast to the
 * attached view.
 */
package com.brivimex.inspector3.ui.export

import android.provider.MediaStore
import android.util.Log
import com.brivimex.inspector3.data.api.model.DocumentOverview
import com.brivimex.inspector3.data.api.model.NetworkErrorEvent
import com.brivimex.inspector3.data.api.model.RetroDocumentModel
import com.brivimex.inspector3.data.api.repository.ApiConfigRepository
import com.brivimex.inspector3.data.api.repository.AssignmentRepository
import com.brivimex.inspector3.data.api.repository.ExpertRepository
import com.brivimex.inspector3.data.api.repository.InsurerRepository
import com.brivimex.inspector3.data.api.repository.MissingImagesRepository
import com.brivimex.inspector3.data.api.repository.PersonRepository
import com.brivimex.inspector3.data.api.repository.VehicleRepository
import com.brivimex.inspector3.data.api.specifications.missingimages.CheckMissingImages
import com.brivimex.inspector3.data.model.Assignment
import com.brivimex.inspector3.data.model.Estimation
import com.brivimex.inspector3.data.model.Expert
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Insurer
import com.brivimex.inspector3.data.model.MissingImages
import com.brivimex.inspector3.data.model.Person
import com.brivimex.inspector3.data.model.Picture
import com.brivimex.inspector3.data.model.PictureStepAnswer
import com.brivimex.inspector3.data.repository.EstimationConfigRepository
import com.brivimex.inspector3.data.repository.EstimationRepository
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.data.repository.InstructionRepository
import com.brivimex.inspector3.data.repository.PictureRepository
import com.brivimex.inspector3.data.repository.PictureStepAnswerRepository
import com.brivimex.inspector3.data.specifications.estimation.EstimationByFile
import com.brivimex.inspector3.data.specifications.file.FilesToExport
import com.brivimex.inspector3.data.specifications.instruction.InstructionByFile
import com.brivimex.inspector3.ui.base.BasePresenter
import com.brivimex.inspector3.utils.ErrorUtils
import com.brivimex.inspector3.utils.LogManager
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.Quintuple
import com.brivimex.inspector3.utils.RxEventBus
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.functions.Function5
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import com.brivimex.inspector3.data.api.repository.EstimationRepository as RemoteEstimationRepository
import com.brivimex.inspector3.data.api.repository.FileRepository as RemoteFileRepository
import com.brivimex.inspector3.data.repository.VehicleRepository as LocalVehicleRepository

/**
 * Log tag for every LogManager call in this presenter, so one whole export run can be filtered
 * from a single tag.
 */
private const val TAG = "EXPORT_LOG"

/**
 * Repositories from data.repository are the local store and those from data.api.repository are the
 * ones the logs describe as acting on the server. Three names clash, so the server-side file and
 * estimation repositories are imported as RemoteFileRepository and RemoteEstimationRepository, and
 * the local vehicle repository as LocalVehicleRepository.
 */
class ExportPresenter(
    internal val fileRepository: FileRepository,
    private val remoteFileRepository: RemoteFileRepository,
    private val instructionRepository: InstructionRepository,
    internal val remoteVehicleRepository: VehicleRepository,
    internal val vehicleRepository: LocalVehicleRepository,
    private val remotePersonRepository: PersonRepository,
    private val remoteInsurerRepository: InsurerRepository,
    private val remoteExpertRepository: ExpertRepository,
    internal val documentModel: RetroDocumentModel,
    internal val pictureStepAnswerRepository: PictureStepAnswerRepository,
    private val pictureRepository: PictureRepository,
    private val assignmentRepository: AssignmentRepository,
    internal val estimationRepository: EstimationRepository,
    internal val remoteEstimationRepository: RemoteEstimationRepository,
    internal val estimationConfigRepository: EstimationConfigRepository,
    internal val rxEventBus: RxEventBus,
    internal val errorUtils: ErrorUtils,
    internal val preferencesUtil: PreferencesUtil,
    private val missingImagesRepository: MissingImagesRepository,
    apiConfigRepository: ApiConfigRepository
) : BasePresenter<ExportView>(rxEventBus, apiConfigRepository) {

    /**
     * Cleared, together with makesCreated, at the start of every checkFilesToExport run, so
     * entries never carry over from an earlier run.
     */
    private var modelsCreated = hashMapOf<Int, Int>()
    private var makesCreated = hashMapOf<Int, Int>()
    /**
     * Holds the result of the last files query. While it is null or empty, networkError ignores
     * network errors, so they are only forwarded while an export has files.
     */
    private var filesToExport: List<File>? = arrayListOf()
    /**
     * Insertion-ordered map that is sent to the view as it stands, both by exportInstructionData
     * and by the cleanup of the last file to finish.
     */
    internal var progress = LinkedHashMap<Int, Int>()
    /**
     * Cleared by exportFiles and then handed, as this same list object, to the StartedExporting
     * event.
     */
    internal val fileIds = arrayListOf<Int>()
    /**
     * Maps a license plate to the file's index in sorted order, for example {"AB-1"=0, "-1"=1,
     * "CD-2"=2}.
     */
    internal val map = hashMapOf<String, Int>()
    /**
     * exportFiles replaces this with a latch sized to the run's file count. The completion handler
     * in exportSingleFile sends the final broadcasts only when the count reads 0.
     */
    internal var countDownLatch = CountDownLatch(1)

    /**
     * Starts an export run: it resets per-run state and queries the local store for exportable
     * files. exportFiles is called only from the query's completion handler, so a query that
     * errors never starts an export and instead goes to CheckFilesErrorLogger.
     */
    fun checkFilesToExport() {
        LogManager.d(TAG, "START - ExportPresenter.checkFilesToExport()")

        LogManager.d(TAG, "FLOW - ExportPresenter.checkFilesToExport() - Clearing modelsCreated")
        modelsCreated.clear()
        LogManager.d(TAG, "FLOW - ExportPresenter.checkFilesToExport() - Clearing makesCreated")
        makesCreated.clear()

        LogManager.d(TAG, "FLOW - ExportPresenter.checkFilesToExport() - Creating filesToExport list")
        // Reset before the query, so networkError ignores errors until the query has delivered
        // files.
        filesToExport = arrayListOf()
        val query = fileRepository
            .query(FilesToExport())
            .subscribe({
                LogManager.d(TAG, "FLOW - ExportPresenter.checkFilesToExport() - Query response: $it")

                // Duplicates are removed before FileValidityCheck runs. Every emission replaces
                // filesToExport, so the last emission before completion is the list that
                // exportFiles exports.
                filesToExport = it
                    .asSequence()
                    .distinct()
                    .filter { file ->
                        FileValidityCheck(file)
                    }
                    .toList()

                LogManager.d(TAG, "FLOW - ExportPresenter.checkFilesToExport() - After filtering out invalids: $it")

                // With nothing to export, a FileExported(0) event is posted and the view is
                // closed, but only while a view is attached. exportFiles still runs on completion;
                // with an empty list it posts StartedExporting and starts no file chain.
                if (filesToExport?.isEmpty() == true) {

                    LogManager.d(TAG, "FLOW - ExportPresenter.checkFilesToExport() - filesToExport is empty")
                    if (isViewAttached) {
                        LogManager.d(TAG, "FLOW - ExportPresenter.checkFilesToExport() - Posting FileExported(0) Event")
                        rxEventBus.post(FileExported(0))
                        view!!.close()
                    }
                } else {
                    LogManager.d(TAG, "FLOW - ExportPresenter.checkFilesToExport() - filesToExport is not empty")
                }
            }, { throwable ->
                CheckFilesErrorLogger(throwable)
            }, { exportFiles() })

        disposables += query

        LogManager.d(TAG, "END - ExportPresenter.checkFilesToExport()")
    }


    /**
     * Exports filesToExport in the order given by OrderNrComparator. KEY_EXPORT is saved as false
     * first, then the per-run collections and the latch are reset, and each file's chain is
     * started in turn.
     */
    private fun exportFiles() {
        LogManager.d(TAG, "START - ExportPresenter.exportFiles()")
        LogManager.d(TAG, "STORAGE - ExportPresenter.exportFiles() - Setting KEY_EXPORT to false")
        // Saved before any file is looked at, so it is false even when the list turns out to be
        // empty.
        preferencesUtil.save(PreferencesUtil.KEY_EXPORT, false)
        LogManager.d(TAG, "FLOW - ExportPresenter.exportFiles() - Clearing fileIds")
        fileIds.clear()
        LogManager.d(TAG, "FLOW - ExportPresenter.exportFiles() - Clearing map")
        map.clear()

        LogManager.d(TAG, "FLOW - ExportPresenter.exportFiles() - filesToExport = $filesToExport")
        filesToExport
            ?.distinct()
            ?.sortedWith(OrderNrComparator())
            ?.let { sortedExports ->
                val query = if (sortedExports.any { it.getFailedToExport() }) {
                    LogManager.d(TAG, "FLOW - ExportPresenter.exportFiles() - Some files previously failed to export")
                    LogManager.d(TAG, "FLOW - ExportPresenter.exportFiles() - Setting failedToExport = false for all of $sortedExports")
                    fileRepository
                        .add(sortedExports.map {
                            // setFailedToExport changes the File objects held in sortedExports, so
                            // the map and latch below see the cleared flags too.
                            it.setFailedToExport(false)
                            it
                        })
                        .doOnNext {
                            LogManager.d(TAG, "FLOW - ExportPresenter.exportFiles() - Posting FileExported(0) Event")
                            rxEventBus.post(FileExported(0))
                        }
                        .concatMapIterable { ExportFilesIterableMapper(it) }
                } else {
                    // Without earlier failures, the sorted files are exported directly, with no
                    // save and no FileExported event.
                    Flowable.fromIterable(sortedExports)
                }

                // Each file is keyed by its license plate, or "-1" when it has none
                LogManager.d(TAG, "FLOW - ExportPresenter.exportFiles() - Filling map:")
                sortedExports
                    .withIndex()
                    .forEach { (index, file) ->
                        val mapKey = file.vehicle?.licensePlate ?: "-1"
                        LogManager.d(TAG, "DATA - ExportPresenter.exportFiles() - map[$mapKey] = $index")
                        // A later file with the same key overwrites the earlier index. For
                        // example, two files without plates at positions 0 and 2 leave "-1" mapped
                        // to 2.
                        map[mapKey] = index
                    }

                LogManager.d(TAG, "FLOW - ExportPresenter.exportFiles() - Posting StartedExporting($fileIds) Event")
                // Posted once per run, before any file chain starts, and right after fileIds was
                // cleared above.
                rxEventBus.post(StartedExporting(fileIds))

                LogManager.d(TAG, "FLOW - ExportPresenter.exportFiles() - Creating CountDownLatch(${sortedExports.size})")
                // The latch is sized from sortedExports, also on the save path: three files give a
                // count of 3, and the final broadcast in exportSingleFile fires only once the
                // count reads 0.
                countDownLatch = CountDownLatch(sortedExports.size)

                LogManager.d(TAG, "FLOW - ExportPresenter.exportFiles() - Starting single file exports")
                // exportSingleFile subscribes to its own chain and returns at once, so concatMap
                // moves on immediately. The next file's chain starts without waiting for this one,
                // and SingleFileExportFinished receives each file as soon as its chain has been
                // started.
                val disposable = query
                    .concatMap {
                        exportSingleFile(it)
                        Flowable.just(it)
                    }
                    .subscribe {
                        SingleFileExportFinished(it)
                    }
                disposables += disposable
            }

        LogManager.d(TAG, "END - ExportPresenter.exportFiles()")
    }

    /**
     * Builds and subscribes the step chain for one file. Every step is a concatMap, so each step
     * starts only after the previous one emits, and an error in any step skips the remaining steps
     * and goes to ExportSingleFileFailure.
     */
    private fun exportSingleFile(file: File) {
        val licensePlate = file.vehicle?.licensePlate
        LogManager.d(TAG, "START - ExportPresenter.exportSingleFile($licensePlate)")
        // The file as the steps hand it on, which a failure marks and saves: once the server has
        // given the file its id, the data step hands on the server's copy and removes this one.
        var exporting = file
        val disposable = Flowable.just(file)
            .concatMap(ExportSingleFileVehicleStep(licensePlate, this))
            .concatMap(ExportSingleFilePersonStep(licensePlate, this))
            .concatMap(ExportSingleFileDataStep(licensePlate, this))
            .doOnNext { exporting = it }
            .concatMap(ExportSingleFileInstructionStep(licensePlate, this))
            .concatMap(ExportSingleFilePicturesStep(licensePlate, this))
            .concatMap(ExportSingleFilePicturesAgainStep(licensePlate, this))
            .concatMap(ExportSingleFileAssignmentStatusStep(licensePlate, this))
            .concatMap(ExportSingleFileStatusStep(licensePlate, this))
            .subscribe({ resultFile ->
                ExportSingleFileSuccess(licensePlate, this)(resultFile)
            }, { error ->
                ExportSingleFileFailure(licensePlate, this, exporting).accept(error)
            }, {
                LogManager.d(TAG, "FLOW - ExportPresenter.exportSingleFile($licensePlate) - 9. Cleaning up")
                // The last file to finish reports the final progress
                if (countDownLatch.count == 0L) {
                    LogManager.d(TAG, "FLOW - ExportPresenter.exportSingleFile($licensePlate) - countDownLatch is 0")
                    // Also written straight to Logcat under a tag built from the plate, outside
                    // the EXPORT_LOG tag.
                    Log.d("[${file.vehicle?.licensePlate}] ExportPresenter", "9 - Cleaning up")
                    // Both the progress map and the finished broadcast need an attached view.
                    // Without one, the run ends without sending them.
                    if (isViewAttached) {
                        view!!.sendBroadcast(progress)
                        view!!.sendExportFinishedBroadcast()
                    }
                } else {
                    LogManager.d(TAG, "FLOW - ExportPresenter.exportSingleFile($licensePlate) - countDownLatch is ${countDownLatch.count}")
                }
                LogManager.d(TAG, "END - ExportPresenter.exportSingleFile($licensePlate)")
            })
        disposables += disposable
    }

    /**
     * Sends the current progress to an attached view. It then runs ExportInstructionDataFlow for
     * each estimation stored under the file's id, querying with 0 when the file has no id.
     */
    internal fun exportInstructionData(file: File): Flowable<File> {
        LogManager.d(TAG, "START - ExportPresenter.exportInstructionData(${file.vehicle?.licensePlate})")
        if (isViewAttached) {
            view!!.sendBroadcast(progress)
        }
        return estimationRepository.query(EstimationByFile(file.id ?: 0))
            .concatMap { ExportInstructionDataFlow(file, this)(it) }
    }

    internal fun exportPictures(file: File): Flowable<File> {
        LogManager.d(TAG, "START - ExportPresenter.exportPictures(${file.vehicle?.licensePlate})")
        // A file without an id is passed on unchanged and nothing is uploaded. Otherwise the
        // round, damage and general pictures are each collected with toList and zipped. The file
        // reaches ExportPicturesReturnFile only after all three streams complete, and an error in
        // any of them fails the whole step.
        return file.id?.let { fileId ->
            val imageUploadHandler = ImageUploadHandler(file)
            Single.zip(
                exportPictureRoundPictures(fileId, file.pictureStepsAnswer, imageUploadHandler).toList(),
                exportDamagePictures(fileId, imageUploadHandler).toList(),
                exportGeneralPictures(file, imageUploadHandler).toList(),
                Function3 { pictureStepAnswers: List<PictureStepAnswer>, pictures: List<Picture>, generalPictures: List<Picture> ->
                    Triple(pictureStepAnswers, pictures, generalPictures)
                }
            )
                .toFlowable()
                .concatMap { pictureList ->
                    ExportPicturesReturnFile(file).apply(pictureList)
                }
        } ?: Flowable.just(file)
    }

    /**
     * With no general pictures, a single empty Picture() is emitted, so the zipped list has one
     * entry instead of none. Otherwise the list is checked with checkMissingImages,
     * MissingPicturesUploader runs on the result, and each picture from
     * ExportGeneralPicturesMapper goes through exportPicture. file.id!! holds because the only
     * caller, exportPictures, calls this inside its file.id let.
     */
    private fun exportGeneralPictures(file: File, imageUploadHandler: ImageUploadHandler): Flowable<Picture> {
        LogManager.d(TAG, "START - ExportPresenter.exportGeneralPictures(${file.vehicle?.licensePlate})")
        return if (file.generalPictures.isEmpty()) {
            LogManager.d(TAG, "FLOW - ExportPresenter.exportGeneralPictures(${file.vehicle?.licensePlate}) - No general pictures to upload")
            Flowable.just(Picture())
        } else {
            LogManager.d(TAG, "FLOW - ExportPresenter.exportGeneralPictures(${file.vehicle?.licensePlate}) - Uploading general picture")
            Flowable.just(file.generalPictures)
                .concatMap { generalPictures ->
                    checkMissingImages(file.id!!, generalPictures)
                }
                .concatMap { generalPictures ->
                    MissingPicturesUploader(file, imageUploadHandler)(generalPictures)
                }
                .concatMapIterable {
                    ExportGeneralPicturesMapper(it)
                }
                .concatMap { picture ->
                    exportPicture(picture, file.id!!, imageUploadHandler)
                }
        }
    }

    /**
     * Pictures without a name are left out of the request by mapNotNull. The names are sent as one
     * MissingImages entry for fileId in a single CheckMissingImages query. The returned list comes
     * from MissingImagesFinder and MissingImagesQuery; generalPictures is read only for its names.
     */
    internal fun checkMissingImages(fileId: Int, generalPictures: List<Picture>): Flowable<List<Picture>> {
        val imageNames = generalPictures.mapNotNull { it.name }
        val missingImages = MissingImages(fileId, imageNames)
        return missingImagesRepository.query(CheckMissingImages(listOf(missingImages)))
            .concatMap { missingImagesMap ->
                MissingImagesFinder(fileId)(missingImagesMap)
            }
            .concatMap { pictureList ->
                MissingImagesQuery(pictureList)
            }
    }

    /**
     * Queries the file's local instructions. CountDamagePictures turns them, using the shared
     * handler, into items that ExportDamagePicturesForInstruction exports one after another.
     */
    private fun exportDamagePictures(fileId: Int, imageUploadHandler: ImageUploadHandler): Flowable<Picture> {
        LogManager.d(TAG, "START - ExportPresenter.exportDamagePictures(fileId = $fileId)")
        return instructionRepository.query(InstructionByFile(fileId))
            .concatMapIterable { instructions -> CountDamagePictures(imageUploadHandler)(instructions) }
            .concatMap { uploadInstruction ->
                ExportDamagePicturesForInstruction(fileId, this, imageUploadHandler)(uploadInstruction)
            }
    }

    /**
     * Uploads one picture and then saves it locally through pictureRepository.update, emitting the
     * result of that update. pictureStepAnswerId stays null unless the caller passes one.
     */
    internal fun exportPicture(
        picture: Picture,
        fileId: Int,
        imageUploadHandler: ImageUploadHandler,
        pictureStepAnswerId: Int? = null
    ): Flowable<Picture> {
        LogManager.d(TAG, "START - ExportPresenter.exportPicture(picture = $picture, fileId = $fileId)")
        // Only a picture whose path exists on disk is uploaded. Otherwise it is paired with
        // DocumentOverview(null), no upload happens and uploadedOverview keeps its old value, but
        // the local update below still runs.
        return if (java.io.File(picture.path).exists()) {
            LogManager.d(TAG, "FLOW - ExportPresenter.exportPicture(picture = $picture, fileId = $fileId) - Uploading file pictures($fileId, ${picture.path}, ${picture.categoryNr}")
            // Zipping with Flowable.just(picture) pairs the upload result with its picture.
            // Because just emits once, at most one pair is produced.
            Flowable.zip(
                documentModel.uploadFilePictures(
                    fileId,
                    picture.path ?: "",
                    picture.categoryNr,
                    pictureStepAnswerId
                ), Flowable.just(picture),
                BiFunction { documentOverview: DocumentOverview, picture1: Picture ->
                    imageUploadHandler.uploadedOverview = documentOverview
                    @Suppress("UNCHECKED_CAST")
                    Pair<DocumentOverview, Picture>(
                        documentOverview,
                        picture1
                    )
                })
        } else {
            LogManager.d(TAG, "FLOW - ExportPresenter.exportPicture(picture = $picture, fileId = $fileId) - No file pictures to upload")
            Flowable.zip(Flowable.just(DocumentOverview(null)), Flowable.just(picture),
                BiFunction { t1: DocumentOverview, t2: Picture ->
                    @Suppress("UNCHECKED_CAST")
                    Pair<DocumentOverview, Picture>(
                        t1,
                        t2
                    )
                })
        }
            .concatMap {
                // Only the picture is saved; this step does not use the overview in the pair.
                pictureRepository
                    .update(it.second)
            }
    }

    /**
     * Only answers that pass validate() are exported. Each is mapped by PictureStepAnswersMapper
     * and handed, together with the full unfiltered list, to ExportPictureRoundPicturesFlatMap,
     * one at a time.
     */
    private fun exportPictureRoundPictures(
        fileId: Int,
        pictureStepsAnswer: List<PictureStepAnswer>,
        imageUploadHandler: ImageUploadHandler
    ): Flowable<PictureStepAnswer> {
        LogManager.d(TAG, "START - ExportPresenter.exportPictureRoundPictures(fileId = $fileId, pictureStepAnswers = $pictureStepsAnswer)")
        return Flowable.just(pictureStepsAnswer
                .asSequence()
                .filter { it.validate() }
                .toList()
        )
            .concatMapIterable { PictureStepAnswersMapper(it) }
            .concatMap { uploadRoundPicture ->
                ExportPictureRoundPicturesFlatMap(fileId, pictureStepsAnswer, this, imageUploadHandler).apply(uploadRoundPicture)
            }
    }

    /**
     * A file with an assignmentId above 0 marks that assignment as returned on the server; a null
     * or non-positive id passes the file on unchanged. For example, assignmentId 42 sends an
     * Assignment with id 42 and status "returned", and ReturnFileForAssignment then maps the reply
     * back to the file.
     */
    internal fun changeStatusAssignedFile(file: File): Flowable<File> {
        LogManager.d(TAG, "START - ExportPresenter.changeStatusAssignedFile(${file.vehicle?.licensePlate})")
        return if ((file.assignmentId ?: 0) > 0) {
            LogManager.d(TAG, "FLOW - ExportPresenter.changeStatusAssignedFile(${file.vehicle?.licensePlate}) - Updating Assignment on server")
            // This new Assignment carries only an id and a status; all its other fields keep their
            // defaults.
            val assignment = Assignment()
            assignment.id = file.assignmentId
            assignment.status = "returned"

            assignmentRepository.update(assignment)
                .concatMap(ReturnFileForAssignment(file))
        } else {
            LogManager.d(TAG, "FLOW - ExportPresenter.changeStatusAssignedFile(${file.vehicle?.licensePlate}) - No Assignment to update")
            Flowable.just(file)
        }
    }

    /**
     * Owner, driver, sender, expert and insurer are exported side by side and zipped, in that
     * order, into a Quintuple for PersonDataExportStep. A missing person or a disabled setting
     * still emits an empty object, so zip gets a value from that source. A source that errors
     * fails the whole step.
     */
    internal fun exportFilePersonData(file: File): Flowable<File> {
        LogManager.d(TAG, "START - ExportPresenter.exportFilePersonData(${file.vehicle?.licensePlate})")
        return Flowable.zip(
            exportPersonData(file.owner, file.getExportedOwnerData()),
            exportPersonData(file.driver, file.getExportedDriverData()),
            exportPersonData(file.sentBy, file.getExportedSentByData()),
            exportExpertData(file.expert, file.getExportedExpertData()),
            exportInsurerData(file.insurer, file.getExportedInsurerData()),
            Function5 { person1: Person, person2: Person, person3: Person, expert: Expert, insurer: Insurer ->
                Quintuple(
                    person1,
                    person2,
                    person3,
                    expert,
                    insurer
                )
            }
        )
            .concatMap { quintuple ->
                PersonDataExportStep(file)(quintuple)
            }
    }

    /**
     * Runs only when KEY_FILE_EXPERT is true; otherwise it emits an empty Expert(). An expert not
     * yet exported is created when its id is 0 or below and updated otherwise. id!! throws for a
     * null id, while exportPersonData treats a null id as new. A null expert also yields an empty
     * Expert().
     */
    private fun exportExpertData(expert: Expert?, expertExported: Boolean): Flowable<Expert> {
        LogManager.d(TAG, "START - ExportPresenter.exportExpertData($expert)")
        val exportEnabled: Boolean = preferencesUtil.load(PreferencesUtil.KEY_FILE_EXPERT, false)
        if (!exportEnabled) {
            LogManager.d(TAG, "STORAGE - ExportPresenter.exportExpertData($expert) - Loaded KEY_FILE_EXPERT: false")
            return Flowable.just(Expert())
        }
        LogManager.d(TAG, "STORAGE - ExportPresenter.exportExpertData($expert) - Loaded KEY_FILE_EXPERT: true")
        if (expert != null) {
            return if (!expertExported) {
                if (expert.id!! <= 0) {
                    LogManager.d(TAG, "FLOW - ExportPresenter.exportExpertData($expert) - Creating Expert on server")
                    remoteExpertRepository.add(expert)
                } else {
                    LogManager.d(TAG, "FLOW - ExportPresenter.exportExpertData($expert) - Updating Expert on server")
                    remoteExpertRepository.update(expert)
                }
            } else {
                LogManager.d(TAG, "FLOW - ExportPresenter.exportExpertData($expert) - Insurer already Expert on server")
                Flowable.just(expert)
            }
        }
        return Flowable.just(Expert())
    }

    /**
     * Follows the same rules as exportExpertData, gated by KEY_FILE_INSURER. A disabled setting or
     * a null insurer gives an empty Insurer(), and an insurer already exported passes through.
     * Otherwise an id of 0 or below creates the insurer and a positive id updates it, while a null
     * id throws.
     */
    private fun exportInsurerData(insurer: Insurer?, insurerExported: Boolean): Flowable<Insurer> {
        LogManager.d(TAG, "START - ExportPresenter.exportInsurerData($insurer)")
        val exportEnabled: Boolean = preferencesUtil.load(PreferencesUtil.KEY_FILE_INSURER, false)
        if (!exportEnabled) {
            LogManager.d(TAG, "STORAGE - ExportPresenter.exportInsurerData($insurer) - Loaded KEY_FILE_INSURER: false")
            return Flowable.just(Insurer())
        }
        LogManager.d(TAG, "STORAGE - ExportPresenter.exportInsurerData($insurer) - Loaded KEY_FILE_INSURER: true")
        if (insurer != null) {
            return if (!insurerExported) {
                if (insurer.id!! <= 0) {
                    LogManager.d(TAG, "FLOW - ExportPresenter.exportInsurerData($insurer) - Creating Insurer on server")
                    remoteInsurerRepository.add(insurer)
                } else {
                    LogManager.d(TAG, "FLOW - ExportPresenter.exportInsurerData($insurer) - Updating Insurer on server")
                    remoteInsurerRepository.update(insurer)
                }
            } else {
                LogManager.d(TAG, "FLOW - ExportPresenter.exportInsurerData($insurer) - Insurer already exists on server")
                Flowable.just(insurer)
            }
        }
        return Flowable.just(Insurer())
    }

    /**
     * Not gated by any preference. A null person gives an empty Person(). An unexported person is
     * updated when its id is positive and created when the id is null or non-positive. A person
     * already exported passes through unchanged.
     */
    private fun exportPersonData(person: Person?, personExported: Boolean): Flowable<Person> {
        LogManager.d(TAG, "START - ExportPresenter.exportPersonData($person)")
        return if (person != null) {
            if (!personExported) {
                if ((person.id ?: 0) > 0) {
                    LogManager.d(TAG, "FLOW - ExportPresenter.exportPersonData($person) - Updating Person on server")
                    remotePersonRepository.update(person)
                } else {
                    LogManager.d(TAG, "FLOW - ExportPresenter.exportPersonData($person) - Creating Person on server")
                    remotePersonRepository.add(person)
                }
            } else {
                LogManager.d(TAG, "FLOW - ExportPresenter.exportPersonData($person) - Person already exists on server")
                Flowable.just(person)
            }
        } else {
            Flowable.just(Person())
        }
    }

    /**
     * A file without a vehicle passes through unchanged. Otherwise VehicleExportStep and
     * VehicleIdUpdateStep run in turn, subscribed on the io scheduler and observed on the main
     * thread. The try covers only the building of the chain; errors raised after subscription
     * travel through onError, not this catch.
     */
    internal fun exportFileVehicleData(file: File): Flowable<File> {
        LogManager.d(TAG, "START - ExportPresenter.exportFileVehicleData(${file.vehicle?.licensePlate})")
        return try {
            if (file.vehicle == null) {
                LogManager.d(TAG, "FLOW - ExportPresenter.exportFileVehicleData(${file.vehicle?.licensePlate}) - No Vehicle to export")
            }
            file.vehicle?.let {
                LogManager.d(TAG, "FLOW - ExportPresenter.exportFileVehicleData(${file.vehicle?.licensePlate}) - vehicle = $it")
                Flowable.just(it)
                    .concatMap { vehicle ->
                        VehicleExportStep(file, it, this)(vehicle)
                    }
                    .concatMap { vehicle ->
                        VehicleIdUpdateStep(file, this)(vehicle)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            } ?: Flowable.just(file)

        } catch (e: Exception) {
            LogManager.d(TAG, "EXCEPTION - ExportPresenter.exportFileVehicleData(${file.vehicle?.licensePlate}) - $e")
            errorUtils.onError(e)
            Flowable.just(null)
        }
    }

    /**
     * fileId is read before any server call, so UpdateOrCopyFileStep receives both the local id
     * and the server's reply. For example, a file with id 0 is created on the server and the step
     * receives 0 plus the returned file; a file with id 12 is updated instead.
     */
    internal fun exportFileData(file: File): Flowable<File> {
        LogManager.d(TAG, "START - ExportPresenter.exportFileData(${file.vehicle?.licensePlate})")

        val fileId = file.id ?: 0
        val useDamageDetails = preferencesUtil.load(PreferencesUtil.KEY_USE_DAMAGE_DETAILS, false)
        LogManager.d(TAG, "STORAGE - ExportPresenter.exportFileData(${file.vehicle?.licensePlate}) - Loaded KEY_USE_DAMAGE_DETAILS: $useDamageDetails")
        // The passed file is changed in place. Its damage text is cleared when it has damages and
        // damage details are enabled, and an empty damage string is also sent as null.
        if ((file.getHasDamages() && useDamageDetails) || file.damage == "") {
            file.damage = null
        }

        // Only a file whose data is not yet exported goes to the server, and its customFields are
        // cleaned in place first. file.id!! throws for a null id here, even though fileId above
        // treats null as 0.
        val fileDataFlowable = if (!file.getExportedFileData()) {
            file.customFields?.cleanForExport()
            if (file.id!! <= 0) {
                LogManager.d(TAG, "FLOW - ExportPresenter.exportFileData(${file.vehicle?.licensePlate}) - Creating File on server")
                remoteFileRepository.add(file)
            } else {
                LogManager.d(TAG, "FLOW - ExportPresenter.exportFileData(${file.vehicle?.licensePlate}) - Updating File on server")
                remoteFileRepository.update(file)
            }
        } else {
            Flowable.just(file)
        }
        return fileDataFlowable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .concatMap {
                UpdateOrCopyFileStep(fileId, file, this)(it)
            }
    }

    /**
     * Each estimation stored under oldFileId is handed to MoveInstructionStep with the new file,
     * one after another. The returned stream emits whatever those steps emit.
     */
    internal fun moveInstructionsToNewFile(oldFileId: Int, newFile: File): Flowable<Estimation> =
        estimationRepository.query(EstimationByFile(oldFileId))
            .concatMap {
                MoveInstructionStep(newFile, this)(it)
            }

    /**
     * Network errors reach the base presenter only while the current run has files to export.
     */
    override fun networkError(networkErrorEvent: NetworkErrorEvent) {
        if (!filesToExport.isNullOrEmpty()) {
            super.networkError(networkErrorEvent)
        }
    }

    /**
     * Removes the MediaStore image rows whose DATA column equals each picture path and each step
     * answer's picturePath. Both lists must be non-null and a view must be attached, since both
     * are read with !!. A null contentResolver skips the delete.
     */
    internal fun deletePicture(filePictures: List<Picture>?, pictureStepsAnswer: List<PictureStepAnswer>?) {
        if (filePictures!!.isNotEmpty()) {
            filePictures.forEach { picture ->
                view!!.applicationContext().contentResolver?.delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?",
                    arrayOf(picture.path)
                )
            }
        }
        if (pictureStepsAnswer!!.isNotEmpty()) {
            pictureStepsAnswer.forEach { pictureStepAnswer ->
                view!!.applicationContext().contentResolver?.delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?",
                    arrayOf(pictureStepAnswer.picturePath)
                )
            }
        }
    }

    /**
     * Posted once per run by exportFiles, carrying the fileIds list.
     */
    data class StartedExporting(val fileIds: List<Int>)

    /**
     * Posted with 0 in two cases: when a run finds nothing to export, and for each emission of the
     * save that clears the failed flags in exportFiles.
     */
    data class FileExported(val fileId: Int)

    data class AllFilesExported(val fileIds: List<Int>)
}
