/*
 * Drives a screen that lists the instructions recorded for one damage point, grouped by sub-zone.
 * loadData either reads the point, its zone and its instructions one after another from the
 * repositories, or reuses the sub-zones already cached. Each sub-zone is sorted by name and pushed
 * to the view with flags and a summary of its saved instruction types. When the stream completes,
 * a pending sub-zone can be opened and the scroll position restored. Event-bus subscriptions made
 * in attachView keep the cached instructions in step with sub-zones saved or deleted on another
 * screen, and checkInstructions writes the comments into the point's remarks.
 */
package com.brivimex.inspector3.ui.damageinstructions

import com.brivimex.inspector3.data.api.repository.ApiConfigRepository
import com.brivimex.inspector3.data.model.DamageDetails
import com.brivimex.inspector3.data.model.Instruction
import com.brivimex.inspector3.data.model.InstructionType
import com.brivimex.inspector3.data.model.Point
import com.brivimex.inspector3.data.model.SubZone
import com.brivimex.inspector3.data.model.Zone
import com.brivimex.inspector3.data.repository.InstructionRepository
import com.brivimex.inspector3.data.repository.PointRepository
import com.brivimex.inspector3.data.repository.SubZoneRepository
import com.brivimex.inspector3.data.repository.ZoneRepository
import com.brivimex.inspector3.data.specifications.instruction.InstructionByPoint
import com.brivimex.inspector3.data.specifications.instruction.InstructionBySubZoneAndPoint
import com.brivimex.inspector3.data.specifications.point.PointById
import com.brivimex.inspector3.data.specifications.subzone.SubZoneByZone
import com.brivimex.inspector3.data.specifications.zone.ZoneById
import com.brivimex.inspector3.ui.base.BasePresenter
import com.brivimex.inspector3.ui.damageinstruction.SubZoneDeletedEvent
import com.brivimex.inspector3.ui.damageinstruction.SubZoneSavedEvent
import com.brivimex.inspector3.utils.ErrorUtils
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.RxEventBus
import com.brivimex.inspector3.utils.firstToUpperCase
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class DamageInstructionsPresenter(
    private val instructionRepository: InstructionRepository,
    private val zoneRepository: ZoneRepository,
    private val subZoneRepository: SubZoneRepository,
    private val pointRepository: PointRepository,
    private val errorUtils: ErrorUtils,
    private val rxEventBus: RxEventBus,
    private val preferencesUtil: PreferencesUtil,
    apiConfigRepository: ApiConfigRepository
) : BasePresenter<DamageInstructionsView>(rxEventBus, apiConfigRepository) {

    /**
     * Null until loadData with loadPoint set finds the point; every action method does nothing or
     * falls back to id 0 while it is null.
     */
    private var point: Point? = null
    /**
     * Sub-zone to open once the list has loaded; 0 means none, and it is reset to 0 after it has
     * been opened once.
     */
    private var subZoneId: Int = 0
    private var zone: Zone? = null
    private var subZones: List<SubZone>
    private var instructions: List<Instruction>
    /**
     * Read from preferences on every loadData call, defaulting to true; it decides whether
     * sub-zones are listed and which empty-state dialog appears.
     */
    private var selectSubZones = true
    /**
     * Held until the sub-zone stream completes, then applied once and cleared.
     */
    private var scrollPosition: Int? = null

    init {
        // Mutable lists: entries are replaced and removed in place later on
        subZones = ArrayList()
        instructions = ArrayList()
    }
    override fun attachView(mvpView: DamageInstructionsView) {
        super.attachView(mvpView)

        // A saved sub-zone triggers a reload of its instructions so the cache and the row both
        // show the new state.
        disposables += rxEventBus.filteredObservable(SubZoneSavedEvent::class.java)
            .subscribe ({ instructionSaved(it.subZoneId) }, errorUtils::onError)

        disposables += rxEventBus.filteredObservable(SubZoneDeletedEvent::class.java)
            .subscribe ({ instructionDeleted(it.name, it.subZoneId) }, errorUtils::onError)
    }

    fun loadData(pointId: Int, subZoneId: Int, scrollPosition: Int?, loadPoint: Boolean) {
        this.scrollPosition = scrollPosition
        this.selectSubZones = preferencesUtil.load(PreferencesUtil.KEY_USE_SUB_ZONES, true)
        // Without a point reload, the cached subZones list is replayed and subZoneId keeps its
        // earlier value.
        if (loadPoint) {
            this.subZoneId = subZoneId
            // concatMap keeps the steps in order: point, then zone, then instructions, each query
            // using ids from the step before, or 0 if no point was found.
            disposables += pointRepository.query(PointById(pointId))
                .doOnNext { if (!it.isEmpty()) {
                    point = it[0]
                    processPoint()
                } }
                .concatMap { zoneRepository.query(ZoneById(point?.zoneId ?: 0)) }
                .doOnNext { if (!it.isEmpty()) zone = it[0] }
                .concatMap { instructionRepository.query(InstructionByPoint(point?.id ?: 0)) }
                .subscribe ({
                    instructions = it
                    if (zone != null) view.showTitle(zone!!.getNameTranslated())
                    if (selectSubZones) processSubZones(loadSubZones())
                }, errorUtils::onError)
        } else {
            if (selectSubZones) processSubZones(Flowable.just(subZones).flatMapIterable { zones -> zones })
            processPoint()
        }
    }

    private fun processPoint() {
        point?.damageDetail?.let {
            // Builds a string resource name from the detail name, for example "Dent < 2 cm"
            // becomes "damages_Dent_less_2_cm".
            val detail = view.getStringByName("damages_" + it.name!!.replace(" ", "_").replace("<", "less").replace(">", "greater"))
            view.showDamageDetail(detail)
        }
    }

    /**
     * Caches the full list before flattening it, so a later loadData without a point reload can
     * replay it.
     */
    private fun loadSubZones(): Flowable<SubZone> {
        return subZoneRepository.query(SubZoneByZone(point?.zoneId ?: 0))
            .doOnNext { subZones = it }
            .concatMapIterable { it }
    }

    /**
     * Merges the reloaded instructions into the cache: an empty cache takes them all, a first item
     * found by Instruction equality replaces its entry in place, and otherwise the whole list is
     * appended.
     */
    private fun reloadInstruction(subZoneId: Int): Flowable<List<Instruction>> =
        instructionRepository.query(
            InstructionBySubZoneAndPoint(
                subZoneId,
                point?.id ?: 0
            )
        )
            .doOnNext {
                if (it.isNotEmpty()) {
                    if (instructions.isEmpty()) {
                        instructions = instructions.plus(it)
                    } else {
                        val id = instructions.indexOf(it[0])
                        if (id != -1) {
                            (instructions as ArrayList<Instruction>)[id] = it[0]
                        } else instructions =
                            instructions.plus(it)
                    }
                }
            }


    fun subZoneClicked(subZoneId: Int) {
        view.showSubZoneView(subZoneId, point?.id ?: 0)
    }

    private fun processSubZones(subZones: Flowable<SubZone>) {
        disposables += subZones
            .map { it.apply { name = it.name?.firstToUpperCase() } }
            .sorted { a, b -> a.name!!.compareTo(b.name!!) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    var summary = ""
                    // Only the first cached instruction for this sub-zone is used for the row.
                    val instruction = instructions.firstOrNull { i -> i.subZone?.id == it.id }
                    if (instruction != null) {
                        summary =
                            instructionTypesToSummation(instruction.instructionTypeInstructions.filter { i -> i.saved }.mapNotNull { i -> i.instructionType })
                    }
                    // A row shows comment and picture flags only when its instruction has at least
                    // one type entry.
                    val enabled = instruction != null && instruction.instructionTypeInstructions.isNotEmpty()

                    view.addSubZone(
                        it.id ?: 0,
                        it.name?.firstToUpperCase() ?: "---",
                        instruction?.comment?.trim()?.isNotEmpty()
                            ?: false && (enabled),
                        instruction?.pictures?.isNotEmpty() == true && (enabled),
                        summary
                    )
                },
                errorUtils::onError,
                {
                    // The pending sub-zone opens 100 ms after the list is built, on the main
                    // thread, and the id is cleared so it does not open again.
                    if (subZoneId != 0) {
                        disposables += Flowable.timer(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                            .subscribe({
                                subZoneClicked(subZoneId)
                                subZoneId = 0
                            }, errorUtils::onError)
                    }
                    if (scrollPosition != null) {
                        view.restoreScrollPosition(scrollPosition!!)
                        scrollPosition = null
                    }
                }
            )
    }

    /**
     * Orders by sort value, then translated name, and joins with commas; for example "paint" at
     * sort 2 and "dent" at sort 1 give "Dent, Paint".
     */
    private fun instructionTypesToSummation(instructionTypes: List<InstructionType>): String =
        instructionTypes
            .sortedWith(compareBy({ it.sort }, { it.getNameTranslated() }))
            .map { i -> i.getNameTranslated()?.firstToUpperCase() }
            .joinToString(", ")

    /**
     * Three outcomes: a dialog when no instruction has a type entry with an id, closing without
     * saving when none has a comment, or saving the comments as remarks and then closing.
     */
    fun checkInstructions() {
        point?.let { point ->
            val preFilteredInstructions = instructions.filter { i ->
                i.instructionTypeInstructions.size > 0 && i.instructionTypeInstructions.any { it.id != null }
            }
            if (preFilteredInstructions.isEmpty()) {
                if (selectSubZones) {
                    view.showNoSubzonesDialog()
                } else {
                    view.showNoInstructionsDialog()
                }
                return
            }
            val filteredInstructions = instructions.filter { i -> !i.comment.isNullOrEmpty() }
            if (filteredInstructions.isEmpty()) {
                view.close()
                return
            }
            // Remarks are rebuilt from scratch so earlier text is replaced; comments "A" and "B"
            // give "A\nB".
            point.remarks = ""
            filteredInstructions.forEach {
                if (!point.remarks.isNullOrEmpty()) {
                    point.remarks += "\n"
                    point.remarks += it.comment
                } else {
                    point.remarks = it.comment
                }
            }
            disposables += pointRepository.update(point)
                .subscribe(
                    {
                        // The update can finish after the view has gone, so close is only called
                        // while it is still attached.
                        if(isViewAttached){
                            view.close()
                        }
                    }, {errorUtils.onError(it)}
                )
        }
    }

    /**
     * Removes the point at once, without the confirmation step that removePoint asks for.
     */
    fun deletePointAndClose() {
        point?.let { point ->
            disposables += pointRepository.remove(point)
                .subscribe(
                    { view.closeCancelled(it.position) },
                    { errorUtils.onError(it) }
                )
        }
    }

    /**
     * Called first with false to ask the user, then with true to remove the point.
     */
    fun removePoint(confirmed: Boolean) {
        if (confirmed) {
            point?.let { point ->
                disposables += pointRepository.remove(point)
                    .subscribe(
                        { view.closeCancelled(it.position) },
                        { errorUtils.onError(it) }
                    )
            }
        } else {
            view.showDeleteDialog()
        }
    }

    fun editDamageDetailClicked() {
        point?.id?.let { view.showSelectDamageDetailDialog(it) }
    }

    /**
     * A null selection leaves the current detail unchanged; otherwise the new detail is set on the
     * point and shown again.
     */
    fun damageDetailChanged(details: DamageDetails?)  {
        details?.let { point?.damageDetail = it
            processPoint() }
    }

    /**
     * Only the first reloaded instruction refreshes its row, with the same flag rules as when the
     * list is first built.
     */
    private fun instructionSaved(subZoneId: Int) {
        disposables += reloadInstruction(subZoneId).subscribe ({ list ->
            list.firstOrNull()?.let { instruction ->
                val instructionTypesOs = instructionTypesToSummation(instruction.instructionTypeInstructions.filter { i -> i.saved }.mapNotNull { it.instructionType })
                view.showSubZone(
                    instruction.subZone?.id ?: 0, instruction.subZone?.name?.firstToUpperCase()
                        ?: "---",
                    instruction.comment?.trim()?.isNotEmpty() ?: false && instruction.instructionTypeInstructions.isNotEmpty(),
                    instruction.pictures.isNotEmpty() && instruction.instructionTypeInstructions.isNotEmpty(),
                    instructionTypesOs
                )
            }
        }, errorUtils::onError)
    }

    /**
     * Drops every cached instruction for the sub-zone, then resets its row to no comment, no
     * pictures and an empty summary.
     */
    private fun instructionDeleted(name: String, subZoneId: Int) {
        (instructions as ArrayList<Instruction>).removeAll { it.subZone?.id == subZoneId }
        view.showSubZone(subZoneId, name.firstToUpperCase(), false, false, "")
    }
}
