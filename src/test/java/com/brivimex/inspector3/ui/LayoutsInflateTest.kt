/*
 * Inflates each listed layout under the app theme, and the settings preference XML through
 * PreferenceManager. Failures are collected instead of stopping at the first. Each failure is
 * reported by name together with its innermost cause, so one run shows every broken screen.
 */
package com.brivimex.inspector3.ui

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.preference.PreferenceManager
import android.view.ContextThemeWrapper
import com.brivimex.inspector3.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import com.brivimex.inspector3.Device

/** Every screen's layout (activities, dialogs, the picture-step fragment, the lists' rows, the settings) inflates with the app's theme. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LayoutsInflateTest {

    /**
     * The names only label the failure report, and the ids decide what is inflated. A layout
     * missing from this map is not checked.
     */
    private val layouts = mapOf(
        "activity_files" to R.layout.activity_files, "dialog_version_info" to R.layout.dialog_version_info,
        "item_file" to R.layout.item_file, "activity_file" to R.layout.activity_file,
        "item_picture_general" to R.layout.item_picture_general, "item_picture_step" to R.layout.item_picture_step,
        "spinner_item" to R.layout.spinner_item, "spinner_photo_round" to R.layout.spinner_photo_round,
        "spinner_location" to R.layout.spinner_location, "spinner_damage_flow_type" to R.layout.spinner_damage_flow_type,
        "item_no_language" to R.layout.item_no_language, "activity_picture_round" to R.layout.activity_picture_round,
        "fragment_picture_step" to R.layout.fragment_picture_step, "camera_view" to R.layout.camera_view,
        "activity_picture_view" to R.layout.activity_picture_view, "activity_damages" to R.layout.activity_damages,
        "spinner_item_white" to R.layout.spinner_item_white, "item_damages_summary" to R.layout.item_damages_summary,
        "dialog_damage_details" to R.layout.dialog_damage_details, "item_dialog_damages" to R.layout.item_dialog_damages,
        "activity_damage_instructions" to R.layout.activity_damage_instructions, "item_subzone" to R.layout.item_subzone,
        "activity_damage_instruction" to R.layout.activity_damage_instruction,
        "item_picture_damage" to R.layout.item_picture_damage, "dialog_select_ae" to R.layout.dialog_select_ae,
        "dialog_damage_prices" to R.layout.dialog_damage_prices, "activity_sign" to R.layout.activity_sign,
        "activity_mail" to R.layout.activity_mail, "item_adressed_email" to R.layout.item_adressed_email,
        "activity_settings" to R.layout.activity_settings, "dialog_login" to R.layout.dialog_login,
        "dialog_search" to R.layout.dialog_search, "item_search_file" to R.layout.item_search_file,
        "dialog_custom_progress_bar" to R.layout.dialog_custom_progress_bar,
        "activity_browser_open" to R.layout.activity_browser_open,
    )

    @Test
    fun everyScreenLayoutInflatesWithTheAppTheme() {
        // AppTheme wraps the started app so that theme attributes used in the layouts resolve.
        val context = ContextThemeWrapper(Device.startApp(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // Each entry is wrapped in a lambda so that inflation runs inside the try below.
        // attachToRoot false takes layout params from the FrameLayout without adding the view to
        // it.
        val screens = layouts.mapValues { (_, id) -> { inflater.inflate(id, FrameLayout(context), false) } } +
            ("settings_preferences" to { PreferenceManager(context).inflateFromResource(context, R.xml.settings_preferences, null) })
        // A failing entry gives one line with its name and the last exception in its cause chain,
        // and the other entries still run.
        val failed = screens.mapNotNull { (name, inflate) ->
            try {
                inflate()
                null
            } catch (e: Exception) {
                "$name: ${generateSequence(e as Throwable) { it.cause }.last()}"
            }
        }
        // The test passes on an empty list, and otherwise the message names every failure.
        assertEquals("layouts that fail to inflate", emptyList<String>(), failed)
    }
}
