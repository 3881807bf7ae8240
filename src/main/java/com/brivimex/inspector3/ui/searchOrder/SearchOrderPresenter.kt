/*
 * Presenter for the search-order screen, passing the event bus, the API config repository and a
 * false flag up to BasePresenter. The only behaviour it adds is closing the attached view when the
 * device is reported inactive.
 */
package com.brivimex.inspector3.ui.searchOrder

import com.brivimex.inspector3.data.api.model.DeviceInActiveErrorEvent
import com.brivimex.inspector3.data.api.repository.ApiConfigRepository
import com.brivimex.inspector3.data.api.repository.FileRepository
import com.brivimex.inspector3.ui.base.BasePresenter
import com.brivimex.inspector3.utils.ErrorUtils
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.RxEventBus

class SearchOrderPresenter(
    private var remoteFileRepository: FileRepository,
    private var fileRepository: com.brivimex.inspector3.data.repository.FileRepository,
    private val preferencesUtil: PreferencesUtil,
    private var errorUtils: ErrorUtils,
    rxEventBus: RxEventBus,
    apiConfigRepository: ApiConfigRepository
) : BasePresenter<SearchOrderView>(rxEventBus, apiConfigRepository, false) {

    /**
     * Base handling runs first; close is skipped when no view is attached.
     */
    override fun inActiveError(deviceInActiveErrorEvent: DeviceInActiveErrorEvent) {
        super.inActiveError(deviceInActiveErrorEvent)
        if (isViewAttached)
            view.close()
    }


}
