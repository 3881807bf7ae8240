package com.brivimex.inspector3.utils

import android.app.Application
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
