/*
 * Lets the settings presenter push location choices and the default-location summary to its
 * screen.
 */
package com.brivimex.inspector3.ui.settings

import com.brivimex.inspector3.ui.base.MvpView

interface SettingsView : MvpView {

    fun setLocationEntries(locationEntries: List<String>, locationEntryValues: List<String>)

    fun setDefaultLocationSummary(defaultLocationName: String)

}
