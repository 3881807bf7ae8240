// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/dialog_search.xml (import kotlinx.android.synthetic.main.dialog_search.view.*); the plugin is gone from Kotlin.
// Each property looks its view up by id on the view, typed as the
// plugin typed it (findViewById is marked @Nullable; the plugin's accessors were platform-typed).
@file:Suppress("TYPE_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")

package kotlinx.android.synthetic.main.dialog_search.view

import android.view.View
import android.widget.Button
import android.widget.EditText
import com.brivimex.inspector3.R

val View.btnRemoveDate: Button get() = findViewById(R.id.btnRemoveDate)
val View.etDatePicker: EditText get() = findViewById(R.id.etDatePicker)
val View.etLicensePlate: EditText get() = findViewById(R.id.etLicensePlate)
val View.etOrderNr: EditText get() = findViewById(R.id.etOrderNr)
