// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/dialog_select_ae.xml (import kotlinx.android.synthetic.main.dialog_select_ae.*); the plugin is gone from Kotlin.
// Each property looks its view up by id on the fragment (its view), typed as the
// plugin typed it (findViewById is marked @Nullable; the plugin's accessors were platform-typed).
@file:Suppress("TYPE_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")

package kotlinx.android.synthetic.main.dialog_select_ae

import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TableLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.brivimex.inspector3.R

val Fragment.btnClassicOk: Button get() = requireView().findViewById(R.id.btnClassicOk)
val Fragment.btnFifteenAe: Button get() = requireView().findViewById(R.id.btnFifteenAe)
val Fragment.btnFiveAe: Button get() = requireView().findViewById(R.id.btnFiveAe)
val Fragment.btnFortyAe: Button get() = requireView().findViewById(R.id.btnFortyAe)
val Fragment.btnOther: Button get() = requireView().findViewById(R.id.btnOther)
val Fragment.btnTenAe: Button get() = requireView().findViewById(R.id.btnTenAe)
val Fragment.btnThirtyAe: Button get() = requireView().findViewById(R.id.btnThirtyAe)
val Fragment.btnThirtyFiveAe: Button get() = requireView().findViewById(R.id.btnThirtyFiveAe)
val Fragment.btnTwentyAe: Button get() = requireView().findViewById(R.id.btnTwentyAe)
val Fragment.btnTwentyFiveAe: Button get() = requireView().findViewById(R.id.btnTwentyFiveAe)
val Fragment.etMore: EditText get() = requireView().findViewById(R.id.etMore)
val Fragment.llBodywork: LinearLayout get() = requireView().findViewById(R.id.llBodywork)
val Fragment.llClassic: LinearLayout get() = requireView().findViewById(R.id.llClassic)
val Fragment.llDisassembly: LinearLayout get() = requireView().findViewById(R.id.llDisassembly)
val Fragment.llPaint: LinearLayout get() = requireView().findViewById(R.id.llPaint)
val Fragment.spRepairType: Spinner get() = requireView().findViewById(R.id.spRepairType)
val Fragment.tlPad: TableLayout get() = requireView().findViewById(R.id.tlPad)
val Fragment.tvAeBodyWork: TextView get() = requireView().findViewById(R.id.tvAeBodyWork)
val Fragment.tvAeDisassembly: TextView get() = requireView().findViewById(R.id.tvAeDisassembly)
val Fragment.tvAePaint: TextView get() = requireView().findViewById(R.id.tvAePaint)
val Fragment.tvTitle: TextView get() = requireView().findViewById(R.id.tvTitle)
