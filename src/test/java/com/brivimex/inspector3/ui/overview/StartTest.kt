/*
 * Checks the first start without a backend server. The package's launch intent must point at
 * FilesActivity. Building that activity from the intent must reach RESUMED with a list adapter, a
 * sync menu item and a showing device set-up dialog.
 */
package com.brivimex.inspector3.ui.overview

import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.brivimex.inspector3.Device
import com.brivimex.inspector3.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** The start: InspectorApplication, then the launcher FilesActivity with its list and menu; no server yet: the set-up prompt. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartTest {

    @Test
    fun firstStartShowsTheFilesScreenAndAsksToSetUpTheDevice() {
        val app = Device.startApp()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(FilesActivity::class.java.name, launch.component!!.className)

        val controller = Robolectric.buildActivity(FilesActivity::class.java, launch).setup()
        // Idling the main looper runs the work posted during setup, so the prompt dialog exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()

        // isAtLeast(RESUMED) confirms that setup ran the whole lifecycle rather than stopping
        // earlier.
        assertTrue(activity.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED))
        assertNotNull(activity.findViewById<RecyclerView>(R.id.rvFiles).adapter)
        assertNotNull(activity.findViewById<Toolbar>(R.id.toolbars).menu.findItem(R.id.action_sync))
        // If no dialog was shown, or the latest one is not a MaterialDialog, this cast fails the
        // test.
        val prompt = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(prompt.isShowing)
        assertEquals(app.getString(R.string.files_configure_device_dialog_title), prompt.titleView.text.toString())
    }
}
