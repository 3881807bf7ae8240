/*
 * Provides the shared activity base that shows toasts and a single error dialog for MvpView
 * callers, and builds each activity's dependency-injection component. In onCreate it picks an id,
 * looks up or creates a ConfigPersistentComponent for that id in a process-wide map, and derives a
 * fresh ActivityComponent from it. onSaveInstanceState writes the id and a process token so that a
 * recreated instance finds the same component. onDestroy drops the map entry only when the
 * activity is not being recreated for a configuration change.
 */
package com.brivimex.inspector3.ui.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.afollestad.materialdialogs.MaterialDialog
import android.R
import com.brivimex.inspector3.InspectorApplication
import com.brivimex.inspector3.injection.component.ActivityComponent
import com.brivimex.inspector3.injection.component.ConfigPersistentComponent
import com.brivimex.inspector3.injection.component.DaggerConfigPersistentComponent
import com.brivimex.inspector3.injection.module.ActivityModule
import com.brivimex.inspector3.ui.overview.FilesActivity
import es.dmoral.toasty.Toasty
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

open class BaseActivity : AppCompatActivity(), MvpView {

    /**
     * Holds the last error dialog built by showDialogError; it is read only to avoid stacking a
     * second dialog while one is still visible.
     */
    private var dialog: Dialog? = null

    override fun getBaseActivity(): Context = this

    override fun showMessage(id: Int) {
        showMessage(getString(id))
    }

    override fun showErrorMessage(id: Int) {
        showErrorMessage(getString(id))
    }

    open fun showMessage(message: String) {
        Toasty.info(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showErrorMessage(message: String) {
        Toasty.error(this, message, Toast.LENGTH_LONG).show()
    }

    override fun applicationContext(): Context = this.getApplicationContext()

    override fun dismissLoading() {
    }

    override fun hideProgressDialog() {
    }

    override fun showDialogError(errorTitle: String, errorContent: String, positiveAction: () -> Unit) {
        // While a dialog is visible, the new error is dropped and its positiveAction never runs; a
        // null or dismissed dialog lets a new one be built.
        if (dialog?.isShowing == true) return

        dialog = MaterialDialog.Builder(this)
                .title(errorTitle)
                .content(errorContent)
                .positiveText(com.brivimex.inspector3.R.string.OK)
                .onPositive { _, _ -> positiveAction() }
                .build()

        dialog?.show()
    }

    override fun closeApplication() {
        startActivity(FilesActivity.getFinishIntent(this))
        finish()
    }

    /**
     * Assigned only after super.onCreate in onCreate, so a subclass must call super.onCreate
     * before reading it or the lateinit access throws.
     */
    lateinit  var activityComponent : ActivityComponent

    private var activityId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An activity recreated in the same process reuses the id from onSaveInstanceState and so
        // finds the component built before the rotation; any other takes the next counter value
        // (0, 1, 2, ...).
        activityId = savedInstanceState?.takeIf { it.getString(KEY_PROCESS_TOKEN) == PROCESS_TOKEN }
                ?.getLong(KEY_ACTIVITY_ID) ?: NEXT_ID.getAndIncrement()

        // Only the first onCreate for an id builds the component from the application's
        // ApplicationComponent, and a rotated instance reuses it; the ActivityComponent is rebuilt
        // every time so its module holds the current activity.
        val configPersistentComponent = componentsMap.getOrPut(activityId) {
            val applicationComponent = (applicationContext as InspectorApplication).applicationComponent
            DaggerConfigPersistentComponent.builder()
                    .applicationComponent(applicationComponent)
                    .build()
        }
        activityComponent = configPersistentComponent.activityComponent(ActivityModule(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Here R is android.R, so this is the toolbar Up button, treated as back; the item still
        // reaches super, whose result is returned.
        if (item.itemId == R.id.home) {
            this.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(KEY_ACTIVITY_ID, activityId)
        // onCreate trusts the saved id only when this token matches the running process's token.
        outState.putString(KEY_PROCESS_TOKEN, PROCESS_TOKEN)
    }

    override fun onDestroy() {
        // When isChangingConfigurations is true, the recreated instance reclaims the entry by id;
        // otherwise the entry is removed so the map does not keep the component.
        if (!isChangingConfigurations) {
            componentsMap.remove(activityId)
        }
        super.onDestroy()
    }

    fun application() = getApplication() as InspectorApplication

    companion object {

        private val KEY_ACTIVITY_ID = "KEY_ACTIVITY_ID"
        internal val KEY_PROCESS_TOKEN = "KEY_PROCESS_TOKEN"
        /**
         * Generated once when the companion is loaded, so a bundle saved by an earlier process
         * carries a different value; for example, a stale saved id 3 is then ignored instead of
         * later clashing with counter value 3.
         */
        internal val PROCESS_TOKEN = UUID.randomUUID().toString()
        /**
         * Shared by every BaseActivity subclass, starting at 0, so ids are distinct among
         * activities created in this process.
         */
        private val NEXT_ID = AtomicLong(0)
        // Components are kept across configuration changes and dropped when the activity is really destroyed
        private val componentsMap = HashMap<Long, ConfigPersistentComponent>()
    }


}
