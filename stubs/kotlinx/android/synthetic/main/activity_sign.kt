// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/activity_sign.xml (import kotlinx.android.synthetic.main.activity_sign.*); the plugin is gone from Kotlin.
// Each property looks its view up by id on the activity, typed as the
// plugin typed it (findViewById is marked @Nullable; the plugin's accessors were platform-typed).
@file:Suppress("TYPE_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")

package kotlinx.android.synthetic.main.activity_sign

import android.app.Activity
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.brivimex.inspector3.R
import com.github.barteksc.pdfviewer.PDFView
import com.github.gcacace.signaturepad.views.SignaturePad

val Activity.btnRetry: Button get() = findViewById(R.id.btnRetry)
val Activity.ibClosePad: ImageButton get() = findViewById(R.id.ibClosePad)
val Activity.ibConfirmSignature: ImageButton get() = findViewById(R.id.ibConfirmSignature)
val Activity.ibDeleteSignature: ImageButton get() = findViewById(R.id.ibDeleteSignature)
val Activity.ibSign: ImageButton get() = findViewById(R.id.ibSign)
val Activity.llSign: LinearLayout get() = findViewById(R.id.llSign)
val Activity.noConnection: LinearLayout get() = findViewById(R.id.noConnection)
val Activity.pbProgress: ProgressBar get() = findViewById(R.id.pbProgress)
val Activity.pbSignProgress: ProgressBar get() = findViewById(R.id.pbSignProgress)
val Activity.pdfDocument: PDFView get() = findViewById(R.id.pdfDocument)
val Activity.spSign: SignaturePad get() = findViewById(R.id.spSign)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.tvNotLoaded404: TextView get() = findViewById(R.id.tvNotLoaded404)
val Activity.tvSignatureTitle: TextView get() = findViewById(R.id.tvSignatureTitle)
