/*
 * Supplies the settings screen with the locations a user can pick as default and with text
 * summarising the current choice. loadData queries every location, caches the result in locations,
 * and hands the view two parallel lists, display names and IDs as strings, each ending with a none
 * option. The saved default ID is then resolved against that cache by loadDefaultLocationName,
 * which the activity also calls whenever the user picks another location.
 */
package com.brivimex.inspector3.ui.settings

import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.api.repository.ApiConfigRepository
import com.brivimex.inspector3.data.model.Location
import com.brivimex.inspector3.data.repository.LocationRepository
import com.brivimex.inspector3.data.specifications.location.AllLocations
import com.brivimex.inspector3.ui.base.BasePresenter
import com.brivimex.inspector3.utils.ErrorUtils
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.RxEventBus
import com.brivimex.inspector3.utils.asInt
import io.reactivex.rxkotlin.plusAssign

class SettingsPresenter(
        private val preferencesUtil: PreferencesUtil,
        private val locationRepository: LocationRepository,
        private val errorUtils: ErrorUtils,
        rxEventBus: RxEventBus,
        apiConfigRepository: ApiConfigRepository
) : BasePresenter<SettingsView>(rxEventBus, apiConfigRepository) {

    /**
     * This starts empty, so a name lookup made before the query returns finds nothing and the
     * summary shows the none text.
     */
    private var locations: List<Location> = ArrayList()

    fun loadData() {

        disposables += locationRepository.query(AllLocations()).subscribe(
                {
                    this@SettingsPresenter.locations = it

                    // Set the list of location IDs
                    val entryValues: MutableList<String> = it.map {
                        it.id.toString()
                    }.toMutableList()

                    // Add the option for none be set
                    entryValues.add("-1")

                    val entries: MutableList<String> = it.map {
                        it.name
                    }.toMutableList()

                    // Add the option for none be set
                    entries.add(view.getString(R.string.NONE))

                    val defaultLocationId = preferencesUtil.load(PreferencesUtil.KEY_DEFAULT_LOCATION, "")

                    loadDefaultLocationName(defaultLocationId)

                    view.setLocationEntries(entries, entryValues)
                },
                { error ->
                    errorUtils.onError(error)
                }
        )
    }

    fun loadDefaultLocationName(locationId: String) {
        val defaultLocationName = if (locationId.asInt() != -1) {
            // For example, ID "7" with a cached location 7 named Depot yields Depot, while an ID
            // missing from the cache yields an empty string, which falls back to the none text
            // below.
            locations.firstOrNull { loc -> (loc.id == locationId.asInt()) }?.name ?: ""
        } else {
            ""
        }

        if (isViewAttached) {
            if (defaultLocationName.isEmpty()) {
                view.setDefaultLocationSummary(view.getString(R.string.settings_preferences_default_location_none_description))

            } else {
                view.setDefaultLocationSummary(view.applicationContext().getString(R.string.settings_preferences_default_location_description, defaultLocationName))
            }
        }
    }
}
