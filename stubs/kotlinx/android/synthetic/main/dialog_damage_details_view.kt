// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/dialog_damage_details.xml (import kotlinx.android.synthetic.main.dialog_damage_details.view.*); the plugin is gone from Kotlin.
// Each property looks its view up by id on the view, typed as the
// plugin typed it (findViewById is marked @Nullable; the plugin's accessors were platform-typed).
@file:Suppress("TYPE_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")

package kotlinx.android.synthetic.main.dialog_damage_details.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brivimex.inspector3.R

val View.rvDamageDetails: RecyclerView get() = findViewById(R.id.rvDamageDetails)
