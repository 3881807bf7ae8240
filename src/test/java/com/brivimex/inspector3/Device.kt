package com.brivimex.inspector3

import android.provider.Settings
import androidx.core.content.FileProvider
import androidx.startup.InitializationProvider
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The host's part that Robolectric leaves out: a device has an ANDROID_ID before any app starts.
 * Test classes that start the app are `@LazyApplication(LazyLoad.ON)` and call this first.
 */
object Device {
    const val ANDROID_ID = "robolectric-device-1"

    fun startApp(): InspectorApplication {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, ANDROID_ID)
        val app = RuntimeEnvironment.getApplication() as InspectorApplication
        // Android creates the manifest's content providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // a new process has no FileProvider roots cached yet; Robolectric keeps the static across tests
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        return app
    }
}
