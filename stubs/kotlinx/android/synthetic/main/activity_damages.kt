// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/activity_damages.xml (import kotlinx.android.synthetic.main.activity_damages.*); the plugin is gone from Kotlin.
// Each property looks its view up by id on the activity, typed as the
// plugin typed it (findViewById is marked @Nullable; the plugin's accessors were platform-typed).
@file:Suppress("TYPE_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")

package kotlinx.android.synthetic.main.activity_damages

import android.app.Activity
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.brivimex.inspector3.R
import com.brivimex.inspector3.ui.custom.CardSection
import com.brivimex.inspector3.ui.custom.imagemap.ImageMapLayout
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.polyak.iconswitch.IconSwitch

val Activity.csSummary: CardSection get() = findViewById(R.id.csSummary)
val Activity.fabDamagePrices: FloatingActionButton get() = findViewById(R.id.fabDamagePrices)
val Activity.fabFreeParts: FloatingActionButton get() = findViewById(R.id.fabFreeParts)
val Activity.fabFreePartsSmall: FloatingActionButton get() = findViewById(R.id.fabFreePartsSmall)
val Activity.famMenu: FloatingActionMenu get() = findViewById(R.id.famMenu)
val Activity.imlDamages: ImageMapLayout get() = findViewById(R.id.imlDamages)
val Activity.isInteriorExterior: IconSwitch get() = findViewById(R.id.isInteriorExterior)
val Activity.rvDamagesSummary: RecyclerView get() = findViewById(R.id.rvDamagesSummary)
val Activity.spBodyTypes: Spinner get() = findViewById(R.id.spBodyTypes)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
