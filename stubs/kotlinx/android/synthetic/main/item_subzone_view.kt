// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/item_subzone.xml (import kotlinx.android.synthetic.main.item_subzone.view.*); the plugin is gone from Kotlin.
// Each property looks its view up by id on the view, typed as the
// plugin typed it (findViewById is marked @Nullable; the plugin's accessors were platform-typed).
@file:Suppress("TYPE_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")

package kotlinx.android.synthetic.main.item_subzone.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brivimex.inspector3.R

val View.ivComment: ImageView get() = findViewById(R.id.ivComment)
val View.ivPictures: ImageView get() = findViewById(R.id.ivPictures)
val View.tvDescription: TextView get() = findViewById(R.id.tvDescription)
val View.tvTitle: TextView get() = findViewById(R.id.tvTitle)
