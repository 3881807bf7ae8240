/*
 * Seeds two Location rows in Realm, parsed with Gson from server-style JSON, and stores id 8 as
 * the default location. It then opens settings through the intent that FilesActivity's settings
 * item starts. Both writes happen before SettingsActivity is built, so its "default_location" list
 * can find them when it loads. The test polls until that list holds three entries: the two
 * locations plus a none entry. It then checks titles, values and summary, and fires the change
 * listener to see the summary follow the choice.
 */
package com.brivimex.inspector3.ui.settings

import androidx.preference.ListPreference
import com.brivimex.inspector3.Device
import com.brivimex.inspector3.OnServer.waitFor
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.Location
import com.brivimex.inspector3.ui.overview.FilesActivity
import com.brivimex.inspector3.utils.PreferencesUtil
import com.google.gson.Gson
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.fakes.RoboMenuItem

/** Menu "settings" on the files screen: the preferences the app reads, the default location picked from the stored locations. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsTest {

    @Test
    fun settingsListTheStoredLocationsAndShowTheDefaultOne() {
        val app = Device.startApp()
        val prefs = app.applicationComponent.preferencesUtil()
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            // as the sync stores them: read from the server's JSON
            it.copyToRealmOrUpdate(Gson().fromJson("""{"Id": 7, "Name": "Ghent"}""", Location::class.java))
            it.copyToRealmOrUpdate(Gson().fromJson("""{"Id": 8, "Name": "Bruges"}""", Location::class.java))
        }
        // Closing this instance does not undo the committed rows; the activity reads them through
        // its own instance.
        realm.close()
        // The value is the location id as a string, so "8" selects the row with Id 8, whose name
        // the summary must show.
        prefs.save(PreferencesUtil.KEY_DEFAULT_LOCATION, "8")

        val files = Robolectric.buildActivity(FilesActivity::class.java).setup().get()
        files.onOptionsItemSelected(RoboMenuItem(R.id.action_settings))
        // Robolectric records started activities instead of launching them, so the test takes the
        // intent and builds SettingsActivity from it itself.
        val intent = shadowOf(files).nextStartedActivity
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        // Three entries means both locations and the none entry are present; the list may be
        // filled after setup returns, hence the poll.
        waitFor { settings.preferenceFragment.findPreference<ListPreference>("default_location")?.entries?.size == 3 }

        val location = settings.preferenceFragment.findPreference<ListPreference>("default_location")!!
        assertEquals(listOf("Ghent", "Bruges", app.getString(R.string.NONE)), location.entries.map { it.toString() })
        // Values are the ids as strings in stored order, with "-1" as the value of the none entry.
        assertEquals(listOf("7", "8", "-1"), location.entryValues.map { it.toString() })
        assertEquals(app.getString(R.string.settings_preferences_default_location_description, "Bruges"), location.summary.toString())

        // choosing another location shows its name; "none" shows the none summary
        location.callChangeListener("7")
        assertEquals(app.getString(R.string.settings_preferences_default_location_description, "Ghent"), location.summary.toString())
        location.callChangeListener("-1")
        assertEquals(app.getString(R.string.settings_preferences_default_location_none_description), location.summary.toString())
    }
}
