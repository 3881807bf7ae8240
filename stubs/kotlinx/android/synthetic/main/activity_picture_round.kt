// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/activity_picture_round.xml (import kotlinx.android.synthetic.main.activity_picture_round.*); the plugin is gone from Kotlin.
// Each property looks its view up by id on the activity, typed as the
// plugin typed it (findViewById is marked @Nullable; the plugin's accessors were platform-typed).
@file:Suppress("TYPE_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")

package kotlinx.android.synthetic.main.activity_picture_round

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import com.brivimex.inspector3.R
import com.stepstone.stepper.StepperLayout

val Activity.stepperLayout: StepperLayout get() = findViewById(R.id.stepperLayout)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
