// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/activity_mail.xml (import kotlinx.android.synthetic.main.activity_mail.*); the plugin is gone from Kotlin.
// Each property looks its view up by id on the activity, typed as the
// plugin typed it (findViewById is marked @Nullable; the plugin's accessors were platform-typed).
@file:Suppress("TYPE_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")

package kotlinx.android.synthetic.main.activity_mail

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.brivimex.inspector3.R
import com.dd.processbutton.FlatButton

val Activity.btnAddEmail: Button get() = findViewById(R.id.btnAddEmail)
val Activity.btnCancel: FlatButton get() = findViewById(R.id.btnCancel)
val Activity.btnSend: FlatButton get() = findViewById(R.id.btnSend)
val Activity.rvAddressed: RecyclerView get() = findViewById(R.id.rvAddressed)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.tvNoAddressed: TextView get() = findViewById(R.id.tvNoAddressed)
