/*
 * Wraps the app's default SharedPreferences with typed save and load overloads and holds the key
 * names used with them. Each save opens an editor and commits with apply(), so the next load sees
 * the value at once while the disk write runs in the background. A few helpers are built on these:
 * tokens under fixed keys, a read-and-clear remove, the environment taken from the stored database
 * URL, and a configured check that also looks at the device model.
 */
package com.brivimex.inspector3.utils

import android.content.Context
import android.os.Build
import androidx.preference.PreferenceManager
import com.brivimex.inspector3.data.model.UnsupportedDevices

class PreferencesUtil(context: Context) {

    companion object {
        val KEY_SYNC = "sync"
        val KEY_IMPORT_ENABLED = "import_enabled"
        val KEY_DB_URL = "db_url"
        val KEY_USE_DAMAGE_DETAILS = "use_damage_details"
        val KEY_DEFAULT_LOCATION = "default_location"
        val KEY_NEW_VERSION = "key_new_version"
        val KEY_PICTURE_DATE = "picture_date"
        val KEY_EXPORT = "export"
        val KEY_USE_SUB_ZONES = "use_sub_zones"
        val KEY_GENERAL_PICTURES = "general_pictures"
        val KEY_PHOTO_ROUND = "picture_round"
        val KEY_CONFIRM_PICTURES = "confirm_pictures"
        val KEY_SAVE_PICTURES = "save_pictures"
        val KEY_SETTINGS_EXTENDED_LOGGING = "setting_extended_logging"

        private const val KEY_HEADERS_SIGNATURES = "signatures"

        val KEY_HEADERS_LANGUAGE = "language_"

        val KEY_PM_AGREEMENT_DOCUMENT = "agreement_document"
        /**
         * Keys containing %d are templates that a caller formats with an integer before use, e.g.
         * "pm_template_%d" with 3 gives "pm_template_3".
         */
        val KEY_PM_SIGNATURES = "pm_signatures_%d"
        val KEY_PM_TEMPLATE = "pm_template_%d"

        val KEY_DAMAGES_PRICING = "damages_pricing"

        val KEY_USE_AE = "use_ae_%d"

        val KEY_FILE_SCAN = "file_scan"
        val KEY_FILE_VIN_CODE = "file_vin_code"
        val KEY_FILE_DRIVER = "file_driver"
        val KEY_FILE_OWNER = "file_owner"
        val KEY_FILE_INSURER = "file_insurer"
        val KEY_FILE_EXPERT = "file_expert"
        val KEY_FILE_SENT_BY = "file_sent_by"

        val KEY_FILE_SELECTED_LOCATION = "file_%d_selected_location"

        val KEY_DEFAULT_PRICE_LIST_SELECTION = "default_price_list_selection"
        val KEY_SHOW_AE_DAMAGE_SELECTION = "show_ae_damage_selection"
        val KEY_PRICELIST_SELECTION_REQUIRED = "pricelist_selection_required"

        val KEY_CONTACT_TYPE = "contact_type"

        val KEY_PRICELIST_ISSELECTED = "is_pricelist_selected"

        private const val KEY_CREDITS_LAST_CHECKED = "credits_last_checked"
        private const val KEY_CREDITS_AMOUNT = "credits_amount"
        private const val KEY_CREDITS_ALMOST_NEG = "almost_neg"

        val ONE_INSTRUCTION_PER_ZONE = "one_instruction_per_zone"
        val ONE_INSTRUCTION_PER_ZONE_LAST_CHECKED = "one_instruction_per_zone_last_checked"
        val KEY_CAMERA_FLASH_SETTING = "camera_flash_setting"
        val KEY_FIRST_RUN = "key_first_run"
    }

    /**
     * Reading a key with a type other than the one it was saved with throws ClassCastException, so
     * each key must always go through the same typed overload.
     */
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun save(key: String, value: String?) {
        val editor = preferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun save(key: String, value: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun save(key: String, value: Int) {
        val editor = preferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun save(key: String, value: Long) {
        val editor = preferences.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    fun load(key: String, defValue: String): String {
        // getString returns defValue when the key is missing, and putString with null removes the
        // key, so the !! does not meet null with a non-null default.
        return preferences.getString(key, defValue)!!
    }

    fun load(key: String): String? {
        return preferences.getString(key, null)
    }

    fun load(key: String, defValue: Boolean): Boolean {
        return preferences.getBoolean(key, defValue)
    }

    fun load(key: String, defValue: Int): Int {
        return preferences.getInt(key, defValue)
    }

    fun load(key: String, defValue: Long): Long {
        return preferences.getLong(key, defValue)
    }

    fun contains(key: String): Boolean {
        return preferences.contains(key)
    }

    fun remove(key: String) {
        // An editor is only created and applied when the key is actually present.
        if (contains(key)) {
            val editor = preferences.edit()
            editor.remove(key)
            editor.apply()
        }
    }

    /**
     * Read-and-clear: returns the stored boolean, or defValue if none was saved, and removes the
     * key either way, so a second call returns defValue.
     */
    fun remove(key: String, defValue: Boolean): Boolean {
        val value = load(key, defValue)
        val editor = preferences.edit()
        editor.remove(key)
        editor.apply()
        return value
    }

    fun saveNotificationToken(token: String) {
        save("notification_token", token)
    }

    fun getNotificationToken(): String? {
        return preferences.getString("notification_token", null)
    }

    fun setPmBridgeTokenTest(token: String) {
        save("pm_bridge_token_test", token)
    }

    fun setPmBridgeTokenProd(token: String) {
        save("pm_bridge_token_prod", token)
    }

    fun getPmBridgeToken(): String {
        // Environment.isMaster picks the production or the test token, and an empty string comes
        // back when the chosen one was never saved.
        return if (Environment.isMaster) {
            load("pm_bridge_token_prod", "")
        } else {
            load("pm_bridge_token_test", "")
        }
    }

    fun environment(): String {
        // Without a saved URL the test server address is the default, so an unconfigured install
        // gets whatever extractEnvironment derives from it.
        val realEnvironment = load(KEY_DB_URL, "https://test.server.example/api/v3/")
        return TextUtils.extractEnvironment(realEnvironment)
    }

    fun isConfigured(): Boolean {
        val url = load(KEY_DB_URL, "").isNotBlank()
        // True when Build.MODEL equals the model of any UnsupportedDevices entry.
        val device = UnsupportedDevices.values().map { it.model }.contains(Build.MODEL)
        // Both parts must hold, e.g. a stored URL of "  " is blank and gives false even on a
        // supported device.
        return url && !device
    }
}
