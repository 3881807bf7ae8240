// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/activity_file.xml (import kotlinx.android.synthetic.main.activity_file.*); the plugin is gone from Kotlin.
// Each property looks its view up by id on the activity, typed as the
// plugin typed it (findViewById is marked @Nullable; the plugin's accessors were platform-typed).
@file:Suppress("TYPE_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")

package kotlinx.android.synthetic.main.activity_file

import android.app.Activity
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.brivimex.inspector3.R
import com.brivimex.inspector3.ui.custom.CardSection
import com.brivimex.inspector3.ui.custom.FadingTextView
import com.brivimex.inspector3.ui.file.PersonView

/**
 * Each of these getters calls findViewById on every read, whereas the plugin's accessors on an
 * Activity kept the views they found in a per-activity cache and looked each id up only once until
 * that cache was cleared.
 */
val Activity.btnDamageDisabled: Button get() = findViewById(R.id.btnDamageDisabled)
val Activity.btnDeleteFile: Button get() = findViewById(R.id.btnDeleteFile)
val Activity.btnExport: Button get() = findViewById(R.id.btnExport)
val Activity.btnSaveFile: Button get() = findViewById(R.id.btnSaveFile)
val Activity.btnScanLicensePlate: Button get() = findViewById(R.id.btnScanLicensePlate)
val Activity.btnScanVin: Button get() = findViewById(R.id.btnScanVin)
val Activity.containerNetworkWarning: TextView get() = findViewById(R.id.containerNetworkWarning)
val Activity.etOrderNumber: TextView get() = findViewById(R.id.etOrderNumber)
val Activity.tvMake: TextView get() = findViewById(R.id.tvMake)
val Activity.tvPictureRoundComplete: TextView get() = findViewById(R.id.tvPictureRoundComplete)
val Activity.tvPictureRoundIncomplete: TextView get() = findViewById(R.id.tvPictureRoundIncomplete)
val Activity.tvPlaceholderGeneralPic: TextView get() = findViewById(R.id.tvPlaceholderGeneralPic)
val Activity.tvVINCount: TextView get() = findViewById(R.id.tvVINCount)
val Activity.csGeneralPictures: CardSection get() = findViewById(R.id.csGeneralPictures)
val Activity.csPictureRound: CardSection get() = findViewById(R.id.csPictureRound)
val Activity.etCode: EditText get() = findViewById(R.id.etCode)
val Activity.etColor: EditText get() = findViewById(R.id.etColor)
val Activity.etColorCode: EditText get() = findViewById(R.id.etColorCode)
val Activity.etDamage: EditText get() = findViewById(R.id.etDamage)
val Activity.etLicensePlate: EditText get() = findViewById(R.id.etLicensePlate)
val Activity.etMileage: EditText get() = findViewById(R.id.etMileage)
val Activity.etRemarks: EditText get() = findViewById(R.id.etRemarks)
val Activity.etType: EditText get() = findViewById(R.id.etType)
val Activity.etVATDeduct: EditText get() = findViewById(R.id.etVATDeduct)
val Activity.etVIN: EditText get() = findViewById(R.id.etVIN)
val Activity.etMake: AutoCompleteTextView get() = findViewById(R.id.etMake)
val Activity.etModel: AutoCompleteTextView get() = findViewById(R.id.etModel)
val Activity.pvDriver: PersonView<*> get() = findViewById(R.id.pvDriver)
val Activity.pvExpert: PersonView<*> get() = findViewById(R.id.pvExpert)
val Activity.pvInsurer: PersonView<*> get() = findViewById(R.id.pvInsurer)
val Activity.pvOwner: PersonView<*> get() = findViewById(R.id.pvOwner)
val Activity.pvSentBy: PersonView<*> get() = findViewById(R.id.pvSentBy)
val Activity.rvGeneralPictures: RecyclerView get() = findViewById(R.id.rvGeneralPictures)
val Activity.rvPictureStepAns: RecyclerView get() = findViewById(R.id.rvPictureStepAns)
val Activity.spLocation: Spinner get() = findViewById(R.id.spLocation)
val Activity.spPhotoRound: Spinner get() = findViewById(R.id.spPhotoRound)
val Activity.spinnerDamageFlowType: Spinner get() = findViewById(R.id.spinnerDamageFlowType)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.trCode: TableRow get() = findViewById(R.id.trCode)
val Activity.tvPlaceholder: FadingTextView get() = findViewById(R.id.tvPlaceholder)
