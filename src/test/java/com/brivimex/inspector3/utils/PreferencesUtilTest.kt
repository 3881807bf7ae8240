package com.brivimex.inspector3.utils

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferencesUtilTest {

    private val prefs = PreferencesUtil(RuntimeEnvironment.getApplication())

    @Test
    fun savedValuesStayUntilClearedOrRemoved() {
        prefs.save(PreferencesUtil.KEY_DB_URL, "https://acme.server.test/api/v3/")
        prefs.save(PreferencesUtil.KEY_EXPORT, true)
        assertEquals("acme", prefs.environment())

        // Saving a null string removes the key, so the default comes back.
        prefs.save(PreferencesUtil.KEY_DB_URL, null)
        assertFalse(prefs.contains(PreferencesUtil.KEY_DB_URL))
        assertEquals("none", prefs.load(PreferencesUtil.KEY_DB_URL, "none"))

        // remove(key, default) hands back the stored value once.
        assertTrue(prefs.remove(PreferencesUtil.KEY_EXPORT, false))
        assertFalse(prefs.remove(PreferencesUtil.KEY_EXPORT, false))
    }

    @Test
    fun configuredNeedsServerUrlOnSupportedDevice() {
        assertFalse(prefs.isConfigured())
        prefs.save(PreferencesUtil.KEY_DB_URL, " ")
        assertFalse(prefs.isConfigured())
        prefs.save(PreferencesUtil.KEY_DB_URL, "https://acme.server.test/api/v3/")
        assertTrue(prefs.isConfigured())

        ShadowBuild.setModel("SM-T530")
        assertFalse(prefs.isConfigured())
    }
}
