/*
 * Runs the damage-marking screen for one file's vehicle. loadData starts three loaders: the file,
 * the supported body types and the file's points. Each posts a marker event on the bus, and
 * attachView zips the three events so the map is set up only after all have arrived. The
 * interior/exterior switch (LEFT exterior, RIGHT interior) picks which context's points and
 * estimation instructions are shown. Taps on the map or menu create or look up a Point, then route
 * to a dialog or an instructions view. The choice depends on flags loaded from preferences and on
 * state shared across calls (points, file, estimation, openDialogSelection).
 */
package com.brivimex.inspector3.ui.damages

import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.api.repository.ApiConfigRepository
import com.brivimex.inspector3.data.model.BodyType
import com.brivimex.inspector3.data.model.Estimation
import com.brivimex.inspector3.data.model.EstimationConfig
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.InstructionTypeInstruction
import com.brivimex.inspector3.data.model.Point
import com.brivimex.inspector3.data.model.ZoneDamageSummary
import com.brivimex.inspector3.data.repository.BodyTypeRepository
import com.brivimex.inspector3.data.repository.EstimationConfigRepository
import com.brivimex.inspector3.data.repository.EstimationRepository
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.data.repository.PointRepository
import com.brivimex.inspector3.data.repository.VehicleRepository
import com.brivimex.inspector3.data.repository.ZoneRepository
import com.brivimex.inspector3.data.specifications.bodytype.AllBodyTypes
import com.brivimex.inspector3.data.specifications.estimation.EstimationByFile
import com.brivimex.inspector3.data.specifications.estimationconfig.EstimationConfigByLocation
import com.brivimex.inspector3.data.specifications.file.FileById
import com.brivimex.inspector3.data.specifications.point.PointByFile
import com.brivimex.inspector3.data.specifications.point.PointByFileAndFreePart
import com.brivimex.inspector3.data.specifications.point.PointByFileAndPosition
import com.brivimex.inspector3.data.specifications.zone.ZoneByColor
import com.brivimex.inspector3.ui.base.BasePresenter
import com.brivimex.inspector3.ui.custom.collectionitempicker.Item
import com.brivimex.inspector3.ui.custom.imagemap.ImageMapLayout
import com.brivimex.inspector3.ui.file.FilePresenter
import com.brivimex.inspector3.utils.ErrorUtils
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.RxEventBus
import com.brivimex.inspector3.utils.asInt
import com.brivimex.inspector3.utils.firstToUpperCase
import com.polyak.iconswitch.IconSwitch
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.plusAssign
import io.realm.RealmList
import java.util.concurrent.TimeUnit
import kotlin.comparisons.compareBy
import kotlin.comparisons.thenBy

class DamagesPresenter(
    bodyTypeRepository: BodyTypeRepository,
    private val fileRepository: FileRepository,
    private val vehicleRepository: VehicleRepository,
    private val zoneRepository: ZoneRepository,
    private val pointRepository: PointRepository,
    private val estimationRepository: EstimationRepository,
    private val estimationConfigRepository: EstimationConfigRepository,
    val preferencesUtil: PreferencesUtil,
    private val errorUtils: ErrorUtils,
    private val rxEventBus: RxEventBus,
    apiConfigRepository: ApiConfigRepository
) : BasePresenter<DamagesView>(rxEventBus, apiConfigRepository) {

    private val bodyTypeRepository = bodyTypeRepository
    /**
     * Holds only the body types the view reports as supported; exactly one entry hides the
     * spinner.
     */
    private var bodyTypes: List<BodyType> = ArrayList()
    /**
     * Falls back to "sedan" whenever the vehicle has no body type or the view does not support it.
     */
    private var currentBodyType: String = "sedan"
    /**
     * In-memory copy of the file's points in both contexts; zoneSelected appends to it and a
     * confirmed body-type change clears it.
     */
    private var points: List<Point> = ArrayList()
    private var estimation: Estimation? = null
    private var estimationConfig: EstimationConfig? = null
    /**
     * 0 means no id was given; loadData keeps the previous value when passed 0.
     */
    private var fileId: Int = 0
    private var file: File? = null
    private var locationId: Int = 0
    private var creating: Boolean = false
    /**
     * Per-file preference that decides whether summary item labels include the AE value.
     */
    private var selectAE: Boolean = true
    private var usePricing: Boolean = false
    private var useDamageDetails: Boolean = true
    private var useSubZones: Boolean = true
    /**
     * Set when the damage dialog is opened for a new point; damageDetailSelect reads it and resets
     * it to pick the follow-up view.
     */
    private var openDialogSelection: Boolean = false

    override fun attachView(mvpView: DamagesView) {
        super.attachView(mvpView)

        // zip emits once per set of all three events, so setup runs only after every loader has
        // posted, and again only after all three post once more.
        val loadingDisposable = Observable.zip(
            rxEventBus.filteredObservable(DamagesPresenter.FileLoaded::class.java),
            rxEventBus.filteredObservable(DamagesPresenter.BodyTypesLoaded::class.java),
            rxEventBus.filteredObservable(DamagesPresenter.PointsLoaded::class.java),
            Function3 { fileLoaded, bodyTypesLoaded, pointLoaded ->
                Triple(fileLoaded, bodyTypesLoaded, pointLoaded)
            }
        ).subscribe({ _ ->
            val vehicle = file!!.vehicle!!
            val bodyType = vehicle.bodyType ?: "sedan"

            if (isViewAttached) {
                // For example, a vehicle body type the view does not support is drawn as "sedan".
                currentBodyType = if (view.bodyTypeSupported(bodyType)) bodyType else "sedan"
                if (!view.bodyTypeSupportedInterior(currentBodyType))
                    view.hideInteriorExteriorSwitch()
                else
                    view.showInteriorExteriorSwitch()
                // Load bodyTypes into spinner
                if (bodyTypes.size == 1) {
                    view.hideBodyTypesSpinner()
                } else {
                    view.showBodyTypesSpinner(bodyTypes, currentBodyType)
                }

                // A null switch state draws neither map, but processCoordinates still treats it as
                // exterior, because checkedToInteriorExterior maps anything but RIGHT to 0.
                val interiorExterior = view.interiorExterior
                if (interiorExterior == IconSwitch.Checked.LEFT)
                    view.selectBodyTypeAndMap(currentBodyType, false)
                if (interiorExterior == IconSwitch.Checked.RIGHT)
                    view.loadInterior(currentBodyType, false)

                view.addListeners()
                processCoordinates(checkedToInteriorExterior(interiorExterior))
            }
        }, errorUtils::onError)
        disposables.add(loadingDisposable)
    }

    fun loadData(fileId: Int) {
        // Passing 0 reuses the id from an earlier call.
        if (fileId != 0)
            this.fileId = fileId

        // The selected location is stored per file under a key formatted with the file id; 0 when
        // absent.
        val locationKey = PreferencesUtil.KEY_FILE_SELECTED_LOCATION.format(this.fileId)
        locationId = preferencesUtil.load(locationKey, 0)
        usePricing = preferencesUtil.load(PreferencesUtil.KEY_DAMAGES_PRICING, false)
        // These defaults differ from the field initializers: useDamageDetails becomes false when
        // nothing is stored.
        useDamageDetails = preferencesUtil.load(PreferencesUtil.KEY_USE_DAMAGE_DETAILS, false)
        useSubZones = preferencesUtil.load(PreferencesUtil.KEY_USE_SUB_ZONES, true)

        if (usePricing) {
            if (isViewAttached)
                view.showPricingAndFreePartMenu()
        }

        // Completion order does not matter, since the zip in attachView waits for all three
        // events.
        loadFile(this.fileId)
        loadBodyTypes()
        loadPoints()

        creating = true
        loadSummary(view.interiorExterior)
    }

    private fun loadBodyTypes() {
        val bodyTypesDisposable = bodyTypeRepository.query(AllBodyTypes())
            .subscribe({
                // The filter runs when the result arrives; if the view is detached at that moment,
                // the list ends up empty.
                bodyTypes = it.filter { it -> isViewAttached && view.bodyTypeSupported(it.key) }
                rxEventBus.post(DamagesPresenter.BodyTypesLoaded())
            }, errorUtils::onError)
        disposables.add(bodyTypesDisposable)
    }

    private fun loadPoints() {
        disposables += pointRepository.query(PointByFile(fileId))
            .subscribe({
                points = it
                rxEventBus.post(DamagesPresenter.PointsLoaded())
            }, errorUtils::onError)
    }

    /**
     * Only points in the current context become markers; a missing x, y or position becomes 0, and
     * the last flag is the inverse of freePart.
     */
    private fun processCoordinates(interiorExterior: Int, animated: Boolean = false) {
        val context = interiorExteriorToContext(interiorExterior)
        val coordinates =
            points.filter { it.context == context }.map {
                ImageMapLayout.Coordinates(
                    it.x ?: 0f, it.y ?: 0f, it.position?.toInt() ?: 0, !it.freePart
                )
            }
        // Keeps the first point per position number, so two points at position 3 give one marker.
        val filteredCoordinates = coordinates.distinctBy {it.position}
        view.showCoordinates(interiorExterior, filteredCoordinates, currentBodyType, animated)
    }

    /**
     * Pairs the location's estimation config with the file's estimation; each pair may redraw the
     * summary.
     */
    fun loadSummary(checked: IconSwitch.Checked?) {
        val useAEKey = PreferencesUtil.KEY_USE_AE.format(fileId)
        selectAE = preferencesUtil.load(useAEKey, true)

        val estimationObservable = Flowable.zip(
            estimationConfigRepository.query(EstimationConfigByLocation(locationId)),
            estimationRepository.query(EstimationByFile(fileId))
        ) { t1, t2 -> Pair(t1, t2) }

        disposables += estimationObservable.subscribe({
            if (creating)
                creating = false

            // An empty config result leaves the previous config in place.
            if (it.first.isNotEmpty())
                estimationConfig = it.first.first()

            // The summary is redrawn only when an estimation exists; otherwise it is left as it
            // was.
            if (it.second.isNotEmpty()) {
                estimation = it.second.first()
                processSummary(checkedToInteriorExterior(checked))

                // Marks the file as having damages when the estimation has any instructions, saves
                // it, and posts the saved file to listeners.
                file?.let { f ->
                    val finalFile = f;
                    finalFile?.setHasDamages(estimation?.instructions?.isNotEmpty() == true)
                    disposables += fileRepository.update(finalFile)
                        .subscribe {
                            rxEventBus.post(FilePresenter.DamageChangedEvent(it))
                        }
                }
            }
        }, errorUtils::onError)
    }

    /**
     * FileLoaded is posted only when the file is found; an empty result means the setup in
     * attachView never runs.
     */
    private fun loadFile(fileId: Int) {
        val fileDisposable = fileRepository.query(FileById(fileId))
            .subscribe({ fileResult ->
                if (fileResult.isNotEmpty()) {
                    file = fileResult.first()
                    rxEventBus.post(DamagesPresenter.FileLoaded())
                }
            }, errorUtils::onError)
        disposables += fileDisposable
    }

    /**
     * Keeps instructions in the current context that have at least one type entry. Rows are sorted
     * by point position as an integer, then sub-zone name. Each row's items are sorted by type
     * sort order, then translated name.
     */
    private fun processSummary(interiorExterior: Int) {
        val context = interiorExteriorToContext(interiorExterior)

        val summaryItems = estimation?.instructions
            ?.asSequence()
            ?.filter { it.point?.context == context && it.instructionTypeInstructions.size > 0 }
            ?.map {
                ZoneDamageSummary(
                    it.point,
                    it.subZone,
                    it.instructionTypeInstructions.asSequence()
                        .sortedWith(
                            compareBy(
                                { it.instructionType?.sort },
                                { it.instructionType?.getNameTranslated() }
                            )
                        )
                        .map { createItem(it) }
                        .toList(),
                    it,
                    estimation,
                    estimationConfig
                )
            }
            ?.sortedWith(
                compareBy<ZoneDamageSummary> { it.point?.position?.let { position -> position.asInt() } }
                    .thenBy { it.subZone?.name }
            )
            ?.toList()

        // A null or empty result hides the summary.
        if (summaryItems!= null && summaryItems.isNotEmpty())
            view.showSummary(summaryItems)
        else
            view.hideSummary()
    }

    fun zoneSelected(
        color: Int,
        pixelX: Float,
        pixelY: Float,
        normalizedX: Float,
        normalizedY: Float,
        position: Int,
        fromButtonAdd: Boolean
    ) {
        val point = Point()
        point.x = pixelX
        point.y = pixelY
        // Pixel coordinates are kept as given, while normalized ones are rounded, for example 12.6
        // becomes 13.0.
        point.xSend = Math.round(normalizedX).toFloat()
        point.ySend = Math.round(normalizedY).toFloat()
        point.fileId = fileId
        point.position = position.toString()

        disposables +=
            zoneRepository.query(ZoneByColor(color))
                .concatMap {
                    if (it.isNotEmpty()) {
                        val zone = it.first()
                        // Zone 104 is always treated as interior
                        if (zone.id == 104) {
                            zone.context = "interior"
                        }
                        point.selectedZone = zone
                        point.zoneId = zone.id
                        point.context = zone.context

                        pointRepository.add(point)
                    } else
                        Flowable.just(point)
                }
                .delay(if (fromButtonAdd) 450 else 250, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe({
                    // A point in zone 104 turns damage details and sub-zones off until loadData
                    // reads the preferences again.
                    if (it.zoneId == 104) {
                        useDamageDetails = false
                        useSubZones = false
                    }
                    if (it.zoneId == null) {
                        view.removePoint(it.position ?: "")
                    } else {
                        points = points.plus(it)
                        updateFile()

                        // With damage details on, the dialog opens, and openDialogSelection is set
                        // for interior points or when sub-zones are off, so damageDetailSelect
                        // opens a single instruction. Otherwise, exterior points with sub-zones
                        // open the sub-zone list, and all others open an instruction view with
                        // instruction id 0.
                        if (useDamageDetails) {
                            if (useSubZones) {
                                if (view.interiorExterior == IconSwitch.Checked.RIGHT)
                                    openDialogSelection = true
                            } else
                                openDialogSelection = true

                            view.showSelectDamageDialog(it.id)
                        } else {
                            if (useSubZones && view.interiorExterior == IconSwitch.Checked.LEFT) {
                                view.showDamagesInstructionsView(it.id ?: 0) //Open sub-zones list
                            } else {
                                view.showDamageInstructionView(it.id, 0)
                            }
                        }
                    }
                }, errorUtils::onError)
    }

    /**
     * Marks the file's inspection as started only once; later calls return early, and the saved
     * result replaces the cached file.
     */
    private fun updateFile() {
        val f = file ?: return
        if (f.getInspectionStarted())
            return

        f.setInspectionStarted(true)
        fileRepository.update(f).subscribe({ file = it }, errorUtils::onError)
    }

    fun pointSelected(position: String, checked: IconSwitch.Checked) {
        val context = interiorExteriorToContext(checkedToInteriorExterior(checked))

        // Takes the first point at this position in the current context; if none matches,
        // firstElement completes empty and nothing opens.
        disposables += pointRepository.query(PointByFileAndPosition(fileId, position))
            .concatMapIterable { it -> it }
            .filter { it.context == context }
            .firstElement()
            .subscribe({ point ->
                if (!useSubZones) {
                    // Finds the instruction tied to this point, or uses 0 when there is none.
                    val instructionId = estimation?.instructions?.firstOrNull { it.point?.id == (point.id ?: 0) }?.id ?: 0
                    view.showDamageInstructionView(point.id, instructionId)
                } else
                    view.showDamagesInstructionsView(point.id ?: 0)
            }, errorUtils::onError)
    }

    /**
     * Marker events with no data; their arrival alone drives the zip in attachView.
     */
    class FileLoaded
    class BodyTypesLoaded
    class PointsLoaded

    internal fun createItem(itemTypeInstruction: InstructionTypeInstruction?): Item {
        // For example, an AE label reads "Paint: 2.5 AE", with "---" when ae is missing; free-part
        // points always get this form.
        val text = if (selectAE || itemTypeInstruction?.instruction?.point?.freePart == true) {
            itemTypeInstruction?.instructionType?.getNameTranslated()?.let { it.firstToUpperCase() } + ": " +
                    (itemTypeInstruction?.ae ?: "---") + " " + view.getString(R.string.ae)
        } else {
            itemTypeInstruction?.instructionType?.getNameTranslated()?.let { it.firstToUpperCase() }
        }

        // The item is keyed by instruction type id.
        return Item(itemTypeInstruction?.instructionType?.id, text, false)
    }

    fun summarySubZoneClicked(zoneDamageSummary: ZoneDamageSummary) {
        // Non-free-part exterior rows open the sub-zone instruction list when sub-zones are on;
        // other rows open their single instruction.
        if (zoneDamageSummary.point?.freePart != true && useSubZones && view.interiorExterior != IconSwitch.Checked.RIGHT) {
            val pointId = zoneDamageSummary.point?.id ?: 0
            val subZoneId = zoneDamageSummary.subZone?.id ?: 0
            view.showDamagesInstructionsView(pointId, subZoneId)
        } else {
            val pointId = zoneDamageSummary.point?.id ?: 0
            val instructionId = zoneDamageSummary.instruction?.id ?: 0
            view.showDamageInstructionView(pointId, instructionId)
        }
    }

    fun interiorExteriorCheckChanged(interiorExterior: IconSwitch.Checked?) {
        processCoordinates(checkedToInteriorExterior(interiorExterior), true)
        processSummary(checkedToInteriorExterior(interiorExterior))
    }

    /**
     * RIGHT maps to 1; LEFT and null map to 0.
     */
    private fun checkedToInteriorExterior(interiorExterior: IconSwitch.Checked?): Int {
        return if (interiorExterior == IconSwitch.Checked.RIGHT) 1 else 0
    }

    /**
     * Reuses the file's first free-part point if one exists. Otherwise it creates one numbered
     * after the last point in the current context: no points gives "1", and last position "7"
     * gives "8".
     */
    fun freePartsSelected() {
        val context = interiorExteriorToContext(checkedToInteriorExterior(view.interiorExterior))
        val contextPoints = points.filter { it.context == context }

        disposables += pointRepository.query(PointByFileAndFreePart(fileId))
            .concatMap {
                if (it.isNotEmpty()) {
                    Flowable.just(it.first())
                } else {
                    val ctx =
                        interiorExteriorToContext(view.interiorExterior?.ordinal ?: 0)

                    val point = Point()
                    point.position = if (contextPoints.isEmpty())
                        "1"
                    else
                        contextPoints.last().position?.let { position -> position.asInt() + 1 }.toString()
                    point.context = ctx
                    point.fileId = file?.id
                    point.freePart = true

                    pointRepository.add(point)
                }
            }
            .doOnNext { view.closeMenu() }
            .delay(if (usePricing) 350 else 0, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe({
                // The damage dialog opens only when details are on and the point has no damage
                // detail yet.
                if (useDamageDetails && it.damageDetail == null) {
                    openDialogSelection = true
                    view.showSelectDamageDialog(it.id)
                } else
                    view.showDamageInstructionView(it.id, 0)
            }, errorUtils::onError)
    }

    fun damagePricesSelected() {
        // The menu closes first, and the price dialog opens 350 ms later on the main thread.
        view.closeMenu()
        disposables +=
            Flowable.timer(350, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe({
                view.showDamagePriceDialog(fileId)
            }, errorUtils::onError)

    }

    /**
     * With points present, a call without confirm only asks the user. A confirmed call removes
     * every point, clears instructions and the summary, then calls itself again. Now points are
     * empty, so it saves the body type.
     */
    fun bodyTypeSelected(bt: BodyType?, confirm: Boolean) {
        if (!points.isEmpty()) {
            if (!confirm) {
                if (isViewAttached) {
                    view.showRemovePointDialog()
                }
            } else {
                disposables += pointRepository.remove(points).subscribe({
                    points = emptyList()
                    estimation?.instructions = RealmList()
                    view.removePoints()
                    view.showSummary(arrayListOf())
                    view.hideSummary()
                    bodyTypeSelected(bt, confirm)
                }, errorUtils::onError)
            }
        } else {
            // Save Body Type On Vehicle
            if (bt != null) {
                file?.vehicle?.let {
                    it.bodyType = bt.key
                    disposables += vehicleRepository.update(it).subscribe({vehicle ->
                        currentBodyType = vehicle.bodyType ?: "sedan"
                        if (isViewAttached) {
                            view.selectBodyTypeAndMap(bt.key, true)

                            if (view.bodyTypeSupportedInterior(currentBodyType))
                                view.showInteriorExteriorSwitch()
                            else
                                view.hideInteriorExteriorSwitch()
                        }
                    }, errorUtils::onError)
                }
            }
        }
    }

    fun notRemovePointsClicked() {
        // Restores the spinner to the current body type when the user declines removing points.
        view.selectBodyType(currentBodyType)
    }

    fun damageDetailSelect(instructionId: Int) {
        // openDialogSelection picks the single instruction view once and is then cleared;
        // otherwise the instruction list opens.
        if (openDialogSelection) {
            view.showDamageInstructionView(instructionId, 0)
            openDialogSelection = false
        } else
            view.showDamagesInstructionsView(instructionId)
    }

    private fun interiorExteriorToContext(ext: Int): String {
        // 0 means exterior; any other value means interior.
        return if (ext == 0) "exterior" else "interior"
    }
}
