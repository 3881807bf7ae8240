// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/view_damage_instruction_selection.xml (import kotlinx.android.synthetic.main.view_damage_instruction_selection.view.*); the plugin is gone from Kotlin.
// Each property looks its view up by id on the view, typed as the
// plugin typed it (findViewById is marked @Nullable; the plugin's accessors were platform-typed).
@file:Suppress("TYPE_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")

package kotlinx.android.synthetic.main.view_damage_instruction_selection.view

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivimex.inspector3.R
import com.brivimex.inspector3.ui.custom.MyCurrencyEditText
import com.brivimex.inspector3.ui.custom.collectionitempicker.CollectionPicker

val View.btnDeleteInstruction: Button get() = findViewById(R.id.btnDeleteInstruction)
val View.btnSave: Button get() = findViewById(R.id.btnSave)
val View.btnTakePictures: ImageButton get() = findViewById(R.id.btnTakePictures)
val View.ibChangeDamageDetail: ImageButton get() = findViewById(R.id.ibChangeDamageDetail)
val View.collection_item_picker: CollectionPicker get() = findViewById(R.id.collection_item_picker)
val View.etAmount: MyCurrencyEditText get() = findViewById(R.id.etAmount)
val View.etPrice: MyCurrencyEditText get() = findViewById(R.id.etPrice)
val View.etComment: EditText get() = findViewById(R.id.etComment)
val View.etDamageDetail: EditText get() = findViewById(R.id.etDamageDetail)
val View.etFactor: EditText get() = findViewById(R.id.etFactor)
val View.etPart: EditText get() = findViewById(R.id.etPart)
val View.ivArrow: ImageView get() = findViewById(R.id.ivArrow)
val View.ivComment: ImageView get() = findViewById(R.id.ivComment)
val View.ivPictures: ImageView get() = findViewById(R.id.ivPictures)
val View.llButtons: LinearLayout get() = findViewById(R.id.llButtons)
val View.llContentWrapper: LinearLayout get() = findViewById(R.id.llContentWrapper)
val View.rvPictures: RecyclerView get() = findViewById(R.id.rvPictures)
val View.trAmount: TableRow get() = findViewById(R.id.trAmount)
val View.trDamageDetail: TableRow get() = findViewById(R.id.trDamageDetail)
val View.trPart: TableRow get() = findViewById(R.id.trPart)
val View.trPrice: TableRow get() = findViewById(R.id.trPrice)
val View.tvDescription: TextView get() = findViewById(R.id.tvDescription)
val View.tvSelectInstructionError: TextView get() = findViewById(R.id.tvSelectInstructionError)
val View.tvTitle: TextView get() = findViewById(R.id.tvTitle)
