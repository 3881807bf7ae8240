/*
 * Drives a screen where the user picks AE amounts for one instruction type: either a single smart
 * amount, or separate disassembly, paint and bodywork amounts. loadData must run first. It
 * restores any earlier selection, locks the type spinner when a smart flag is given, and fetches
 * the instruction type for the title. Spinner and pad callbacks then go through selectAETYpe,
 * classicSelectAEType and aeValueSelected, which all share aeSelection and the mutable selectedAe.
 * The screen ends through closeWithResult or close.
 */
package com.brivimex.inspector3.ui.damageinstructions

import android.os.Parcel
import android.os.Parcelable

import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.api.repository.ApiConfigRepository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.InstructionType
import com.brivimex.inspector3.data.repository.InstructionTypeRepository
import com.brivimex.inspector3.data.specifications.instructiontype.InstructionTypeById
import com.brivimex.inspector3.ui.base.BasePresenter
import com.brivimex.inspector3.utils.ErrorUtils
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.RxEventBus
import com.brivimex.inspector3.utils.firstToUpperCase
import io.reactivex.rxkotlin.plusAssign
import kotlinx.parcelize.Parcelize

class SelectAEPresenter(
    private val instructionTypeRepository: InstructionTypeRepository,
    private val errorUtils: ErrorUtils,
    rxEventBus: RxEventBus,
    preferencesUtil: PreferencesUtil,
    apiConfigRepository: ApiConfigRepository
) : BasePresenter<SelectAEView>(rxEventBus, apiConfigRepository) {

    /**
     * Fetched once by loadInstructionType; its id is returned with the result, or 0 while it is
     * still unloaded.
     */
    private var instructionType: InstructionType? = null
    /**
     * Amounts are edited in place and handed back whole; 0 means no amount for that category.
     */
    private var selectedAe: SelectedAE = SelectedAE(0, 0, 0, 0)
    /**
     * Decides which pad or category the next aeValueSelected call writes into; it starts on the
     * classic view.
     */
    private var aeSelection: AESelection = AESelection.CLASSIC
    private var subZoneId: Int? = null
    private var smart: Boolean? = null
    /**
     * Read once at construction from preferences, defaulting to true when nothing is stored.
     */
    val selectSubZones: Boolean = preferencesUtil.load(PreferencesUtil.KEY_USE_SUB_ZONES, true)

    fun loadData(instructionTypeId: Int, subZoneId: Int, smart: Boolean?, selectedAe: SelectedAE?) {
        // An id of 0 means there is no instruction type, so the screen closes before any state is
        // touched.
        if (instructionTypeId == 0) {
            view.close()
            return
        }

        this.smart = smart

        // A passed selection restores an earlier pick, and a non-null smart flag then keeps the
        // user from switching type.
        if (selectedAe != null) {
            this.selectedAe = selectedAe
            processSelectedAE()

            if (smart != null)
                view.disableSpinner()

        } else {

            // Without an earlier selection, a given smart flag forces the matching type in both
            // the spinner and the presenter state.
            if (smart != null) {
                if (smart) {
                    view.selectAEType(AESelection.SMART.ordinal)
                    selectAETYpe(AESelection.SMART.ordinal)
                } else {
                    view.selectAEType(AESelection.CLASSIC.ordinal)
                    selectAETYpe(AESelection.CLASSIC.ordinal)
                }

                view.disableSpinner()
            }

            view.addListeners()
        }

        this.subZoneId = subZoneId
        // Skips the query when the type is already loaded, so repeated loadData calls query only
        // once.
        if (instructionType == null) {
            loadInstructionType(instructionTypeId)
        }

        view.addListeners()
    }

    private fun processSelectedAE() {
        // A nonzero smart amount wins over classic ones; for example, SelectedAE(2, 0, 1, 3) shows
        // only the smart pad, preset to 3.
        if (selectedAe.smart != 0) {
            view.selectAEType(AESelection.SMART.ordinal)
            view.selectAEAmount(selectedAe.smart)
            selectAETYpe(AESelection.SMART.ordinal)
        } else {
            selectAETYpe(AESelection.CLASSIC.ordinal)
            // Only categories with a nonzero amount are pushed to the view.
            if (selectedAe.bodyWork != 0)
                view.showBodyworkAe(selectedAe.bodyWork.toString())

            if (selectedAe.disassembly != 0)
                view.showDisassemblyAe(selectedAe.disassembly.toString())

            if (selectedAe.paint != 0)
                view.showPaintAe(selectedAe.paint.toString())

        }
    }

    fun selectAETYpe(position: Int) {
        // The spinner position indexes the enum directly, so 0 gives CLASSIC and 1 gives SMART; a
        // position past the last entry throws.
        aeSelection = AESelection.values()[position]

        when (aeSelection) {
            AESelection.CLASSIC -> {
                view.showClassicSelectionView()
                view.hideAeSelectionPad()
            }

            AESelection.SMART -> {
                view.showAeSelectionPad()
                view.hideClassicSelectionView()
            }

            else -> {
            }
        }
    }

    /**
     * Points the next pad value at one classic category, so aeValueSelected stores it there.
     */
    fun classicSelectAEType(aeSelection: AESelection) {
        this.aeSelection = aeSelection
        val selectedAmount = when (aeSelection) {
            AESelection.PAINT -> selectedAe.paint
            AESelection.BODYWORK -> selectedAe.bodyWork
            AESelection.DISASSEMBLY -> selectedAe.disassembly
            else -> selectedAe.paint
        }

        // Preselects the stored amount only when one exists; bodyWork 3 marks 3 on the pad, while
        // 0 leaves it unmarked.
        selectedAmount.takeIf {
            it > 0
        }?.let {
            view.selectAEAmount(it)
        }

        view.showAeSelectionPad()
        view.hideClassicSelectionView()
    }

    private fun loadInstructionType(instructionTypeId: Int) {
        // The cast is unchecked, so the repository has to return a list for this specification.
        @Suppress("UNCHECKED_CAST")
        disposables += instructionTypeRepository.query(InstructionTypeById(instructionTypeId) as Specification<List<InstructionType>>)
            .subscribe({
                // An empty result means the id matched nothing, so the screen closes; otherwise
                // the title is the capitalised translated name followed by the AE string.
                if (it.isNotEmpty()) {
                    instructionType = it[0]
                    view.showTitle(
                        "${instructionType?.getNameTranslated()?.firstToUpperCase()} ${view.getString(
                            R.string.ae
                        )}"
                    )
                } else
                    view.close()
                Unit
            }, errorUtils::onError)
    }

    fun aeValueSelected(amount: Int) {
        // Any selection other than the three classic categories, CLASSIC included, is handled as a
        // smart amount.
        when (aeSelection) {
            AESelection.DISASSEMBLY -> {
                // Gives the view the category's previous amount before it is overwritten.
                view.resetSelectedAEAmount(selectedAe.disassembly)
                selectedAe.disassembly = amount
                view.showDisassemblyAe(amount.toString())
                // Storing a classic amount clears any smart amount set before.
                selectedAe.smart = 0
                view.showClassicSelectionView()
                view.hideAeSelectionPad()
            }
            AESelection.BODYWORK -> {
                view.resetSelectedAEAmount(selectedAe.bodyWork)
                selectedAe.bodyWork = amount
                view.showBodyworkAe(amount.toString())
                selectedAe.smart = 0
                view.showClassicSelectionView()
                view.hideAeSelectionPad()
            }

            AESelection.PAINT -> {
                view.resetSelectedAEAmount(selectedAe.paint)
                selectedAe.paint = amount
                view.showPaintAe(amount.toString())
                selectedAe.smart = 0
                view.showClassicSelectionView()
                view.hideAeSelectionPad()
            }

            else -> {
                // A smart amount replaces any classic amounts and closes right away
                selectedAe.smart = amount
                // For example, (2, 0, 1, 0) with smart 4 becomes (0, 0, 0, 4); a missing sub-zone
                // or type id is sent as 0.
                selectedAe.disassembly = 0
                selectedAe.paint = 0
                selectedAe.bodyWork = 0
                view.closeWithResult(selectedAe, subZoneId ?: 0, instructionType?.id ?: 0)
            }
        }
    }

    fun confirmClassicAE() {
        // With no classic amount the screen closes without a result; the smart amount is not
        // checked here.
        if (selectedAe.disassembly == 0 && selectedAe.paint == 0 && selectedAe.bodyWork == 0) {
            view.close()
        } else
            view.closeWithResult(selectedAe, subZoneId ?: 0, instructionType?.id ?: 0)
    }

    /**
     * Parcelable, so the whole selection can travel in Android bundles and intents.
     */
    @Parcelize
    data class SelectedAE(
        var disassembly: Int,
        var paint: Int,
        var bodyWork: Int,
        var smart: Int
    ) :
        Parcelable

    /**
     * Declaration order matters: selectAETYpe looks entries up by ordinal, and the view receives
     * the CLASSIC and SMART ordinals as spinner indexes.
     */
    enum class AESelection(private val position: Int) {
        CLASSIC(0),
        SMART(1),
        DISASSEMBLY(2),
        BODYWORK(3),
        PAINT(4)
    }
}
