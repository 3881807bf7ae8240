// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/activity_files.xml (import kotlinx.android.synthetic.main.activity_files.*); the plugin is gone from Kotlin.
// Each property looks its view up by id on the activity, typed as the
// plugin typed it (findViewById is marked @Nullable; the plugin's accessors were platform-typed).
@file:Suppress("TYPE_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")

package kotlinx.android.synthetic.main.activity_files

import android.app.Activity
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.brivimex.inspector3.R
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu

val Activity.activityFilesLayoutId: RelativeLayout get() = findViewById(R.id.activityFilesLayoutId)
val Activity.btnCheckAll: Button get() = findViewById(R.id.btnCheckAll)
val Activity.fabAdd: FloatingActionButton get() = findViewById(R.id.fabAdd)
val Activity.fabImport: FloatingActionButton get() = findViewById(R.id.fabImport)
val Activity.fabLicenseDisk: FloatingActionButton get() = findViewById(R.id.fabLicenseDisk)
val Activity.fabNoInternet: FloatingActionButton get() = findViewById(R.id.fabNoInternet)
val Activity.fabScan: FloatingActionButton get() = findViewById(R.id.fabScan)
val Activity.fabSearch: FloatingActionButton get() = findViewById(R.id.fabSearch)
val Activity.famMenu: FloatingActionMenu get() = findViewById(R.id.famMenu)
val Activity.pbAppDataLoading: ProgressBar get() = findViewById(R.id.pbAppDataLoading)
val Activity.rvFiles: RecyclerView get() = findViewById(R.id.rvFiles)
val Activity.svFilter: SearchView get() = findViewById(R.id.svFilter)
val Activity.toolbars: Toolbar get() = findViewById(R.id.toolbars)
