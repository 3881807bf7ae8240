// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/camera_view.xml (import kotlinx.android.synthetic.main.camera_view.*); the plugin is gone from Kotlin.
// Each property looks its view up by id on the activity, typed as the
// plugin typed it (findViewById is marked @Nullable; the plugin's accessors were platform-typed).
@file:Suppress("TYPE_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")

package kotlinx.android.synthetic.main.camera_view

import android.app.Activity
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import com.brivimex.inspector3.R
import com.brivimex.inspector3.ui.camera.FlashButton
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.otaliastudios.cameraview.CameraView

val Activity.backButton: ImageButton get() = findViewById(R.id.backButton)
val Activity.capture: ImageButton get() = findViewById(R.id.capture)
val Activity.switchCamera: ImageButton get() = findViewById(R.id.switchCamera)
val Activity.camera: CameraView get() = findViewById(R.id.camera)
val Activity.famMenu: FloatingActionMenu get() = findViewById(R.id.famMenu)
val Activity.isoAuto: FloatingActionButton get() = findViewById(R.id.isoAuto)
val Activity.isoCloudy: FloatingActionButton get() = findViewById(R.id.isoCloudy)
val Activity.isoDaylight: FloatingActionButton get() = findViewById(R.id.isoDaylight)
val Activity.isoFluorescent: FloatingActionButton get() = findViewById(R.id.isoFluorescent)
val Activity.isoIncadescent: FloatingActionButton get() = findViewById(R.id.isoIncadescent)
val Activity.llProgressBar: LinearLayout get() = findViewById(R.id.llProgressBar)
val Activity.result: ImageView get() = findViewById(R.id.result)
val Activity.torchSwitch: FlashButton get() = findViewById(R.id.torchSwitch)
