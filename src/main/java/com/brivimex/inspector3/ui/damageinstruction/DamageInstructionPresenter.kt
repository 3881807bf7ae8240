/*
 * Drives a damage-instruction dialog for one point. It loads the instruction, sub-zone, zone,
 * point and instruction types from repositories, plus the file's estimation and its config, into
 * shared fields. It then pushes derived state into DamageInstructionView. loadData must run first:
 * in modal mode it zips five queries and fills the fields before processData renders them. User
 * actions (type selection, AE pad, amount, factor, pictures) change the in-memory Instruction and
 * its InstructionTypeInstruction rows, marking rows ACTION_INSERT or ACTION_DELETE, and recompute
 * the price through processEstimationConfig. saveClicked persists the instruction, closing
 * rewrites the point's remarks or removes an unused point, and two extensions turn instruction
 * types into picker Items.
 */
package com.brivimex.inspector3.ui.damageinstruction

import android.annotation.SuppressLint
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.api.model.RealmErrorEvent
import com.brivimex.inspector3.data.api.repository.ApiConfigRepository
import com.brivimex.inspector3.data.model.DamageDetails
import com.brivimex.inspector3.data.model.Estimation
import com.brivimex.inspector3.data.model.EstimationConfig
import com.brivimex.inspector3.data.model.Instruction
import com.brivimex.inspector3.data.model.InstructionType
import com.brivimex.inspector3.data.model.InstructionTypeInstruction
import com.brivimex.inspector3.data.model.Picture
import com.brivimex.inspector3.data.model.Point
import com.brivimex.inspector3.data.model.RealmInt
import com.brivimex.inspector3.data.model.SubZone
import com.brivimex.inspector3.data.model.Zone
import com.brivimex.inspector3.data.repository.EstimationConfigRepository
import com.brivimex.inspector3.data.repository.EstimationRepository
import com.brivimex.inspector3.data.repository.InstructionRepository
import com.brivimex.inspector3.data.repository.InstructionTypeInstructionRepository
import com.brivimex.inspector3.data.repository.InstructionTypeRepository
import com.brivimex.inspector3.data.repository.PointRepository
import com.brivimex.inspector3.data.repository.SubZoneRepository
import com.brivimex.inspector3.data.repository.ZoneRepository
import com.brivimex.inspector3.data.specifications.estimation.EstimationByFile
import com.brivimex.inspector3.data.specifications.estimationconfig.EstimationConfigByLocation
import com.brivimex.inspector3.data.specifications.instruction.InstructionById
import com.brivimex.inspector3.data.specifications.instruction.InstructionByPoint
import com.brivimex.inspector3.data.specifications.instruction.InstructionBySubZone
import com.brivimex.inspector3.data.specifications.instruction.InstructionBySubZoneAndPoint
import com.brivimex.inspector3.data.specifications.instructiontype.AllInstructionTypes
import com.brivimex.inspector3.data.specifications.instructiontypeinstruction.InstructionTypeInstructionByInstructionId
import com.brivimex.inspector3.data.specifications.point.PointById
import com.brivimex.inspector3.data.specifications.subzone.SubZoneById
import com.brivimex.inspector3.data.specifications.zone.ZoneByPoint
import com.brivimex.inspector3.ui.base.BasePresenter
import com.brivimex.inspector3.ui.base.MvpView
import com.brivimex.inspector3.ui.custom.collectionitempicker.Item
import com.brivimex.inspector3.ui.damageinstructions.SelectAEPresenter
import com.brivimex.inspector3.utils.ErrorUtils
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.RxEventBus
import com.brivimex.inspector3.utils.firstToUpperCase
import com.brivimex.inspector3.utils.isDouble
import com.brivimex.inspector3.utils.round
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.plusAssign
import io.realm.RealmList
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Holds mutable per-dialog state in the fields below. Most subscriptions are added to disposables
 * from BasePresenter. The direct subscribe calls in processInstructionSelection, pictureTaken and
 * checkForPictureChanges are not added.
 */
class DamageInstructionPresenter(
    private val subZoneRepository: SubZoneRepository,
    private val instructionRepository: InstructionRepository,
    private val instructionTypeRepository: InstructionTypeRepository,
    private val instructionTypeInstructionRepository: InstructionTypeInstructionRepository,
    private val pointRepository: PointRepository,
    internal val estimationRepository: EstimationRepository,
    private val estimationConfigRepository: EstimationConfigRepository,
    private val zoneRepository: ZoneRepository,
    private val errorUtils: ErrorUtils,
    private val rxEventBus: RxEventBus,
    internal val preferencesUtil: PreferencesUtil,
    apiConfigRepository: ApiConfigRepository
) : BasePresenter<DamageInstructionView>(rxEventBus, apiConfigRepository) {

    /**
     * The instruction being edited. It is null until a load finds one or a selection or picture
     * creates one. Loads, saves and picture reloads replace it with repository instances.
     */
    internal var instruction: Instruction? = null
        set(value) {
            field = value
        }

    /**
     * Set only by loadPoints, from the first queried point. Its fileId keys the estimation and AE
     * preferences.
     */
    internal var point: Point? = null
        private set

    /**
     * A null sub-zone makes processData choose the free-part or zone layout, and makes saveClicked
     * ask for a part name.
     */
    internal var subZone: SubZone? = null
        private set

    private var zone: Zone? = null
    /**
     * Filtered, sorted types shown in the picker. instructionTypeSelected and
     * instructionTypeLongClicked look items up here with first, which throws
     * NoSuchElementException for an unknown id.
     */
    private var instructionTypes: List<InstructionType> = mutableListOf()
    private var selectedInstructionType: InstructionType? = null
    /**
     * Written only when a new row is inserted, so it reflects the most recently inserted type.
     * checkNull reads it during save.
     */
    private var isReplacementType = false

    /**
     * The initial value reads only the show-AE preference, and loadPoints narrows it once a point
     * is known. When true, item labels include the AE value and selecting a type opens the AE pad.
     */
    private var selectAE = preferencesUtil.load(PreferencesUtil.KEY_SHOW_AE_DAMAGE_SELECTION, true)
    /**
     * Re-read from preferences on every loadData call. When false, processEstimationConfig does
     * nothing and the price field is cleared.
     */
    private var usePricing = false
    private var estimation: Estimation? = null
    private var estimationConfig: EstimationConfig? = null
    /**
     * These three flags are set to true by processInstruction and then passed to the layout
     * methods called from processData.
     */
    private var showDeleteButton = false
    private var showPictureIcon = false
    private var showCommentIcon = false
    private var useSubZones: Boolean = true

    /**
     * Working list for pictureTaken. It is seeded from instruction.pictures on the first capture,
     * so earlier pictures survive when the instruction's RealmList is replaced.
     */
    private var pictures = mutableListOf<Picture>()

    /**
     * Entry point. With isLoadingModal, all data is queried and rendered once it arrives.
     * Otherwise the fields from an earlier load are rendered again and the price recomputed,
     * without any query.
     */
    fun loadData(subZoneId: Int, pointId: Int, instructionId: Int, isLoadingModal: Boolean) {
        usePricing = preferencesUtil.load(PreferencesUtil.KEY_DAMAGES_PRICING, false)
        useSubZones = preferencesUtil.load(PreferencesUtil.KEY_USE_SUB_ZONES, true)

        if (isLoadingModal) {
            // zip emits only after each of the five sources has emitted, so every list is
            // available together. Each list is then passed to a load method that keeps only its
            // first element.
            disposables += Flowable.zip(getInstructionFlowable(instructionId, subZoneId, pointId),
                subZoneRepository.query(SubZoneById(subZoneId)),
                instructionTypeRepository.query(AllInstructionTypes()),
                pointRepository.query(PointById(pointId)),
                zoneRepository.query(ZoneByPoint(pointId)),
                { instructions, subZones, instructionTypes, points, zones ->
                    Quint(instructions, subZones, instructionTypes, points, zones)
                })
                .subscribe({ (instructions, subZones, instructionTypes, points, zones) ->
                    loadInstructions(instructions)
                    // The sub-zone must be set before loadInstructionTypes, because its filter
                    // reads this.subZone.
                    loadSubZones(subZones)
                    loadInstructionTypes(instructionTypes, zones)
                    loadPoints(points)
                    loadZones(zones)
                    // Runs after loadPoints because the file id comes from point, falling back to
                    // 0 when there is none. Its result arrives asynchronously, so the amount may
                    // be filled in after processData below has drawn the view.
                    this@DamageInstructionPresenter.loadEstimationAndConfig(
                        point?.fileId ?: 0)

                    // Also asynchronous. When it returns rows, it replaces the instruction's rows
                    // and may show the delete button after the first render.
                    loadInstructionTypeInstructions()

                    processData(isLoadingModal)
                }, errorUtils::onError)
        } else {
            // Reuses the fields from the previous modal load.
            processData(isLoadingModal)
            processEstimationConfig()
        }
    }

    private fun loadZones(zones: List<Zone>) {
        if (zones.isNotEmpty()) {
            zone = zones.first()
        }
    }

    /**
     * Besides taking the first point, recomputes selectAE. The file's AE preference (key formatted
     * with fileId, default true) or the point's freePart flag must be true, and the show-AE
     * preference must also be true. Example: file preference false, freePart true, show-AE true
     * gives true. An empty list leaves point and selectAE unchanged.
     */
    private fun loadPoints(points: List<Point>) {
        if (points.isNotEmpty()) {
            point = points.first()
            selectAE = (preferencesUtil.load(
                String.format(
                    PreferencesUtil.KEY_USE_AE,
                    point?.fileId
                ), true
            ) || true == point?.freePart) && preferencesUtil.load(
                PreferencesUtil.KEY_SHOW_AE_DAMAGE_SELECTION,
                true
            )
        }
    }

    /**
     * A type passes when sub-zones are used but none was loaded, or when the type lists no zones.
     * With a zone loaded, a type whose zone ids include that zone's id also passes. Example: zone
     * 7 loaded, type zones [3, 7] passes, type zones [3] fails unless the first rule applies.
     * Results are sorted by the sort selector, then by name. An empty input keeps the previous
     * list.
     */
    private fun loadInstructionTypes(
        instructionTypes: List<InstructionType>,
        zones: List<Zone>
    ) {
        if (instructionTypes.isNotEmpty()) {
            if (zones.isEmpty()) {
                this.instructionTypes = instructionTypes.filter {
                    (useSubZones && this.subZone == null) || it.zones.isEmpty()
                }.sortedWith(compareBy<InstructionType>(LoadInstructionTypesSortSelector, LoadInstructionTypesNameSelector))
            } else {
                this.instructionTypes = instructionTypes.asSequence().filter {
                    when {
                        (useSubZones && this.subZone == null) || it.zones.isEmpty() -> true
                        // The loaded zone's id must be non-null here. The match depends on how
                        // RealmInt compares.
                        it.zones.isNotEmpty()
                                && it.zones.contains(RealmInt(zones.first().id!!)) -> true
                        else -> false
                    }
                }.sortedWith(compareBy<InstructionType>(LoadInstructionTypesSortSelector, LoadInstructionTypesNameSelector)).toList()
            }
        }
    }

    /**
     * Queries only for an instruction with an id. Matching rows are copied into a new RealmList
     * assigned to the instruction. An empty result leaves the rows and the delete button
     * untouched.
     */
    private fun loadInstructionTypeInstructions() {
        instruction?.let { instruction ->
            instruction.id?.let { instructionId ->
                disposables += instructionTypeInstructionRepository.query(
                    InstructionTypeInstructionByInstructionId(
                        instructionId
                    )
                ).subscribe {
                    if (it.isNotEmpty()) {
                        val realmList = RealmList<InstructionTypeInstruction>()

                        it.forEach { instructionTypeInstruction ->
                            realmList.add(instructionTypeInstruction)
                        }

                        this.instruction!!.instructionTypeInstructions = realmList

                        if (this.instruction!!.instructionTypeInstructions.isNotEmpty()) {
                            view.showDeleteButton(false)
                        } else {
                            view.hideDeleteButton()
                        }
                    }
                }
            }
        }
    }

    private fun loadInstructions(instructions: List<Instruction>) {
        if (instructions.isNotEmpty()) {
            instruction = instructions.first()
        }
    }

    private fun loadSubZones(subZones: List<SubZone>) {
        if (subZones.isNotEmpty()) {
            subZone = subZones.first()
        }
    }

    /**
     * Hides the amount when the preference requiring a price-list selection is set, and shows it
     * otherwise.
     */
    fun showAndHideAmount() {
        if (preferencesUtil.load(PreferencesUtil.KEY_PRICELIST_SELECTION_REQUIRED, false)) {
            view.hideAmount()
        } else {
            view.showAmount()
        }
    }

    /**
     * The price-list location comes from a per-file preference (default 0), and the matching
     * config is zipped with the file's estimations. Without a config, a RealmErrorEvent with a
     * localized message is posted and the previous estimation fields stay. Otherwise the first
     * config and the first estimation (possibly null) are kept and the price is recomputed.
     */
    private fun loadEstimationAndConfig(fileId: Int) {
        val priceListType = preferencesUtil.load(
            String.format
            (PreferencesUtil.KEY_FILE_SELECTED_LOCATION, fileId),
            0
        )

        disposables += Flowable.zip(estimationConfigRepository.query(
            EstimationConfigByLocation(
                priceListType
            )
        ),
            estimationRepository.query(EstimationByFile(fileId)),
            BiFunction { estimationConfigs: List<EstimationConfig>, estimations: List<Estimation> ->
                Pair(
                    estimationConfigs, estimations
                )
            }).subscribe({ (estimationConfigs, estimations) ->
            if (estimationConfigs == null || estimationConfigs.isEmpty()) {
                rxEventBus.post(
                    RealmErrorEvent(
                        view.getString(R.string.estimation_config_not_found)
                    )
                )
            } else {
                estimationConfig = estimationConfigs.first()
                estimation = estimations.firstOrNull()
                processEstimationConfig()
            }
        }, errorUtils::onError)
    }

    /**
     * Acts only when pricing is on and config, estimation and instruction are all present;
     * otherwise it does nothing. The calculated price is a double. Zero clears the field, and any
     * other value is multiplied by 100 and passed to round. Example: 12.5 is shown as
     * round(1250.0).
     */
    private fun processEstimationConfig() {
        if (usePricing) {
            if (estimationConfig != null) {
                if (estimation != null) {
                    instruction?.let { instruction ->
                        val estimationPrice = estimationConfig?.calculateAmountFor(
                            estimation!!,
                            instruction
                        )

                        // A non-null amountRaw marks a manually entered amount, so the field stays
                        // editable and the reset control is shown.
                        if (instruction.amountRaw != null) {
                            view.enableAmountField()
                        }

                        if (estimationPrice == 0.0) {
                            view.clearAmount()
                        } else {
                            view.showAmount(round(estimationPrice!! * 100))
                        }

                        if (instruction.amountRaw != null) {
                            view.showAmountReset()
                        } else {
                            view.hideAmountReset()
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the AE values picked on the pad into this type's row. A non-zero smart repair clears
     * the other three; otherwise smart repair is cleared. Example: disassembly 1, paint 2, body
     * work 3, smart repair 0 stores those three values and 0. The price is then recomputed, the
     * picker item rebuilt, and the instruction updated in the repository.
     */
    fun aeSelected(instructionTypeId: Int, selectedAE: SelectAEPresenter.SelectedAE) {
        val (disassembly, paint, bodyWork, smartRepair) = selectedAE
        instruction?.let { instruction ->
            try {
                // first throws when no row has this type id. The catch below turns that into a
                // no-op, so nothing is changed or saved.
                val instructionTypeInstruction =
                    instruction.instructionTypeInstructions.first {
                        it.instructionType?.id == instructionTypeId
                    }

                if (smartRepair != 0) {
                    instructionTypeInstruction.smartRepair = smartRepair
                    instructionTypeInstruction.bodyWork = 0
                    instructionTypeInstruction.disassembly = 0
                    instructionTypeInstruction.paint = 0
                } else {
                    instructionTypeInstruction.bodyWork = bodyWork
                    instructionTypeInstruction.disassembly = disassembly
                    instructionTypeInstruction.paint = paint
                    instructionTypeInstruction.smartRepair = 0
                }

                processEstimationConfig()

                view.updateInstructionType(
                    Item().createItem(
                        instructionTypeInstruction.instructionType!!,
                        instructionTypeInstruction,
                        selectAE,
                        view
                    )
                )
                disposables += instructionRepository
                    .update(instruction).subscribe()
            } catch (ignored: NoSuchElementException) {
                // do nothing
            }
        }
    }

    /**
     * Opens the AE pad only for a type that is already selected.
     */
    fun instructionTypeLongClicked(item: Item) {
        instructionTypes.first { it.id == item.id }.also {
            if (item.isSelected) {
                showAePad(it)
            }
        }
    }

    /**
     * The row is inserted or removed before the price is recomputed, so the amount reflects the
     * new selection. processInstructionSelection creates the instruction if needed, which the !!
     * below relies on. When deselection leaves no rows, the delete button is hidden.
     */
    fun instructionTypeSelected(item: Item) {
        instructionTypes.first { it.id == item.id }.also { instructionType ->
            selectedInstructionType = instructionType

            processInstructionSelection(item, instructionType)
            processEstimationConfig()

            if (item.isSelected) {
                view.hideSelectInstructionError()
                view.showDeleteButton(false)

                if (selectAE) {
                    showAePad(selectedInstructionType!!)
                }
            } else if (instruction!!.instructionTypeInstructions.size == 0) {
                view.hideDeleteButton()
            }
        }
    }

    /**
     * Queries by id only when there is no sub-zone id and an instruction id is given. Example:
     * instruction 5 with sub-zone 0 queries by id; instruction 5 with sub-zone 3 queries by
     * sub-zone 3 and the point.
     */
    private fun getInstructionFlowable(
        instructionId: Int,
        subZoneId: Int,
        pointId: Int
    ): Flowable<List<Instruction>> {
        return if (subZoneId == 0 && instructionId != 0) {
            instructionRepository.query(InstructionById(instructionId))
        } else {
            instructionRepository.query(InstructionBySubZoneAndPoint(subZoneId, pointId))
        }
    }

    /**
     * Shows the loaded instruction's comment, factor, part name, price and pictures, and sets the
     * icon and delete flags used by processData. Returns the instruction, or null when none is
     * loaded; processData then shows an empty description.
     */
    private fun processInstruction(isLoadingModal: Boolean): Instruction? {
        if (instruction != null) {
            instruction?.let { instruction ->
                if (instruction.id != null) {
                    showDeleteButton = true
                }

                if (instruction.comment?.isNotEmpty() == true) {
                    view.showComment(instruction.comment ?: "")
                    showCommentIcon = true
                }

                if (instruction.factor != null) {
                    view.showFactor(instruction.factor.toString())
                }

                if (instruction.partName != null) {
                    view.showPart(instruction.partName ?: "")
                }

                if (usePricing) {
                    view.showPrice(instruction.partsRaw)
                } else {
                    view.clearPrice()
                }

                // With neither pictures nor rows, the delete button is hidden.
                if (instruction.pictures.isNotEmpty()) {
                    view.showPictures(instruction.pictures)
                    showPictureIcon = true
                } else if (this.instruction!!.instructionTypeInstructions.size == 0) {
                    view.hideDeleteButton()
                }

                // The summary of selected type names is rendered here only in modal mode.
                if (isLoadingModal) {
                    view.showInstructionTypesDescription(
                        instructionTypesToSummation(instruction
                            .instructionTypeInstructions
                            .mapNotNull {
                                it.instructionType
                            }),
                        false
                    )
                }
            }
        } else {
            instruction = null
        }

        return instruction
    }

    /**
     * Renders in a fixed order: price input, picker items, then instruction details. Next comes
     * the layout for the location: no sub-zone and no zone means a free part, a zone alone uses
     * the zone name, and anything else uses the sub-zone layout. It ends with dataLoaded and the
     * modal-dependent toggles.
     */
    private fun processData(isLoadingModal: Boolean) {
        if (usePricing && isViewAttached) {
            view.showPriceInput()
        } else {
            view.hideAmount()
        }

        view.showInstructionTypeInstructions(
            instructionTypes.instructionTypesToItems(
                instruction,
                selectAE,
                view
            )
        )

        // A null result means there is no instruction, so the description line is cleared.
        if (processInstruction(isLoadingModal) == null) {
            view.showInstructionTypesDescription("", false)
        }

        when {
            subZone == null && zone == null -> processDataFreePart(showDeleteButton)
            subZone == null && zone != null -> processDataZone(showDeleteButton)
            else -> processDataSubZone(
                isLoadingModal,
                showCommentIcon,
                showPictureIcon,
                showDeleteButton
            )
        }

        view.dataLoaded()

        view.hideArrowAndShowCamera(isLoadingModal)
        view.showContentAndButtons(isLoadingModal)
    }

    /**
     * Keeps the rows in step with the picker. It creates the instruction if needed and adds an
     * ACTION_INSERT row when an unlisted type is selected. For a deselected type, it marks the row
     * ACTION_DELETE, zeroes its AE values and removes it from the list. A listed row still marked
     * for delete is switched back to insert. The instruction is passed to
     * instructionRepository.add after every selection change.
     */
    private fun processInstructionSelection(item: Item, instructionType: InstructionType) {
        if (instruction == null) {
            instruction = createInstruction()
        }
        var instructionTypeInstruction = instruction?.instructionTypeInstructions
            ?.find {
                it.instructionType?.id == item.id
            }

        // Deselecting a type that has no row changes nothing in the list.
        if (instructionTypeInstruction == null) {
            if (item.isSelected) {
                isReplacementType(instructionType)
                instructionTypeInstruction = InstructionTypeInstruction()
                instructionTypeInstruction.action = InstructionTypeInstruction.ACTION_INSERT
                instructionTypeInstruction.saved = false
                instructionTypeInstruction.instruction = instruction
                instructionTypeInstruction.instructionType = instructionType
                instruction!!.instructionTypeInstructions.add(instructionTypeInstruction)
            }
        }

        if (instructionTypeInstruction != null && !item.isSelected) {
            instructionTypeInstruction.saved = false
            instructionTypeInstruction.action = InstructionTypeInstruction.ACTION_DELETE
            instructionTypeInstruction.bodyWork = 0
            instructionTypeInstruction.paint = 0
            instructionTypeInstruction.disassembly = 0
            instructionTypeInstruction.smartRepair = 0

            instruction!!.instructionTypeInstructions.remove(instructionTypeInstruction)
        } else if (instructionTypeInstruction != null
            && instructionTypeInstruction.action == InstructionTypeInstruction.ACTION_DELETE
        ) {

            instructionTypeInstruction.saved = false
            instructionTypeInstruction.action = InstructionTypeInstruction.ACTION_INSERT
        }

        instructionRepository.add(instruction!!).subscribe()

        // The deselected item is rebuilt from the zeroed row and forced unselected, so its label
        // and check state update.
        if (instructionTypeInstruction != null && !item.isSelected) {
            view.updateInstructionType(
                Item().createItem(
                    instructionTypeInstruction.instructionType!!,
                    instructionTypeInstruction,
                    selectAE,
                    view
                ).apply { isSelected = false }
            )
        }
    }

    /**
     * Returns early when the show-AE preference is off. Otherwise it finds this type's row if it
     * already has AE values and decides whether smart-repair mode applies. That comes first from
     * another non-deleted row of this instruction, then from the estimation's other instructions,
     * and defaults to false.
     */
    private fun showAePad(instructionType: InstructionType) {
        val showAePad = preferencesUtil.load(
            PreferencesUtil.KEY_SHOW_AE_DAMAGE_SELECTION,
            true
        )

        if (!showAePad) {
            return
        }

        val selectedAEInstruction = instruction?.instructionTypeInstructions
            ?.firstOrNull {
                it.instructionType?.id == instructionType.id && it.hasSelectedAE()
            }

        // first other instruction type of this instruction that is not being deleted
        val currentInstruction = this.instruction?.instructionTypeInstructions
            ?.firstOrNull {
                it.instructionType?.id != instructionType.id
                        && it.action != InstructionTypeInstruction.ACTION_DELETE
            }

        // null when no other row exists, which leaves the decision to the estimation below. A row
        // with smart repair null or 0 yields false and stops the fallback.
        val currentSmartRepair = currentInstruction?.let { it.smartRepair != null && it.smartRepair != 0 }

        var isSmartRepair = currentSmartRepair ?: estimation?.let {
            // Only the first other instruction in the estimation is inspected, via its first
            // non-deleted row. If it has none, the result is null and the flag becomes false.
            it.instructions.filter { instruction ->
                instruction.id != this.instruction!!.id
            }
                .map { instruction ->
                    instruction.instructionTypeInstructions.firstOrNull {
                        it.action != InstructionTypeInstruction.ACTION_DELETE
                    }
                }
                .firstOrNull()
                ?.let { it.smartRepair != null && it.smartRepair != 0 }
        }

        // After 200 ms on the main thread, ShowAePadSelectionCallback receives the found row, this
        // presenter, the type and the smart-repair flag, boxed in a Ref.ObjectRef.
        disposables += Flowable.timer(
            200,
            TimeUnit.MILLISECONDS,
            AndroidSchedulers.mainThread()
        ).subscribe(
            ShowAePadSelectionCallback(selectedAEInstruction, this, instructionType, Ref.ObjectRef<Boolean>().apply { element = isSmartRepair ?: false }),
            ShowAePadErrorHandler(errorUtils)
        )
    }

    /**
     * Used when neither a sub-zone nor a zone is loaded. It adds the part-name input that
     * saveClicked then requires to be filled.
     */
    private fun processDataFreePart(showDeleteButton: Boolean) {
        view.showTitle(view.getString(R.string.damages_free_part_title))
        view.showPartsInput()
        processDataDialog(showDeleteButton)
    }

    /**
     * Reads the confirm-pictures preference (default false). openPictures and
     * checkForPictureChanges branch on it.
     */
    private fun showConfirmWindow(): Boolean =
        preferencesUtil.load(PreferencesUtil.KEY_CONFIRM_PICTURES, false)

    /**
     * With confirmation on, the camera opens directly. Otherwise the view is asked to listen for
     * picture results and then open the camera.
     */
    fun openPictures() {
        if (showConfirmWindow()) {
            view.openCamera()
        } else {
            view.listenForPicturesAndOpenCamera()
        }
    }

    private fun processDataZone(showDeleteButton: Boolean) {
        view.showTitle(zone?.getNameTranslated() ?: "")
        processDataDialog(showDeleteButton)
    }

    /**
     * Builds a string-resource name from the damage detail name. Spaces become underscores, <
     * becomes less and > becomes greater, with damages_ prefixed. Example: "a < b" becomes
     * damages_a_less_b. The detail's name must be non-null.
     */
    private fun processDataDialog(showDeleteButton: Boolean) {
        view.hideInstructionTypesDescription(false)

        point?.damageDetail?.let { damageDetail ->
            view.showDamageDetail(
                view.getStringByName(
                    "damages_" + damageDetail.name!!.replace(" ", "_")
                        .replace("<", "less")
                        .replace(">", "greater")
                )
            )
        }

        if (showDeleteButton) {
            view.showDeleteButton(false)
        }
    }

    /**
     * Each icon is shown or hidden according to the flags from processInstruction. The title falls
     * back to --- when the sub-zone has no name.
     */
    private fun processDataSubZone(
        isLoadingModal: Boolean,
        showCommentIcon: Boolean,
        showPictureIcon: Boolean,
        showDeleteButton: Boolean
    ) {
        view.showTitle(subZone?.name?.firstToUpperCase() ?: "---")

        if (showCommentIcon) {
            view.showCommentIcon(false)
        }

        if (showPictureIcon) {
            view.showPictureIcon(false)
        }

        if (!showCommentIcon) {
            view.hideCommentIcon()
        }

        if (!showPictureIcon) {
            view.hidePictureIcon()
        }

        if (showDeleteButton) {
            view.showDeleteButton(isLoadingModal)
        }

        view.hideInstructionTypesDescription(true)
    }

    /**
     * Sets the flag when displayNl, name or displayFr, with the first letter lowercased, equals
     * the fixed word compared for that field; otherwise it resets the flag.
     */
    private fun isReplacementType(instructionType: InstructionType) {
        isReplacementType = instructionType.displayNl?.decapitalize() == "vervangen"
            || instructionType.name?.decapitalize() == "replace"
            || instructionType.displayFr?.decapitalize() == "remplacer"
    }

    /**
     * The new instruction has no id, so deleteInstruction ignores it and processInstruction does
     * not show the delete button for it.
     */
    private fun createInstruction(): Instruction {
        val instruction = Instruction()
        instruction.point = point
        instruction.subZone = subZone
        return instruction
    }

    /**
     * Passes the negation of isReplacementType to view.canBeNull.
     */
    private fun checkNull() {

        if (isReplacementType) {
            view.canBeNull(false)
        } else {
            view.canBeNull(true)
        }
    }

    /**
     * Fails with the select error when there is no instruction or every row is marked for delete.
     * That includes having no rows, since all is true on an empty list. A free part with an empty
     * part name fails with the no-part error. The amount is set before validation: a manual amount
     * comes from the view, otherwise the AE sums are multiplied by the factor.
     */
    fun saveClicked() {
        instruction?.let { instruction ->
            val noneSelected = instruction.instructionTypeInstructions.all {
                it.action == InstructionTypeInstruction.ACTION_DELETE
            }
            val comment = view.getComment()
            val factor = view.getFactor()
            val part = if (subZone == null) view.getPart() else null

            if (usePricing) {
                checkNull()
                instruction.partsRaw = view.getPricing()
            }

            if (view.isEtAmountEnabled()) {
                instruction.amountRaw = view.getAmount()
            } else {
                val bodyWork = instruction.instructionTypeInstructions.sumByDouble {
                    // Every row's AE fields must be non-null here; a null throws.
                    it.bodyWork!!.toDouble()
                }
                val disassembly = instruction.instructionTypeInstructions.sumByDouble {
                    it.disassembly!!.toDouble()
                }
                val paint = instruction.instructionTypeInstructions.sumByDouble {
                    it.paint!!.toDouble()
                }
                val smartRepair = instruction.instructionTypeInstructions.sumByDouble {
                    it.smartRepair!!.toDouble()
                }

                // Uses the factor already stored on the instruction; the factor typed into the
                // field is applied only after validation below. Example: body work 2, paint 3,
                // disassembly 1, smart repair 0 with factor 1.5 gives 9.0. A null factor gives a
                // null amount.
                val factorDouble = instruction.factor
                instruction.amount =
                    if (factorDouble == null) null else (smartRepair + bodyWork + disassembly + paint) * factorDouble
            }

            if (noneSelected) {
                view.showSelectInstructionError()
                return
            } else if (subZone == null && zone == null && (part == null || part.isEmpty())) {
                view.showNoPartError()
                return
            } else {
                // A blank comment does not overwrite the stored comment, and a non-numeric factor
                // keeps the old factor.
                if (comment.trim().isNotEmpty()) {
                    instruction.comment = comment
                }

                if (factor.isDouble()) {
                    instruction.factor = factor.toDouble()
                }

                if (part != null) {
                    instruction.partName = part
                }
                // Saves the instruction, replaces the field with the saved instance, and reloads
                // the file's estimation. The instruction is added to the first estimation unless
                // it already lists it.
                disposables += instructionRepository.add(instruction)
                    .concatMap { savedInstruction ->
                        this.instruction = savedInstruction
                        // concatMap keeps the order: the save completes before the estimation
                        // query, and the query completes before SaveClickedEstimationMapper runs.
                        // The mapper receives the instruction object captured before the save,
                        // together with this presenter.
                        estimationRepository.query(
                            EstimationByFile
                                (point?.fileId ?: 0)
                        )
                    }
                    .concatMap(SaveClickedEstimationMapper(instruction, this))
                    .subscribe({
                        // The event carries the sub-zone id, or 0 when there is no sub-zone.
                        rxEventBus.post(SubZoneSavedEvent(subZone?.id ?: 0))
                        view.close()
                    }, errorUtils::onError)
            }
        } ?: view.showSelectInstructionError()
    }

    /**
     * Sorts by the sort selector and then by name, uppercases each name's first letter, and joins
     * them with ", ". Example: two types translated as paint and replace give "Paint, Replace" if
     * they sort in that order.
     */
    private fun instructionTypesToSummation(instructionTypes: List<InstructionType>): String {
        return instructionTypes.sortedWith(compareBy<InstructionType>(InstructionTypeSortSelector, InstructionTypeNameSelector))
            .map {
                it.getNameTranslated()?.firstToUpperCase()
            }.joinToString(", ")
    }

    /**
     * A point with no sub-zone and no saved instruction is removed once no instruction references
     * it. Any other point has its remarks rebuilt and updated. Without a point nothing is written.
     * The subscriber then closes the view, hides the controls, and refreshes the icons and
     * description from the instruction.
     */
    fun closing() {
        disposables += when {
            subZone == null && instruction?.id == null && point != null -> {
                instructionRepository.query(InstructionByPoint(point?.id ?: 0))
                    .concatMap {
                        if (it.isEmpty()) {
                            pointRepository.remove(point!!)
                        } else {
                            // Emits a new Point so the subscriber below still runs when the point
                            // is kept.
                            Flowable.just(Point())
                        }
                    }
            }
            point != null -> {
                point!!.let { point ->
                    point.remarks = ""
                    if (estimation != null) {
                        estimation!!.instructions.filter {
                            it.point!!.id == point.id
                        }.forEach {
                            if (point.remarks!!.isNotEmpty()) point.remarks =
                                "${point.remarks}\n"
                            // For the current instruction, the in-memory comment is used instead
                            // of the stored one, so unsaved edits are included.
                            point.remarks = "${point.remarks}${if (it.id == instruction?.id) {
                                instruction?.comment ?: ""
                            } else {
                                it.comment ?: ""
                            }}"
                        }

                        // An instruction not yet listed in the estimation appends its comment
                        // last.
                        if (!estimation!!.instructions.contains(instruction)) {
                            if (point.remarks!!.isNotEmpty()) point.remarks =
                                "${point.remarks}\n"
                            point.remarks = "${point.remarks}${instruction?.comment ?: ""}"
                        }
                    }

                    pointRepository.update(point) ?: Flowable.just(Point())
                }
            }
            else -> Flowable.just(Point())
        }.subscribe({
            view.reallyClose()

            view.hideContentAndButtons()
            view.hideCameraAndShowArrow()
            view.hideDeleteButton()
            view.hideSelectInstructionError()

            // With an instruction, the icons reflect its comment and pictures and the description
            // lists its types. Without one, the title is deselected and the description cleared.
            instruction?.let { instruction ->
                if (instruction.comment?.isNotEmpty() == true) {
                    view.showCommentIcon(true)
                }
                if (instruction.pictures.isNotEmpty()) {
                    view.showPictureIcon(true)
                } else {
                    view.hidePictureIconGone()
                }

                view.showInstructionTypesDescription(
                    instructionTypesToSummation(instruction
                        .instructionTypeInstructions
                        .mapNotNull {
                            it.instructionType
                        })
                )
            } ?: run {
                view.deselectTitle()
                view.showInstructionTypesDescription("")
            }
        }, errorUtils::onError)
    }

    @SuppressLint("CheckResult")
    fun checkForPictureChanges() {
        // Picks the query by instruction id, else by point id, else by sub-zone id, skipping ids
        // of 0. Without any id nothing is queried.
        val flowable = when {
            instruction?.id != null -> instruction?.id!!.let {
                instructionRepository.query(
                    InstructionById(
                        it
                    )
                )
            }
            point?.id != null && point?.id != 0 -> point?.id!!.let {
                instructionRepository.query(
                    InstructionByPoint(
                        it
                    )
                )
            }
            subZone?.id != null && subZone?.id != 0 -> subZone?.id!!.let {
                instructionRepository.query(
                    InstructionBySubZone(
                        it
                    )
                )
            }
            else -> null
        }

        // Without confirmation, the first result's pictures are copied into the held instruction,
        // or that result is adopted when none is held. With confirmation, the in-memory pictures
        // are shown.
        flowable?.subscribe({ instruction ->
            if (!showConfirmWindow()) {
                if (instruction.isNotEmpty()) {
                    if (this.instruction != null) {
                        this.instruction!!.pictures = RealmList()
                        this.instruction!!.pictures.addAll(instruction.first().pictures)
                    } else {
                        this.instruction = instruction.first()
                    }
                    view.showPictures(this.instruction!!.pictures)
                }
            } else if ((instruction.isEmpty() && this.instruction != null) || showConfirmWindow()) {
                view.showPictures(this.instruction?.pictures ?: emptyList())
            }
        }, errorUtils::onError)
    }

    /**
     * Removes pictures whose file no longer exists, matched by path, from both the instruction and
     * the working list, then redisplays them. The instruction must be non-null when the file is
     * gone.
     */
    fun unSavedPictureChanged(path: String) {
        if (!File(path).exists()) {
            instruction!!.pictures.removeAll { it.path == path }
            pictures.removeAll { it.path == path }
        }
        view.showPictures(instruction?.pictures ?: emptyList())
    }

    /**
     * A picture without an id opens the unsaved-picture view with its path and the instruction's
     * sub-zone id (0 if none); one with an id opens by id. The instruction must be non-null for
     * the first case.
     */
    fun pictureSelected(picture: Picture) {
        if (picture.id == null) {
            view.showUnsavedPictureView(
                instruction!!.subZone?.id ?: 0,
                picture.path ?: ""
            )
        } else {
            view.showPictureView(
                picture.id!!
            )
        }
    }

    /**
     * Reloads the instruction by point id, else by sub-zone id, else by instruction id. The first
     * result replaces the field and its pictures are redisplayed; an empty result keeps the
     * current instruction.
     */
    fun pictureChanged() {
        instruction?.let { instruction ->
            if (instruction.point?.id != 0 && instruction
                    .point?.id != null
            ) {
                disposables += instructionRepository.query(
                    InstructionByPoint(
                        instruction.point?.id ?: 0
                    )
                )
                    .subscribe({ instructionFromPoint ->
                        if (instructionFromPoint.isNotEmpty()) {
                            this.instruction = instructionFromPoint.first()
                            view.showPictures(this.instruction?.pictures ?: emptyList())
                        }
                    }, errorUtils::onError)
            } else if (instruction.subZone?.id != 0 && instruction
                    .subZone?.id != null
            ) {
                disposables += instructionRepository.query(
                    InstructionBySubZone(
                        instruction.subZone?.id ?: 0
                    )
                )
                    .subscribe({ instructionFromSubZone ->
                        if (instructionFromSubZone.isNotEmpty()) {
                            this.instruction = instructionFromSubZone.first()
                            view.showPictures(this.instruction?.pictures ?: emptyList())
                        }
                    }, errorUtils::onError)
            } else if (this.instruction?.id != null) {
                disposables += instructionRepository.query(
                    InstructionById(
                        this.instruction?.id!!
                    )
                )
                    .subscribe({ instructionFromInstruction ->
                        if (instructionFromInstruction.isNotEmpty()) {
                            this.instruction = instructionFromInstruction.first()
                            view.showPictures(this.instruction?.pictures ?: emptyList())
                        }
                    }, errorUtils::onError)
            }
        }
    }

    /**
     * Works in two steps. A call with confirmed false only shows the confirmation dialog. A call
     * with true removes the instruction, waits 200 ms on the main thread, clears the field, posts
     * SubZoneDeletedEvent (0 and --- when there is no sub-zone) and closes the view. Instructions
     * without an id are ignored.
     */
    fun deleteInstruction(confirmed: Boolean = false) {
        if (instruction?.id != null) {
            if (confirmed.not()) {
                view.showDialogDeleteInstruction()
                return
            }
            instruction?.let { instruction ->
                disposables += instructionRepository.remove(instruction)
                    .delay(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe({ deletedInstruction ->
                        this.instruction = null
                        view.hideDeleteButton()
                        rxEventBus.post(SubZoneDeletedEvent(
                            subZone?.id ?: 0, subZone?.name ?: "---"
                        ))
                        view.close()
                    }, errorUtils::onError)
            }
        }
    }

    /**
     * Writes the detail to both the instruction's point and the presenter's point, so either
     * reference read later has it. It then redraws the detail, showing the delete button only for
     * an instruction with an id.
     */
    fun damageDetailSelected(selectedDamageDetails: DamageDetails?) {
        instruction?.point?.damageDetail = selectedDamageDetails
        point?.damageDetail = selectedDamageDetails

        processDataDialog(null != instruction?.id)
    }

    fun changeDamageDetailClicked() {
        view.showDamageDetailView(point?.id ?: 0)
    }

    /**
     * A stored value counts as manual, so processEstimationConfig keeps the field enabled and the
     * reset shown.
     */
    fun amountChanged(priceAmount: Long?) {
        instruction?.amountRaw = priceAmount
        view.showAmountReset()
    }

    fun amountResetClicked() {
        // Sets null, so the amount is no longer treated as manually entered.
        instruction?.amountRaw = null
        processEstimationConfig()
    }

    /**
     * Accepts a comma as decimal separator: "1,5" becomes 1.5. Non-numeric input stores 1.0. The
     * price is recomputed with the new factor.
     */
    fun factorChanged(factor: String) {
        val subFactor = factor.replace(",", ".")
        instruction?.factor = if (subFactor.isDouble()) {
            subFactor.toDouble()
        } else {
            1.0 // default factor if the input is not a number
        }
        processEstimationConfig()
    }

    /**
     * Builds a Picture from the file with categoryNr 2 and merges it into the working list, which
     * is seeded from the instruction on first use and skips an equal picture. It then replaces the
     * instruction's RealmList with that list, passes the instruction to instructionRepository.add,
     * and calls openCamera again.
     */
    @SuppressLint("CheckResult")
    fun pictureTaken(filePath: String) {
        if (instruction == null) {
            instruction = createInstruction()
        }
        val fileFromPath = File(filePath)
        val picture = Picture()
        picture.name = fileFromPath.name
        picture.path = fileFromPath.absolutePath
        picture.categoryNr = 2
        if (pictures.isEmpty() && instruction!!.pictures.isNotEmpty()) {
            pictures.addAll(instruction!!.pictures)
        }
        if (!pictures.contains(picture)) {
            pictures.add(picture)
        }
        instruction!!.pictures = RealmList()
        instruction!!.pictures.addAll(pictures)
        instructionRepository.add(instruction!!).subscribe()
        view.openCamera()
    }

}

/**
 * Pairs each type with the instruction's row of the same type id, if any. With no instruction,
 * every item gets no row and is unselected.
 */
fun List<InstructionType>.instructionTypesToItems(
    instruction: Instruction?,
    withAe: Boolean,
    view: MvpView
) = map { instructionType ->
    Item().createItem(
        instructionType,
        instruction?.let { instruction ->
            instruction.instructionTypeInstructions?.find { instructionTypeInstruction ->
                instructionTypeInstruction.instructionType?.id == instructionType.id
            }
        },
        withAe,
        view
    )
}

/**
 * Mutates and returns this Item. The label is the translated name with its first letter
 * uppercased. With withAe it also gets ": ", the row's ae value (or --- without a row) and the
 * localized AE string. The item counts as selected only when a row exists that is not marked
 * ACTION_DELETE.
 */
fun Item.createItem(
    instructionType: InstructionType,
    instructionTypeInstruction: InstructionTypeInstruction?, withAe: Boolean,
    view: MvpView
) = apply {
    id = instructionType.id
    text = if (withAe) {
        "${instructionType.getNameTranslated()?.firstToUpperCase()}: ${instructionTypeInstruction?.ae ?: "---"} ${view.getString(
            R.string.ae
        )}"
    } else {
        instructionType.getNameTranslated()?.firstToUpperCase()
    }
    isSelected = instructionTypeInstruction != null
            && instructionTypeInstruction.action != InstructionTypeInstruction.ACTION_DELETE
}
