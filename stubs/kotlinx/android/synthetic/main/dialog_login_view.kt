// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/dialog_login.xml (import kotlinx.android.synthetic.main.dialog_login.view.*); the plugin is gone from Kotlin.
// Each property looks its view up by id on the view, typed as the
// plugin typed it (findViewById is marked @Nullable; the plugin's accessors were platform-typed).
@file:Suppress("TYPE_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")

package kotlinx.android.synthetic.main.dialog_login.view

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.brivimex.inspector3.R
import com.dd.processbutton.iml.ActionProcessButton

val View.btnBack: Button get() = findViewById(R.id.btnBack)
val View.btnCancel: Button get() = findViewById(R.id.btnCancel)
val View.btnSubmitAccount: ActionProcessButton get() = findViewById(R.id.btnSubmitAccount)
val View.etPassword: EditText get() = findViewById(R.id.etPassword)
val View.etUserName: EditText get() = findViewById(R.id.etUserName)
val View.ibDeleteImportUser: ImageButton get() = findViewById(R.id.ibDeleteImportUser)
val View.llImport: LinearLayout get() = findViewById(R.id.llImport)
val View.llLoginForm: LinearLayout get() = findViewById(R.id.llLoginForm)
val View.tvImportUserName: TextView get() = findViewById(R.id.tvImportUserName)
val View.tvTooFast: TextView get() = findViewById(R.id.tvTooFast)
