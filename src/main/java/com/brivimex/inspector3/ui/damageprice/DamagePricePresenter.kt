/*
 * Presenter for a damage-price screen that loads a file's estimation, the pricing config for the
 * file's stored location and all price lists, then fills the view in either hour-wage or
 * price-list mode. loadData zips the three repository queries and passes the results to
 * processEstimation. processEstimation shows percentage labels, computes each amount from a user
 * override or a config-derived default, and applies the selected mode. Edit and reset handlers
 * change the cached estimation in place and refresh one field, and saveEstimation writes it back.
 * All handlers do nothing while estimation is null, so loadData must deliver data first.
 */
package com.brivimex.inspector3.ui.damageprice

import android.annotation.SuppressLint
import android.util.Log

import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.api.repository.ApiConfigRepository
import com.brivimex.inspector3.data.model.Estimation
import com.brivimex.inspector3.data.model.EstimationConfig
import com.brivimex.inspector3.data.model.Pricing
import com.brivimex.inspector3.data.repository.EstimationConfigRepository
import com.brivimex.inspector3.data.repository.EstimationRepository
import com.brivimex.inspector3.data.repository.PricingRepository
import com.brivimex.inspector3.data.specifications.estimation.EstimationByFile
import com.brivimex.inspector3.data.specifications.estimationconfig.EstimationConfigByLocation
import com.brivimex.inspector3.data.specifications.pricing.AllPricings
import com.brivimex.inspector3.ui.base.BasePresenter
import com.brivimex.inspector3.utils.ErrorUtils
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.RxEventBus
import com.brivimex.inspector3.utils.firstToUpperCase
import com.brivimex.inspector3.utils.round

import io.reactivex.Flowable
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.plusAssign

class DamagePricePresenter(
        private val estimationRepository: EstimationRepository,
        private val pricingRepository: PricingRepository,
        private val estimationConfigRepository: EstimationConfigRepository,
        private val preferencesUtil: PreferencesUtil,
        private val errorUtils: ErrorUtils,
        private val rxEventBus: RxEventBus,
        apiConfigRepository: ApiConfigRepository) : BasePresenter<DamagePriceView>(rxEventBus, apiConfigRepository) {
    /**
     * Cached estimation shared by every handler; null until loadData's zip returns a non-empty
     * list.
     */
    private var estimation: Estimation? = null
    /**
     * Config for the file's location; supplies the percentage labels and the derived default
     * amounts used when no override is set.
     */
    private var estimationConfig: EstimationConfig? = null

    /**
     * Mode indices compared against selectedIndex and against the index given to newIndexSelected.
     */
    val HOUR_WAGE = 0
    val PRICE_LIST = 1

    /**
     * Replaced by loadData; selectPriceListClicked may prepend a "none" entry to it.
     */
    private var pricings: List<Pricing> = ArrayList()

    /**
     * loadData can switch this to PRICE_LIST from the stored default but never back to HOUR_WAGE,
     * so a previous choice survives later calls.
     */
    private var selectedIndex = HOUR_WAGE

    var isPriceList: Boolean? = false
        private set

    @SuppressLint("CheckResult")
    fun loadData(reload: Boolean, fileId: Int) {
        // A file id of 0 ends the call before the view is touched.
        if (fileId == 0) return

        // The location key is formatted with the file id; 0 is used when nothing is stored.
        val location = preferencesUtil.load(String.format(PreferencesUtil.KEY_FILE_SELECTED_LOCATION, fileId), 0)
        isPriceList = preferencesUtil.load(PreferencesUtil.KEY_DEFAULT_PRICE_LIST_SELECTION, false)
        if (isPriceList as Boolean) {
            selectedIndex = PRICE_LIST
        }

        // Cached data is reused unless a reload is asked for or either object is still missing.
        if (reload || estimation == null || estimationConfig == null) {

            // Load config, price lists and estimation together before showing anything
            disposables += Flowable.zip(
                    estimationConfigRepository.query(EstimationConfigByLocation(location)),
                    pricingRepository.query(AllPricings()),
                    estimationRepository.query(EstimationByFile(fileId)),
                    Function3 { estimationConfigs: List<EstimationConfig>, pricings: List<Pricing>, estimations: List<Estimation> -> Triple(estimationConfigs, pricings, estimations) })
                    .subscribe({ (estimationConfigs, pricings, estimations) ->
                        if (estimations.isNotEmpty()) {
                            // Only the first estimation is used; an empty list leaves the previous
                            // value, possibly null.
                            estimation = estimations.first()
                        }
                        this.pricings = pricings
                        if (estimationConfigs.isNotEmpty()) {
                            estimationConfig = estimationConfigs.first()
                        }
                        processEstimation(reload)
                    }, errorUtils::onError)

        } else {
            processEstimation(reload)
        }
    }

    private fun processEstimation(reload: Boolean) {
        // Only values ending in "%" reach the view as labels, so "5%" is shown and "12.50" is
        // skipped.
        estimationConfig?.apply {
            if (paintProduct.endsWith("%")) view.showPaintProductPerc(paintProduct)
            if (antiRust.endsWith("%")) view.showAntiRustPerc(antiRust)
            if (smallMaterial.endsWith("%")) view.showSmallMaterialPerc(smallMaterial)
            if (environment.endsWith("%")) view.showEnvironmentPerc(environment)
        }

        estimation?.apply {
            // All six amounts are computed before the mode is applied, and each call also toggles
            // its field's reset button.
            val workRate = processWorkRate(this)
            val paintRate = processPaintRate(this)
            val smallMaterial = processSmallMaterial(this)
            val paintProduct = processPaintProduct(this)
            val antiRust = processAntiRust(this)
            val environment = processEnvironment(this)

            processSelectedIndex(this)
            Log.d(selectedIndex.toString(), "test2")
            // The amount fields are written only on reload; otherwise the view keeps the values it
            // already shows.
            if (reload) {
                if (selectedIndex == PRICE_LIST) view.selectIndex(selectedIndex)

                checkHourWage(workRate)

                checkHourWagePaint(paintRate)

                checkSmallMaterial(smallMaterial)

                checkPaintProduct(paintProduct)

                checkAntiRust(antiRust)

                checkEnvironment(environment)
            }
        }

        // Both calls run on every pass, even when no estimation was loaded.
        view.showView(reload)
        view.addListeners()
    }

    /**
     * Zero clears the field instead of showing 0; this writes the hour-wage field, while
     * checkWorkRate writes a separate work-rate field from the same value.
     */
    private fun checkHourWage(workRate: Long) {
        if (workRate == 0L) {
            view.clearHourWage()
        } else {
            view.showHourWage(workRate)
        }
    }

    /**
     * animate is true only when the call comes from newIndexSelected.
     */
    private fun processSelectedIndex(estimation: Estimation, animate: Boolean = false) {
        if (selectedIndex == HOUR_WAGE) {
            view.showHourWageView(animate)
            view.hidePriceListView(animate)
            checkPaintRate(processPaintRate(estimation))

            checkWorkRate(processWorkRate(estimation))
        } else if (selectedIndex == PRICE_LIST) {
            view.showPriceListView(animate)
            view.hideHourWageView(animate)
            // The estimation's pricingId is looked up among the loaded lists; an id with no match
            // is cleared on the cached estimation and "no list" is shown.
            val pricing = pricings.firstOrNull { it.id == estimation.pricingId }
            if (pricing == null) {
                this.estimation?.pricingId = null
                view.showNoPriceListSelected()
            } else {
                view.priceListSelected(pricing.name.firstToUpperCase())
            }
        }
    }

    /**
     * With no override, the config salary is multiplied by 100 and rounded, so a salary of 42.5
     * gives 4250; a missing config gives 0. With an override, the reset button shows.
     */
    private fun processWorkRate(estimation: Estimation): Long {
        return if (estimation.workRateRaw == null) {
            view.hideHourWageReset()
            (estimationConfig?.salaryFor(estimation)?.times(100))?.let { round(it) } ?: 0
        } else {
            view.showHourWageReset()
            estimation.workRateRaw ?: 0
        }
    }

    /**
     * Same pattern as processWorkRate, using the paint salary and the paint-rate reset button.
     */
    private fun processPaintRate(estimation: Estimation): Long {
        return if (estimation.paintRateRaw == null) {
            view.hideHourWagePaintReset()
            (estimationConfig?.paintSalaryFor(estimation)?.times(100))?.let { round(it) } ?: 0
        } else {
            view.showHourWagePaintReset()
            estimation.paintRateRaw ?: 0
        }
    }

    /**
     * Derived default is the config's small-material amount times 100, rounded, or 0 without a
     * config.
     */
    private fun processSmallMaterial(estimation: Estimation): Long {
        return if (estimation.smallMaterialRaw == null) {
            view.hideSmallMaterialsReset()
            (estimationConfig?.calculateSmallMaterialFor(estimation)?.times(100))?.let { round(it) } ?: 0
        } else {
            view.showSmallMaterialsReset()
            (estimation.smallMaterialRaw) ?: 0
        }
    }

    /**
     * Derived default comes from calculatePaintProductsFor, so the paint handlers call this again
     * after a paint-rate change.
     */
    private fun processPaintProduct(estimation: Estimation): Long {
        return if (estimation.paintProductRaw == null) {
            view.hidePaintProductsReset()
            (estimationConfig?.calculatePaintProductsFor(estimation)?.times(100))?.let { round(it) }
                    ?: 0
        } else {
            view.showPaintProductsReset()
            (estimation.paintProductRaw) ?: 0
        }

    }

    /**
     * Override or derived environment amount, following the same scaling by 100.
     */
    private fun processEnvironment(estimation: Estimation): Long {
        return if (estimation.environmentRaw == null) {
            view.hideEnvironmentReset()
            (estimationConfig?.calculateEnvironmentFor(estimation)?.times(100))?.let { round(it) }
                    ?: 0
        } else {
            view.showEnvironmentReset()
            (estimation.environmentRaw) ?: 0
        }
    }

    /**
     * Override or derived anti-rust amount, following the same scaling by 100.
     */
    private fun processAntiRust(estimation: Estimation): Long {
        return if (estimation.antiRustRaw == null) {
            view.hideAntiRustReset()
            (estimationConfig?.calculateAntiRustFor(estimation)?.times(100))?.let { round(it) } ?: 0

        } else {
            view.showAntiRustReset()
            (estimation.antiRustRaw) ?: 0
        }
    }

    /**
     * In hour-wage mode the flag is saved as true and pricingId is dropped. In price-list mode the
     * flag is saved as false before the check, so it is stored even when a missing pricingId stops
     * the save. The view closes only after the update succeeds.
     */
    fun saveEstimation() {
        estimation?.let { estimation ->
            if (selectedIndex == HOUR_WAGE) {
                preferencesUtil.save(String.format(PreferencesUtil.KEY_USE_AE, estimation.fileId), true)
                estimation.pricingId = null
            } else if (selectedIndex == PRICE_LIST) {
                preferencesUtil.save(String.format(PreferencesUtil.KEY_USE_AE, estimation.fileId), false)
                if (estimation.pricingId == null) {
                    view.showErrorMessage(R.string.damages_prices_no_list)
                    return
                } else {
                    estimation.workRateRaw = null
                    estimation.paintRateRaw = null
                }
            }
            disposables += estimationRepository.update(estimation).subscribe({
                view.close()
            }, errorUtils::onError)
        }
    }

    /**
     * A "none" entry with id -1 is prepended once. It is found again by its localized name, so
     * repeated clicks add no duplicate. Choosing it stores -1, which then matches this entry in
     * processSelectedIndex.
     */
    fun selectPriceListClicked() {
        val pricing = Pricing()
        pricing.name = view.getString(R.string.NONE)
        pricing.id = -1
        val pricingsWithoutNone = mutableListOf<Pricing>()

        for (item in pricings) {
            if (item.name == pricing.name) {
                view.showSelectPricingDialog(pricings)
                return
            }
        }

        pricingsWithoutNone.add(pricing)
        pricingsWithoutNone.addAll(pricings)
        pricings = pricingsWithoutNone

        view.showSelectPricingDialog(pricings)
    }

    /**
     * A null value is stored as is, yet the reset button is shown; the field is not redrawn.
     */
    fun userChangedWorkRate(workRate: Long?) {
        estimation?.workRateRaw = workRate
        view.showHourWageReset()
    }

    /**
     * When paint product has no override, its derived value is recomputed and redrawn after the
     * paint rate changes.
     */
    fun userChangedPaintRate(paintRate: Long?) {
        estimation?.let { estimation ->
            estimation.paintRateRaw = paintRate
            if (estimation.paintProductRaw == null)
                checkPaintProduct(processPaintProduct(estimation))

            view.showHourWagePaintReset()
        }
    }

    fun userChangedSmallMaterials(smallMaterials: Long?) {
        estimation?.smallMaterialRaw = smallMaterials
        view.showSmallMaterialsReset()
    }

    fun userChangedEnvironment(environment: Long?) {
        estimation?.environmentRaw = environment
        view.showEnvironmentReset()
    }

    fun userChangedPaintProduct(paintProduct: Long?) {
        estimation?.paintProductRaw = paintProduct
        view.showPaintProductsReset()
    }

    fun userChangedAntiRust(antiRust: Long?) {
        estimation?.antiRustRaw = antiRust
        view.showAntiRustReset()

    }

    /**
     * Clearing the override makes processWorkRate fall back to the config default, which is then
     * redrawn.
     */
    fun workRateResetClicked() {
        estimation?.let { estimation ->
            estimation.workRateRaw = null
            checkWorkRate(processWorkRate(estimation))
        }
    }

    /**
     * Zero clears the work-rate field; this is separate from the hour-wage field set by
     * checkHourWage.
     */
    private fun checkWorkRate(workRate: Long) {
        if (workRate == 0L) {
            view.clearWorkRate()
        } else {
            view.showWorkRate(workRate)
        }
    }

    private fun checkPaintRate(paintRate: Long) {
        if (paintRate == 0L) {
            view.clearPaintRate()
        } else {
            view.showPaintRate(paintRate)
        }
    }

    /**
     * Like userChangedPaintRate, this also refreshes a paint product that has no override.
     */
    fun paintRateResetClicked() {
        estimation?.let { estimation ->
            estimation.paintRateRaw = null
            checkHourWagePaint(processPaintRate(estimation))
            if (estimation.paintProductRaw == null) {
                checkPaintProduct(processPaintProduct(estimation))
            }
        }
    }

    private fun checkHourWagePaint(paintRate: Long) {
        if (paintRate == 0L) {
            view.clearHourWagePaint()
        } else {
            view.showHourWagePaint(paintRate)
        }
    }

    fun antiRustResetClicked() {
        estimation?.let { estimation ->
            estimation.antiRustRaw = null
            checkAntiRust(processAntiRust(estimation))
        }
    }

    private fun checkAntiRust(antiRust: Long) {
        if (antiRust == 0L) {
            view.clearAntiRust()
        } else {
            view.showAntiRust(antiRust)
        }
    }

    fun paintProductsResetClicked() {
        estimation?.let { estimation ->
            estimation.paintProductRaw = null
            checkPaintProduct(processPaintProduct(estimation))
        }
    }

    private fun checkPaintProduct(paintProduct: Long) {
        if (paintProduct == 0L) {
            view.clearPaintProduct()
        } else {
            view.showPaintProduct(paintProduct)
        }
    }

    fun environmentResetClicked() {
        estimation?.let { estimation ->
            estimation.environmentRaw = null
            checkEnvironment(processEnvironment(estimation))
        }
    }

    private fun checkEnvironment(environment: Long) {
        if (environment == 0L) {
            view.clearEnvironment()
        } else {
            view.showEnvironment(environment)
        }
    }

    fun smallMaterialsResetClicked() {
        estimation?.let { estimation ->
            estimation.smallMaterialRaw = null
            checkSmallMaterial(processSmallMaterial(estimation))
        }
    }

    private fun checkSmallMaterial(smallMaterial: Long) {
        if (smallMaterial == 0L) {
            view.clearSmallMaterial()
        } else {
            view.showSmallMaterial(smallMaterial)
        }
    }

    /**
     * Choosing the current index again does nothing; otherwise the mode switches with animation,
     * and it is stored only by saveEstimation.
     */
    fun newIndexSelected(index: Int) {
        if (index == selectedIndex) return
        selectedIndex = index
        estimation?.let { processSelectedIndex(it, true) }
    }

    /**
     * A null pricing is ignored. Otherwise the screen is forced into price-list mode, the id is
     * set and the list name is shown. The preference records that a list was chosen.
     */
    fun pricingSelected(pricing: Pricing?) {
        pricing?.let {
            selectedIndex = PRICE_LIST
            estimation?.pricingId = it.id
            estimation?.let { estimation -> processSelectedIndex(estimation) }
            preferencesUtil.save(PreferencesUtil.KEY_PRICELIST_ISSELECTED, true)
        }
    }
}
