/*
 * Shows the settings screen from a preference XML resource and lets the host fill in and label the
 * default location list. Changes to that choice are forwarded to the hosting context when it
 * implements OnPreferenceInteractionListener. The listener is held only between onAttach and
 * onDetach, and the change handler is attached in onCreate once the preferences exist.
 */
package com.brivimex.inspector3.ui.settings

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import com.brivimex.inspector3.R
import com.brivimex.inspector3.utils.PreferencesUtil

/**
 * Class for showing the user preferences of the application to change its default
 * functionality
 */
class PreferenceFragment : PreferenceFragmentCompat() {
    private var preferenceInteractionListener: OnPreferenceInteractionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that does not implement the interface leaves the listener null, and location
        // changes are then not reported.
        when (context) {
            is OnPreferenceInteractionListener -> preferenceInteractionListener = context
        }
    }

    interface OnPreferenceInteractionListener {
        fun onDefaultLocationChanged(location: String)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.settings_preferences)
    }

    fun setLocationEntries(locationEntries: List<String>, locationEntryValues: List<String>) {
        // Returns without effect when the preference is absent. Entries and values are paired by
        // position, so both lists need the same length and order.
        val locationPreference = findPreference("default_location") as ListPreference? ?: return

        locationPreference.entries = locationEntries.toTypedArray<CharSequence>()
        locationPreference.entryValues = locationEntryValues.toTypedArray<CharSequence>()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Removes the divider lines between preference rows.
        setDivider(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = super.onCreateView(inflater, container, savedInstanceState)!!
        val list = view.findViewById<View>(android.R.id.list)

        // Clears the padding only when the layout contains a view with the platform list id.
        list?.setPadding(0, 0, 0, 0)

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs after super.onCreate, which builds the preferences through onCreatePreferences, so
        // the lookup in addListeners can find them.
        addListeners()
    }

    /**
     * Perform the onChange events here
     */
    private fun addListeners() {
        val defaultLocationPreference = findPreference(PreferencesUtil.KEY_DEFAULT_LOCATION) as ListPreference? ?: return

        defaultLocationPreference.setOnPreferenceChangeListener { _, newValue ->
            preferenceInteractionListener?.onDefaultLocationChanged(newValue.toString())

            // Returning true accepts the new value, so the preference saves it.
            true
        }
    }

    override fun onDetach() {
        super.onDetach()

        preferenceInteractionListener = null
    }

    //region helper functions
    fun setSummary(defaultLocationName: String, preference: ListPreference? = null) {
        // A preference passed in is used first; otherwise it is looked up, and the call does
        // nothing if neither exists.
        val defaultLocationPreference = preference ?: findPreference("default_location") as ListPreference? ?: return

        // The name is rendered as HTML, using the form with a mode flag from API 24 on and the
        // single-argument form on older versions.
        defaultLocationPreference.summary = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(defaultLocationName, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(defaultLocationName)
        }
    }
    //endregion
}
