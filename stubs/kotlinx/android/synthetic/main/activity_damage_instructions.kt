// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/activity_damage_instructions.xml (import kotlinx.android.synthetic.main.activity_damage_instructions.*); the plugin is gone from Kotlin.
// Each property looks its view up by id on the activity, typed as the
// plugin typed it (findViewById is marked @Nullable; the plugin's accessors were platform-typed).
@file:Suppress("TYPE_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")

package kotlinx.android.synthetic.main.activity_damage_instructions

import android.app.Activity
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.brivimex.inspector3.R
import com.brivimex.inspector3.ui.custom.FadingTextView

val Activity.cvDamageDetail: CardView get() = findViewById(R.id.cvDamageDetail)
val Activity.llDamageDetail: LinearLayout get() = findViewById(R.id.llDamageDetail)
val Activity.llWrapper: LinearLayout get() = findViewById(R.id.llWrapper)
val Activity.svScroll: ScrollView get() = findViewById(R.id.svScroll)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.tvDamageDetail: FadingTextView get() = findViewById(R.id.tvDamageDetail)
