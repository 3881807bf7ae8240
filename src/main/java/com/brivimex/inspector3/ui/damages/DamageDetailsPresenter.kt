package com.brivimex.inspector3.ui.damages

import com.brivimex.inspector3.data.api.repository.ApiConfigRepository
import com.brivimex.inspector3.data.model.DamageDetails
import com.brivimex.inspector3.data.model.Point
import com.brivimex.inspector3.data.repository.DamageDetailsRepository
import com.brivimex.inspector3.data.repository.InstructionRepository
import com.brivimex.inspector3.data.repository.PointRepository
import com.brivimex.inspector3.data.specifications.damagedetails.AllDamageDetails
import com.brivimex.inspector3.data.specifications.point.PointById
import com.brivimex.inspector3.ui.base.BasePresenter
import com.brivimex.inspector3.utils.ErrorUtils
import com.brivimex.inspector3.utils.RxEventBus
import io.reactivex.rxkotlin.plusAssign

class DamageDetailsPresenter constructor(
    private val damageDetailsRepository: DamageDetailsRepository,
    private val pointRepository: PointRepository,
    private val instructionRepository: InstructionRepository,
    private val errorUtils: ErrorUtils,
    private val rxEventBus: RxEventBus,
    apiConfigRepository: ApiConfigRepository
) :
    BasePresenter<SelectDamagesView>(rxEventBus, apiConfigRepository) {

    private var pointId: Int = 0
    private var damageDetail: DamageDetails? = null

    private var damageDetails: List<DamageDetails> = ArrayList()
    private var success = false
    private var deleted = false

    /**
     * Load all the data to show in the view
     */
    fun loadData(id: Int) {
        // An id of 0 closes the view.
        if (id == 0) {
            if (!isViewAttached) return
            view.close()
            return
        }
        this.pointId = id //The id of the currently interacted with point

        //Load all the available damage details
        if (damageDetails.isEmpty()) {
            // Queried only while the cached list is empty. An empty result closes the view and
            // leaves the cache empty, so the next call queries again.
            disposables += damageDetailsRepository.query(AllDamageDetails())
                .subscribe(
                    {
                        if (it.isEmpty()) {
                            if (!isViewAttached) return@subscribe
                            view.close()
                        } else {
                            damageDetails = it
                            processDamageDetails()
                        }
                    },
                    errorUtils::onError
                )
        } else
            processDamageDetails()
    }

    /**
     * Show all the damage details in the view
     */
    private fun processDamageDetails() {
        // Results can arrive after the view has detached.
        if (!isViewAttached) return
        view.showDamageDetails(damageDetails)
    }

    /**
     * Save the selected damage detail
     */
    fun damageDetailSelected(damageDetails: DamageDetails) {
        this.damageDetail = damageDetails

        //Retrieve the point being interacted with
        pointRepository.query(PointById(pointId))
            .concatMapIterable { it } //Get all the items within the list and treat as single elements
            .concatMap {point -> //Attach the damage detail to each point and save it
                point.damageDetail = damageDetails
                // Every point the query returns is updated one after another.
                pointRepository.update(point)
            }
            .subscribe(
                {},
                errorUtils::onError,
                {
                    // Must be set before close() so that close() only dismisses the view and keeps
                    // the point.
                    success = true
                    close()
                }
            )
    }

    fun getPointId(): Int = pointId

    fun getDamageDetail(): DamageDetails? = damageDetail

    fun getSuccess(): Boolean = success

    /**
     * Setting this to true makes close() skip removing the point.
     */
    fun setDeleted(deleted: Boolean) {
        this.deleted = deleted
    }

    /**
     * Close the view, removing the point first when no damage detail was saved
     */
    fun close() {
        // The point is kept only if a damage detail was saved or it is already deleted.
        if (success || deleted) {
            if (!isViewAttached) return
            view.close()
        } else {
            // Once removal succeeds, deleted is set, so the nested close() just dismisses the
            // view.
            disposables += pointRepository.remove(Point().apply { id = pointId }).subscribe(
                { setDeleted(true); close() },
                errorUtils::onError
            )
        }
    }
}
