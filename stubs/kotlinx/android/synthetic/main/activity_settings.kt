// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/activity_settings.xml (import kotlinx.android.synthetic.main.activity_settings.*); the plugin is gone from Kotlin.
// Each property looks its view up by id on the activity, typed as the
// plugin typed it (findViewById is marked @Nullable; the plugin's accessors were platform-typed).
@file:Suppress("TYPE_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")

package kotlinx.android.synthetic.main.activity_settings

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import com.brivimex.inspector3.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
