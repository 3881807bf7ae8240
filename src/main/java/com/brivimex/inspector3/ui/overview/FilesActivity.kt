/*
 * Drives the main screen that lists inspection files. It shows the files FilesPresenter loads
 * through FilesAdapter in a RecyclerView, and forwards menu, floating-button, search and scan
 * actions to the presenter, which answers through the FilesView methods implemented here. onCreate
 * injects and attaches the presenter, checks runtime permissions and schedules the periodic log
 * worker. onResume starts the heartbeat service, adapter binding and sync broadcast receiver, and
 * onPause stops those three again. Barcode scans leave with request codes 1, 2 or 3 and return
 * through onActivityResult, while the shared dialog, wake lock and progress fields are replaced by
 * whichever method shows the next one.
 */
package com.brivimex.inspector3.ui.overview

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.cache.Cache
import com.brivimex.inspector3.data.model.Company
import com.brivimex.inspector3.data.model.UserTemplate
import com.brivimex.inspector3.notifications.NotificationAction
import com.brivimex.inspector3.ui.base.BaseActivity
import com.brivimex.inspector3.ui.file.FileActivity
import com.brivimex.inspector3.ui.searchfile.SearchFileDialog
import com.brivimex.inspector3.ui.settings.LoginDialog
import com.brivimex.inspector3.ui.settings.SettingsActivity
import com.brivimex.inspector3.ui.sign.SignActivity
import com.brivimex.inspector3.ui.update.UpdateDialog
import com.brivimex.inspector3.utils.CopyUtil
import com.brivimex.inspector3.utils.CrashlyticsHelper
import com.brivimex.inspector3.utils.DateUtils
import com.brivimex.inspector3.utils.FirebaseHelper
import com.brivimex.inspector3.utils.HeartBeatCallback
import com.brivimex.inspector3.utils.HeartBeatService
import com.brivimex.inspector3.utils.NetworkUtil
import com.brivimex.inspector3.utils.PictureUtils
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.SerialUtil
import com.brivimex.inspector3.utils.setGone
import com.brivimex.inspector3.utils.setVisible
import com.brivimex.inspector3.workers.LogWorker

import es.dmoral.toasty.Toasty

import java.io.File
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_files.*

class FilesActivity : BaseActivity(), FilesAdapter.FilesActionListener, FilesView, SearchView.OnQueryTextListener, SyncProgressReceiver.BroadcastReceivedListener, HeartBeatCallback {

    // Checked as a whole by hasRequiredPermissions and requested under code 7. The notification
    // permission is added only on API 33 and above, so older devices are never asked for it.
    private val permissions: List<String> = mutableListOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_PHONE_STATE
    ).also { perms ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perms.add(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private val adapter = FilesAdapter()
    // Built with the activity while the activity is being constructed, before onCreate runs; only
    // showVersionInfo reads it.
    private var serialUtil = SerialUtil(this)

    // Set in onCreate and never cleared; showProgressDialog checks it before showing the export
    // dialog.
    private var activityCreated = false
    private var progressDialog: MaterialDialog? = null
    private var exportMenuItem: MenuItem? = null
    private var syncMenuItem: MenuItem? = null
    private var searchForUpdatesMenuItem: MenuItem? = null
    private var settingsMenuItem: MenuItem? = null
    private var progressBar: ProgressBar? = null
    private var receiver: SyncProgressReceiver? = null
    // Written only through isNetworkError, which also rebuilds the options menu on every call.
    private var networkError: Boolean = false
    // Holds whichever modal dialog was shown last: permission denied, configure environment,
    // logout, delete, agreement, import or overwrite. Each new dialog replaces the reference, so
    // hideDialog and onDestroy can dismiss only the most recent one.
    private var dialog: MaterialDialog? = null
    private var preferenceUtil: PreferencesUtil? = null
    private var updateDialog: DialogFragment? = null
    // Set when the search dialog is requested and cleared only in dialogDismissed. While it is
    // true, the search and import buttons do nothing.
    private var dialogOpened: Boolean = false
    // Acquired in enableWakeLock. It is released in disableWakeLock, which onPause, onStop and
    // onDestroy call, and in hideProgressDialog.
    private var wakeLock: PowerManager.WakeLock? = null
    private var pm: PowerManager? = null
    private var uploadDialog: MaterialDialog? = null
    private var pictureUtils: PictureUtils? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    // The activity is passed both as context and as callback, so heartbeat results arrive in
    // onHeartBeat.
    private val heartBeatService = HeartBeatService(this, this)

    // Filled from the launch extras in checkForNotification and consumed once in onResume.
    private var notificationAction: NotificationAction? = null

    // Code 7 must match the check at the start of onRequestPermissionsResult, or the result is
    // ignored.
    private fun requestPermissions() {
        ActivityCompat.requestPermissions(this,
            permissions.toTypedArray(), 7
        )
    }

    // Set by activityComponent.inject in onCreate. Any use before that throws, because the
    // property is lateinit.
    lateinit var filesPresenter: FilesPresenter

    companion object {
        /**
         * The result carries FLAG_ACTIVITY_CLEAR_TOP and the Exit extra. onCreate reads that extra
         * and finishes the activity after its normal setup has run.
         */
        fun getFinishIntent(context: Context): Intent {
            return Intent(context, FilesActivity::class.java).apply {
                this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                this.putExtra("Exit", true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        activityCreated = true
        this.setContentView(R.layout.activity_files)
        this.setSupportActionBar(this.toolbars)
        this.preferenceUtil = PreferencesUtil(this)
        this.pictureUtils = PictureUtils(this)

        // A missing flag loads as true, so the cache directory is wiped on the first launch only.
        // After that the saved false value skips this block.
        val isFirstRun: Boolean = this.preferenceUtil?.load(PreferencesUtil.KEY_FIRST_RUN, true)!!
        if (isFirstRun) {
            // Delete cache
            cacheDir.deleteRecursively()
            this.preferenceUtil?.save(PreferencesUtil.KEY_FIRST_RUN, false)
        }

        // Set save/share picture settings if not set already
        setSavePicturesPreference(
            true
        )
        // Must run before the first filesPresenter access below. setSavePicturesPreference above
        // only needs preferenceUtil.
        this.activityComponent.inject(this)
        this.rvFiles.layoutManager = LinearLayoutManager(this)
        this.rvFiles.adapter = this.adapter
        (this.rvFiles.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        this.rvFiles.itemAnimator!!.changeDuration = 0

        // Attached before listeners and data loading, so presenter callbacks into the view work
        // from the first call.
        this.filesPresenter.attachView(this)

        this.addListeners()

        this.filesPresenter.setDontUpdate(false)

        // When permissions are missing, data loading waits for the granted branch of
        // onRequestPermissionsResult.
        if (hasRequiredPermissions()) {
            CrashlyticsHelper.setUserId()
            this.filesPresenter.loadData(false)
            this.filesPresenter.stopExport(false)
        } else {
            requestPermissions()
        }

        // This check runs after attach and load, so an exit intent still performs that setup
        // before finishing; onDestroy then detaches the presenter.
        if (this.intent.getBooleanExtra("Exit", false)) {
            this.finish()
        }

        this.isNetworkError(false)
        this.checkInternet()

        this.updateTimer()
        // Hidden until the company info allows license disk scanning.
        fabLicenseDisk.setGone()
        // Only records the tapped notification's action. The activity it points to is started in
        // onResume, which follows onCreate.
        checkForNotification(intent.extras)

        // onResume calls this again, so on a fresh launch company info, languages and damage flow
        // types are requested twice.
        fetchGeneralData()

        initLogging()
    }

    // Returns without any request when preferences are missing or the device is not configured.
    // Otherwise it asks the presenter for company info, languages and damage flow types.
    private fun fetchGeneralData() {
        val preferenceUtil = preferenceUtil

        if (preferenceUtil == null || !preferenceUtil.isConfigured()) {
            return
        }

        // The license disk button stays hidden unless the callback's company passes
        // allowLicenseDiskScanning. Each passing callback sets a new listener that closes the menu
        // and scans under request code 3 with a single barcode format.
        this.filesPresenter.fetchCompanyInfo { company ->
            if (allowLicenseDiskScanning(company)) {
                this.fabLicenseDisk.setVisible()
                this.fabLicenseDisk.setOnClickListener { delayedClose { showScanner(3, formats = listOf("PDF147")) } }
            }
        }

        this.filesPresenter.fetchAllLanguages()
        this.filesPresenter.fetchDamageFlowTypes()
    }

    /**
     * Check whether the license disk scanning is allowed.
     */
    private fun allowLicenseDiskScanning(company: Company): Boolean {
        // For test sites, always allow it
        if (filesPresenter.getPreferencesUtil().load(PreferencesUtil.KEY_DB_URL, "").startsWith("https://demo.host.example")) {
            // Taken when the stored database URL starts with the test-site prefix. An unset URL
            // loads as empty, never matches, and falls through to the currency comparison, where a
            // null currencyCode also gives false.
            return true
        }

        // Allow only for companies using ZAR
        return "ZAR" == company.currencyCode
    }

    // Throttles the gallery cleanup worker to at most once a week. The timestamp defaults to 0, so
    // the first call always runs. A call three days after the last cleanup returns early, because
    // the difference is below one week of milliseconds.
    override fun doGalleryCleanup() {
        if (this.preferenceUtil == null) {
            this.preferenceUtil = PreferencesUtil(this)
        }

        // Check last cleanup
        val lastCleanup = preferenceUtil!!.load("last_gallery_clear", 0.toLong())
        val now = Date().time

        if (now - lastCleanup < DateUtils.getOneWeekMillis()) {
            // Cleanup only every week
            return
        }

        this.filesPresenter.runGalleryCleanupWorker()
        // The new timestamp is saved right after the worker is scheduled, whatever the worker's
        // outcome.
        preferenceUtil!!.save("last_gallery_clear", now)
    }

    // Listens for the "syncProgress" action. bind lets the receiver call onBroadcastReceived.
    // onResume registers it and onPause unregisters it.
    private fun startSyncReceiver() {
        val filter = IntentFilter("syncProgress")
        this.receiver = SyncProgressReceiver()
        this.receiver?.bind(this)
        this.registerReceiver(this.receiver, filter)
    }

    private fun stopSyncReceiver() {
        if (this.receiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; that case is ignored.
                this.unregisterReceiver(this.receiver)
            } catch (ex: IllegalArgumentException) {
            }

            // Clearing the field makes a second stop call a no-op.
            this.receiver = null
        }
    }

    // Needs preferenceUtil to be set already, as onCreate does just before calling this. The !!
    // throws otherwise.
    private fun setSavePicturesPreference(value: Boolean) {
        // Only set the preference when it is not set yet
        if (!(this.preferenceUtil!!.load(PreferencesUtil.KEY_SAVE_PICTURES, false))) {
            this.preferenceUtil!!.save(PreferencesUtil.KEY_SAVE_PICTURES, value)
        }
    }

    /**
     * Re-enable auto update after 5 hours.
     */
    private fun updateTimer() {
        // Fires once, on the Timer's own background thread rather than the main thread. Each
        // onCreate creates a new Timer.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                filesPresenter.setDontUpdate(false)
            }
        }, 18000000)
    }

    // Changes button visibility only while the floating menu is open. With the menu closed this
    // does nothing, and the next toggle listener call applies the current state.
    private fun checkInternet() {
        if (NetworkUtil.hasInternet(this)) {
            if (this.famMenu.isOpened) {
                this.fabImport.visibility = View.VISIBLE
                this.fabScan.visibility = View.VISIBLE
                this.fabSearch.visibility = View.VISIBLE
                this.fabNoInternet.visibility = View.GONE
            }
        } else {
            if (this.famMenu.isOpened) {
                this.fabImport.visibility = View.GONE
                this.fabScan.visibility = View.GONE
                this.fabSearch.visibility = View.GONE
                this.fabNoInternet.visibility = View.VISIBLE
            }
        }
    }

    // Resets the error flag, then watches the sync work request. When the work reaches a finished
    // state, its "syncFailed" output, false if absent, becomes the new error flag. The observer is
    // tied to this activity's lifecycle.
    override fun onSyncFail(request: OneTimeWorkRequest) {
        val workManager = WorkManager.getInstance()
        this.isNetworkError(false)

        workManager.getWorkInfoByIdLiveData(request.id)
            .observe(this, Observer { info: WorkInfo? ->
                if (info != null && info.state.isFinished) {
                    val isSyncFailed = info.outputData.getBoolean("syncFailed", false)
                    this.isNetworkError(isSyncFailed)
                }
            }
            )

        this.invalidateOptionsMenu()
    }

    // Most buttons run their action through delayedClose, so the floating menu closes first and
    // the action follows after a delay.
    override fun addListeners() {
        // Start the FileActivity
        this.fabAdd.setOnClickListener { this.delayedClose { this.startActivity(FileActivity.getStartIntent(this)) } }

        this.famMenu.setOnMenuToggleListener {
            this.checkInternet()
            this@FilesActivity.invalidateOptionsMenu()
        }
        this.famMenu.setClosedOnTouchOutside(true)

        // Show the SearchFileDialog
        this.fabSearch.setOnClickListener {
            // The flag is set at once, before the delayed runnable shows the dialog, so taps
            // during the delay are ignored. Only dialogDismissed clears it.
            if (!this.dialogOpened) {
                try {
                    this.delayedClose {
                        try {
                            SearchFileDialog.newInstance().show(supportFragmentManager, "search")
                        } catch (ex: IllegalStateException) {
                        }
                    }

                    this.dialogOpened = true
                } catch (ex: IllegalStateException) {
                }
            }
        }

        // Closes the menu without animation and starts no action.
        this.fabNoInternet.setOnClickListener {
            this.famMenu.close(false)
        }

        // Request code 1 routes the scan result to searchFile in onActivityResult.
        this.fabScan.setOnClickListener { this.delayedClose { showScanner(1) } }

        this.fabImport.setOnClickListener {
            if (!this.dialogOpened) {
                this.delayedClose { this.filesPresenter.checkImport() }
            }
        }

        // Check all files.
        btnCheckAll.setOnClickListener {
            this.filesPresenter.checkFiles()
        }

        // The activity handles both query events, and both filter on every change.
        this.svFilter.setOnQueryTextListener(this)
    }

    override fun onResume() {
        try {
            super.onResume()
        } catch (e: RuntimeException) {
            // Retry once
            super.onResume()
        }

        // Paired with stop in onPause; results come back through onHeartBeat.
        this.heartBeatService.start()

        this.filesPresenter.resumed()
        this.filesPresenter.loadData(true)
        this.filesPresenter.runPeriodicSync()

        this.isNetworkError(false)

        this.checkInternet()

        // Binding here, with unbind in onPause, means the adapter calls back into this activity
        // only while it is in the foreground.
        this.adapter.bind(this)

        this.startSyncReceiver()

        fetchGeneralData()

        // Open the activity requested by a tapped notification
        if (this.notificationAction?.intent != null) {
            // Started once; the field is cleared so that later resumes do not reopen the same
            // screen.
            this.startActivity(this.notificationAction?.intent)
            this.notificationAction = null
        }
    }

    // Undoes onResume's work in matching order and also drops the wake lock; super.onPause runs
    // last.
    override fun onPause() {
        this.filesPresenter.paused()
        this.heartBeatService.stop()

        this.isNetworkError(false)

        this.checkInternet()
        this.disableWakeLock()
        this.adapter.unbind()

        this.stopSyncReceiver()

        super.onPause()
    }

    // Stores the four menu items so updateMenuItems can enable or disable them later. Their first
    // state comes from the connectivity check at inflation time. The !! throws if the framework
    // passes a null menu.
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        this.menuInflater.inflate(R.menu.files_menu, menu)

        this.exportMenuItem = menu?.findItem(R.id.action_export)
        this.syncMenuItem = menu?.findItem(R.id.action_sync)
        this.searchForUpdatesMenuItem = menu?.findItem(R.id.action_searchForUpdates)
        this.settingsMenuItem = menu?.findItem(R.id.action_settings)

        val clearPicturesMenuItem: MenuItem = menu!!.findItem(R.id.btnClearPictures)

        val hasInternet = NetworkUtil.hasInternet(this)

        this.updateMenuItems(hasInternet)

        return true
    }

    // All four items follow one flag. Before the menu exists, the item fields are null and the
    // safe calls skip them.
    private fun updateMenuItems(hasInternet: Boolean) {
        updateExportMenuItem(hasInternet)
        updateSyncMenuItem(hasInternet)
        updateSearchForUpdatesMenuItem(hasInternet)
        updateSettingsMenuItem(hasInternet)
    }

    private fun updateExportMenuItem(hasInternet: Boolean) {
        this.exportMenuItem?.isEnabled = hasInternet
    }

    private fun updateSyncMenuItem(hasInternet: Boolean) {
        this.syncMenuItem?.isEnabled = hasInternet
    }

    private fun updateSearchForUpdatesMenuItem(hasInternet: Boolean) {
        this.searchForUpdatesMenuItem?.isEnabled = hasInternet
    }

    private fun updateSettingsMenuItem(hasInternet: Boolean) {
        this.settingsMenuItem?.isEnabled = hasInternet
    }

    // The flag is stored, and the menu rebuild reruns onCreateOptionsMenu, which recomputes item
    // state from current connectivity.
    override fun isNetworkError(isNetworkError: Boolean) {
        this.networkError = isNetworkError

        this.invalidateOptionsMenu()
    }

    // Any progress below 0 or at least 100, or a nonzero loadLocations result, counts as done.
    // Progress 42 with loadLocations 0 shows the bar at 42; progress 100 or -1 hides it and
    // reloads the files if the view is still attached.
    override fun onBroadcastReceived(progress: Int) {
        if (progress < 0 || progress >= 100 || this.filesPresenter.loadLocations() != 0) {
            this.hideDataLoading()
            // When loading finishes, reload all files from database
            if (this.filesPresenter.isViewAttached) {
                this.filesPresenter.loadData(true)
            }
        } else {
            // In progress: show the progress
            this.fabAdd.setProgress(progress, true)
            this.pbAppDataLoading.progress = progress
            this.showDataLoading()
        }
    }

    // Without a version from the presenter, the downloaded APK's version is used, which is -1 when
    // no APK file exists. Yes starts a normal update, the neutral button a forced one, and No sets
    // dontUpdate until the Timer from onCreate clears it.
    override fun uploadDialog(mandatory: Boolean, newVersion: Int?) {
        val version: Int = newVersion ?: this.getApkVersion()
        this.uploadDialog = MaterialDialog.Builder(this)
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .title(R.string.update_new_title)
            .content(R.string.update_new_description)
            .negativeText(R.string.no)
            .positiveText(R.string.yes)
            .neutralText(this.getString(R.string.force_update))
            .onPositive { _, _ ->
                this.filesPresenter.startUpdate(mandatory, version, false)
                this.uploadDialog?.dismiss()
            }
            .onNegative { _, _ ->
                this.filesPresenter.setDontUpdate(true)
                this.uploadDialog?.dismiss()
            }
            .onNeutral { _, _ ->
                this.filesPresenter.startUpdate(mandatory, version, true)
                this.uploadDialog?.dismiss()
            }
            .show()
    }

    // Returns true for every id, including unknown ones, so the selection is always consumed.
    // Export checks hasNetworkConnection rather than the hasInternet check used for menu state.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_stop -> {
                FirebaseHelper().withAnalytics(this.firebaseAnalytics)
                    .trackExportStopped(this.preferenceUtil?.load(PreferencesUtil.KEY_DB_URL))
                this.filesPresenter.stopExport()
            }
            R.id.action_account -> this.showAccountDialog()
            R.id.action_sync -> {
                this.filesPresenter.checkSync(true)
                val message = this.getString(R.string.files_sync_started)
                this.showMessage(message)
            }
            R.id.action_export -> {
                if (NetworkUtil.hasNetworkConnection(this)) {
                    this.checkExport()
                } else {
                    Toasty.info(this, R.string.error_network, Toast.LENGTH_SHORT).show()
                }
            }
            R.id.action_logout -> this.showLogoutDialog()
            R.id.action_settings -> this.filesPresenter.openSettings()
            R.id.action_versionInfo -> this.showVersionInfo()
            R.id.action_delete -> this.filesPresenter.deleteSelectedFiles(false)
            R.id.action_searchForUpdates -> this.filesPresenter.searchForUpdates(true, this.getApkVersion())
            else -> {
            }
        }

        return true
    }

    // WakeLock.release throws a RuntimeException when the lock is not held, for example after its
    // timeout; that is ignored. The orientation lock from showProgressDialog is also lifted.
    override fun hideProgressDialog() {
        try {
            if (this.wakeLock != null) {
                this.wakeLock?.release()
            }
        } catch (ex: RuntimeException) {

        }

        if (this.progressDialog != null) {
            this.progressDialog?.dismiss()
        }

        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER // Unlock after export.
    }

    // Starts nothing while the adapter reports that sending is in progress.
    private fun checkExport() {
        if (!this.adapter.sending) {
            this.filesPresenter.exportClicked()
        }
    }

    // The lock carries a 30 * 60 * 1000 = 1,800,000 ms timeout, so it drops by itself after 30
    // minutes. Each call creates a new lock and overwrites the reference.
    override fun enableWakeLock() {
        this.pm = this.getSystemService(Context.POWER_SERVICE) as PowerManager
        this.wakeLock = this.pm!!.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "inspector3:exportWakeLock")
        this.wakeLock!!.acquire((30 * 60 * 1000L))
    }

    // The isHeld check avoids the exception release would throw for a lock that has already timed
    // out.
    override fun disableWakeLock() {
        if (this.wakeLock != null && this.wakeLock!!.isHeld) {
            this.wakeLock!!.release()
        }
    }

    override fun showProgressDownload() {
        this.updateDialog = UpdateDialog.newInstance(this.getString(R.string.update_download_title))
        this.updateDialog!!.show(this.supportFragmentManager, "update_dialog")
    }

    override fun dismissProgressDownload() {
        if (this.updateDialog != null) {
            try {
                this.updateDialog!!.dismiss()
            } catch (ex: IllegalStateException) {
                // Ignore, the activity is not in the foreground.
            }
        }
    }

    // On API 24 and above, the APK is shared through the FileProvider authority packageName +
    // ".provider" with a read grant. Older versions use a file URI with the package MIME type.
    // getUriForFile throws IllegalArgumentException for a file outside the provider's paths, which
    // shows the download failure message.
    override fun showInstallView(file: File) {
        val intent = Intent()

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val contentUri = FileProvider.getUriForFile(
                    this,
                    applicationContext.packageName + ".provider",
                    file
                )
                intent.action = Intent.ACTION_INSTALL_PACKAGE
                intent.data = contentUri
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            } else {
                intent.action = Intent.ACTION_VIEW
                intent.setDataAndType(
                    Uri.fromFile(file),
                    "application/vnd.android.package-archive"
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            this.startActivity(intent)
        } catch (ex: IllegalArgumentException) {
            // Illegal file, show an error message
            if (this.filesPresenter.isViewAttached) {
                this.filesPresenter.view.showErrorMessage(R.string.update_download_fail_content)
            }
        }

    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun showProgressDialog() {
        // Locks the screen to the orientation in use when export starts, so rotation cannot
        // recreate the activity while the dialog is showing. hideProgressDialog releases the lock.
        this.requestedOrientation = if (this.resources.configuration.orientation ==
            Configuration.ORIENTATION_LANDSCAPE
        ) ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT

        // Indeterminate and not cancelable; only the stop button, or hideProgressDialog, ends it.
        this.progressDialog = MaterialDialog.Builder(this)
            .title(R.string.export)
            .progress(true, 0)
            .content(R.string.busy_exporting)
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .negativeText(R.string.menu_stop_export)
            .onNegative { _, _ ->
                this.filesPresenter.stopExport()
            }
            .build()

        // The dialog is freshly built and not yet showing, so in practice activityCreated decides
        // whether it appears.
        if (!this.progressDialog!!.isShowing && this.activityCreated) {
            this.progressDialog!!.show()
        }

        this.adapter.notifyDataSetChanged()
    }

    private fun showAccountDialog() {
        LoginDialog.newInstance().show(this.supportFragmentManager, "test_tag")
    }

    override fun showNoPriceListError(file: com.brivimex.inspector3.data.model.File) {
        val message: String = getString(R.string.no_price_list_selected).format()
        Toasty.error(this, message, Toast.LENGTH_LONG).show()

        this.adapter.notifyDataSetChanged()
    }

    // While the floating menu is open, Back only closes it.
    override fun onBackPressed() {
        if (this.famMenu.isOpened) {
            this.famMenu.close(true)
        } else {
            // Try to go back, but if the fragment state has been saved (i.e. Activity is minimized), just ignore it.
            try {
                super.onBackPressed()
            } catch (e: IllegalStateException) {
            }
        }

    }

    // Builds the version info text from a fixed version string, the device serial, a UUID, the
    // Android release and the default locale, in the order the format string expects. An empty
    // serial is replaced with a "not available" text.
    private fun showVersionInfo() {
        var serial: String = this.serialUtil.getSerial()
        val version: String = "2123112818"
        val uuid: String = SerialUtil.getUuid()
        val androidVersion: String = Build.VERSION.RELEASE

        if ("" == serial) {
            serial = this.getString(R.string.serial_no_not_available)
        }

        val view: View =
            LayoutInflater.from(this).inflate(R.layout.dialog_version_info, this.activityFilesLayoutId, false)
        view.findViewById<TextView>(R.id.title).setText(R.string.version_info)

        // Tapping the title clears Cache; tapping the body copies the full text.
        view.findViewById<TextView>(R.id.title).setOnClickListener {
            Cache.clear()
        }

        val format = this.getString(R.string.version_info_content)
        val text = String.format(format, version, serial, uuid, androidVersion, Locale.getDefault().toString())
        view.findViewById<TextView>(R.id.body).text = text

        view.findViewById<TextView>(R.id.body).setOnClickListener {
            CopyUtil.copyString(text, getString(R.string.version_info), this)
        }

        // The neutral button forces a mandatory update using the version of the downloaded APK.
        MaterialDialog.Builder(this).customView(view, false)
            .positiveText(R.string.OK)
            .neutralText(R.string.force_update)
            .onNeutral { _, _ -> this.filesPresenter.startUpdate(true, this.getApkVersion(), true) }
            .show()
    }

    // The scan is parsed with the scanner's own request code, then sent on by this activity's
    // code. Code 1 searches, but only on OK. Code 2 completes configuration on OK and otherwise
    // reopens the configure dialog. Code 3 opens a new file from license disk data on OK. Anything
    // else goes to super.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result: IntentResult? =
            IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, resultCode, data)
        if (result != null && requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Scan code, search for it
            this.filesPresenter.searchFile(result)
            return
        } else if (result != null && requestCode == 2) {
            // Scanned code for finishing the configuration
            if (resultCode == Activity.RESULT_OK) {
                // Result successful, complete the configuration.
                val dbString: String = result.contents
                this.filesPresenter.completeConfiguration(dbString)
            } else {
                // Result unsuccessful, stay on the files screen, but show the configure environment dialog again.
                this.showConfigureEnvironmentDialog()
            }
            return
        } else if (result != null && requestCode == 3) {
            // Scanned code for opening a file based on the contents of a license disk.
            if (resultCode == Activity.RESULT_OK) {
                // Create a new file with the license disk's information
                val data: String = result.contents
                this.startActivity(FileActivity.createFromLicenseDisk(this, data))
            }
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    // Every listed permission must be granted. Once one check fails, the flag stays false. For
    // example, camera granted and phone state denied gives false.
    private fun hasRequiredPermissions(): Boolean {
        val res: MutableList<Int> = permissions.map {
                p -> ContextCompat.checkSelfPermission(applicationContext, p)
        }.toMutableList()

        var permissionsAllowed = true

        for (result in res) {
            if (!permissionsAllowed || result != PackageManager.PERMISSION_GRANTED)
                permissionsAllowed = false
        }

        return permissionsAllowed
    }

    // Ignores other request codes and an empty result array, which occurs when the request is
    // interrupted. It then checks every permission again instead of reading grantResults.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode != 7 || grantResults.isEmpty()) {
            return
        }

        if (hasRequiredPermissions()) {
            // Permission Granted
            Toasty.success(this, "Permission Granted", Toast.LENGTH_LONG).show()
            this.filesPresenter.loadData(false)
        } else {
            // Non-cancelable. Positive asks for the permissions again; negative ends the whole
            // process with status -1.
            this.dialog = MaterialDialog.Builder(this)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .title(R.string.permission_denied_dialog_title)
                .content(R.string.permission_denied_dialog_content)
                .negativeText(R.string.permission_denied_dialog_negative)
                .positiveText(R.string.permission_denied_dialog_positive)
                .onPositive { _, _ -> requestPermissions() }
                .onNegative { _, _ ->
                    System.exit(-1)
                }
                .show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        this.disableWakeLock()
        // After detaching, the isViewAttached checks in this class are false, so pending callbacks
        // skip their reloads.
        this.filesPresenter.detachView()

        if (this.dialog != null && this.dialog!!.isShowing) {
            this.dialog!!.dismiss()
        }
    }

    // Closes the menu with animation, then runs the action after 340 ms, once the close has had
    // time to play. The Handler uses the calling thread's looper, which is the main thread for
    // these click listeners.
    private fun delayedClose(runnable: Runnable) {
        this.famMenu.close(true)

        Handler().postDelayed(runnable, 340L)
    }

    override fun onClickFile(file: com.brivimex.inspector3.data.model.File) {
        this.filesPresenter.openFile(file, this)
    }

    override fun onStart() {
        super.onStart()
        this.checkInternet()
    }

    override fun onStop() {
        super.onStop()
        this.checkInternet()
        // Also drops the wake lock, so a stopped screen holds none.
        this.disableWakeLock()
    }

    // Paired with hideDataLoading. fabAdd stays disabled and the check-all button hidden until
    // sync progress finishes.
    private fun showDataLoading() {
        this.fabAdd.isEnabled = false
        this.pbAppDataLoading.visibility = View.VISIBLE
        this.btnCheckAll.visibility = View.GONE
    }

    private fun hideDataLoading() {
        this.fabAdd.hideProgress()
        this.fabAdd.isEnabled = true
        this.pbAppDataLoading.visibility = View.GONE
        this.btnCheckAll.visibility = View.VISIBLE
    }

    override fun onFileCheckChanged(file: com.brivimex.inspector3.data.model.File, checked: Boolean) {
        this.filesPresenter.changeFileChecked(file, checked)
    }

    override fun onFilesExported() {
        if (this.filesPresenter.isViewAttached) {
            this.filesPresenter.loadData(true)
        }
    }

    // Non-cancelable. Its only button asks the presenter to start the configuration scan, and a
    // scan under code 2 that does not return OK shows this dialog again.
    override fun showConfigureEnvironmentDialog() {
        this.dialog = MaterialDialog.Builder(this)
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .title(R.string.files_configure_device_dialog_title)
            .content(R.string.files_configure_device_dialog_content)
            .positiveText(R.string.files_configure_device_dialog_positive)
            .onPositive { _, _ ->
                this.filesPresenter.scanConfigurationQR()
            }.show()
    }

    private fun showLogoutDialog() {
        this.dialog = MaterialDialog.Builder(this)
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .title(R.string.files_logout_title)
            .content(R.string.files_logout_content)
            .positiveText(R.string.logout)
            .onPositive { _, _ -> this.filesPresenter.logout() }
            .negativeText(R.string.cancel)
            .onNegative { _, _ -> this.dialog?.dismiss() }
            .show()
    }

    override fun showQRScanner() {
        // Request code 2 routes the result to completeConfiguration; every barcode format is
        // accepted.
        this.showScanner(2, prompt = this.getString(R.string.files_configure_scan), formats = IntentIntegrator.ALL_CODE_TYPES)
    }

    /**
     * Show a barcode scanner
     */
    private fun showScanner(requestCode: Int, prompt: String? = null, formats: Collection<String>? = null) {
        // A null format list or prompt keeps the scanner's defaults. Beep is on and orientation is
        // not locked. The result returns to onActivityResult under the given request code.
        val autoScan = IntentIntegrator(this)

        if (formats != null) {
            autoScan.setDesiredBarcodeFormats(formats)
        }

        prompt?.let { autoScan.setPrompt(it) }
        autoScan.setBeepEnabled(true)
        autoScan.setOrientationLocked(false)
        this.startActivityForResult(autoScan.createScanIntent(), requestCode)
    }

    override fun showFiles(files: List<com.brivimex.inspector3.data.model.File>) {
        this.adapter.showFiles(files)
    }

    override fun refreshFiles(files: List<com.brivimex.inspector3.data.model.File>) {
        this.adapter.refreshFiles(files)
    }

    // Clears the search flag and reloads the files. When an id is given, it opens that file
    // through a File object whose only set field is the id.
    override fun dialogDismissed(fileToEdit: Int?) {
        this.dialogOpened = false

        this.filesPresenter.loadData(true)

        if (fileToEdit != null) {
            val file: com.brivimex.inspector3.data.model.File =
                com.brivimex.inspector3.data.model.File().also { it.id = fileToEdit }
            this.filesPresenter.openFile(file, this)
        }
    }

    // The delete menu item calls deleteSelectedFiles with false; this dialog's positive button
    // calls it with true.
    override fun confirmDeletion() {
        this.dialog = MaterialDialog.Builder(this)
            .title(this.getString(R.string.files_delete_title))
            .content(this.getString(R.string.files_delete_content))
            .positiveText(this.getString(R.string.delete))
            .negativeText(R.string.cancel)
            .onPositive { _, _ -> this.filesPresenter.deleteSelectedFiles(true) }
            .show()
    }

    override fun showFileView(fileId: Int) {
        this.startActivity(FileActivity.getStartIntent(this, fileId))
    }

    // A single-choice list with no preselection. Picking an item dismisses the dialog and starts
    // signing with that template's type, name and title; the !! throws if any of them is null.
    // Returning true keeps the selection. Edit opens the file instead.
    override fun showAgreementDialog(agreements: List<UserTemplate>, fileId: Int, isSign: Boolean) {
        this.dialog = MaterialDialog.Builder(this)
            .items(agreements)
            .cancelable(true)
            .title(R.string.agreement_choice)
            .itemsCallbackSingleChoice(-1) { materialDialog, _, which, _ ->
                if (which != -1) {
                    materialDialog.dismiss()
                    val agreementType = agreements[which].type!!
                    val summary = agreements[which].name!!
                    val description = agreements[which].title!!
                    this.startActivity(
                        SignActivity.getStartIntent(
                            this,
                            fileId,
                            agreementType,
                            summary,
                            description,
                            isSign
                        )
                    )
                }

                true
            }
            .neutralText(R.string.edit)
            .onNeutral { _, _ -> this.showFileView(fileId) }
            .negativeText(R.string.cancel)
            .onNegative { _, _ -> this.dialog?.dismiss() }
            .build()
        try {
            // The activity may be stopped by the time this is called; failures to show the dialog are ignored.
            this.dialog!!.show()
        } catch (ex: Exception) {

        }
    }

    override fun showImportNotEnabledDialog() {
        this.dialog = MaterialDialog.Builder(this)
            .title(this.getString(R.string.files_import_title))
            .content(this.getString(R.string.files_import_content))
            .positiveText(this.getString(R.string.files_import_positive))
            .negativeText(this.getString(R.string.cancel))
            .onPositive { _, _ -> this.showAccountDialog() }
            .onNegative { _, _ -> }
            .show()
    }

    override fun showImportProgress() {
        this.progressBar = ProgressBar(this, null, R.string.files_import)
    }

    override fun hideImportProgress() {
        if (this.progressBar != null) {
            this.progressBar!!.setGone()
        }
    }

    override fun showSettingsView() {
        this.startActivity(SettingsActivity.getStartIntent(this))
    }

    // With no agreements, signing starts with only the file id and isSign is not passed. Otherwise
    // the first agreement's type, name and title are used. Each getAgreements call asks the
    // presenter again.
    override fun showSignView(fileId: Int, isSign: Boolean) {
        if (this.getAgreements().isEmpty()) {
            // if there are no agrements shown, allow the user to just go in and sign
            this.startActivity(SignActivity.getStartIntent(this, fileId))
        } else {
            // open up sign activity with the first agreement
            val agreementType = this.getAgreements().first().type!!
            val agreementName = this.getAgreements().first().name!!
            val agreementDescription = this.getAgreements().first().title!!
            this.startActivity(
                SignActivity.getStartIntent(
                    this,
                    fileId,
                    agreementType,
                    agreementName,
                    agreementDescription,
                    isSign
                )
            )
        }
    }

    override fun getDocBaseDir(): File {
        return this.filesDir
    }

    /**
     * Get the version code for the inspector3.apk ready for install.
     */
    override fun getApkVersion(): Int {
        // Returns -1 when the APK file is missing, and 0 when there is no package manager or the
        // archive cannot be parsed.
        val localFile = File(this.getExternalFilesDir(null), "inspector3.apk")

        if (!localFile.exists()) {
            return -1
        }

        val pm: PackageManager? = this.packageManager

        if (pm == null) {
            // Cannot access package manager
            return 0
        }

        val info = pm.getPackageArchiveInfo(localFile.absolutePath, 0)

        if (info != null) {
            // Above API 28 the long version code is truncated to Int; API 28 and lower read the
            // older versionCode field.
            return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) info.longVersionCode.toInt() else info.versionCode
        }

        return 0
    }

    override fun hideDialog() {
        if (this.dialog != null && this.dialog!!.isShowing) {
            this.dialog!!.dismiss()
        }
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // A null query is passed on as an empty string.
        this.filesPresenter.filterFiles(query ?: "")
        return true
    }

    override fun onQueryTextChange(query: String?): Boolean {
        this.filesPresenter.filterFiles(query ?: "")
        return true
    }

    // The heartbeat may arrive off the main thread. updateNetworkWarning updates the presenter on
    // the calling thread and moves the view changes to the UI thread.
    override fun onHeartBeat(result: Boolean) {
        updateNetworkWarning(result)
    }

    override fun onExportStarted() {
        // The lock is replaced with full-sensor rotation in onExportFinished, or with user
        // orientation in hideProgressDialog, whichever runs.
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
    }

    override fun onExportFinished() {
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }

    override fun showOverwriteFileDialog(searchResultFile: com.brivimex.inspector3.data.model.File) {
        this.dialog = MaterialDialog.Builder(this)
            .content(R.string.dialog_message_overwrite_file)
            .positiveText(R.string.dialog_button_overwrite)
            .onPositive { d, _ ->
                d.dismiss()
                // The dialog is dismissed before the search result replaces the file's data.
                this.filesPresenter.useSearchResult(searchResultFile)
            }
            .negativeText(R.string.cancel)
            .onNegative { d, _ -> d.dismiss() }
            .show()
    }

    private fun getAgreements(): List<UserTemplate> {
        return this.filesPresenter.getAgreement()
    }

    private fun updateNetworkWarning(hasInternet: Boolean) {
        this.filesPresenter.setHasInternet(hasInternet)

        runOnUiThread {
            val button = findViewById<View?>(R.id.containerNetworkWarning)
            // The warning container shows only while there is no internet. The menu items and
            // every adapter row are refreshed with the same flag.
            button?.visibility = if (hasInternet) View.GONE else View.VISIBLE
            updateMenuItems(hasInternet)
            adapter.notifyDataSetChanged()
        }
    }

    private fun initLogging() {
        // Requests a connected network and the 15-minute WorkManager minimum interval. The KEEP
        // policy means this call, repeated on every onCreate, leaves an existing schedule
        // untouched instead of restarting it.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val worker =
            PeriodicWorkRequest.Builder(LogWorker::class.java, 15, TimeUnit.MINUTES).addTag("LogWorker")
                .setConstraints(constraints).build()
        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork("LogWorker", ExistingPeriodicWorkPolicy.KEEP, worker)
    }

    private fun checkForNotification(bundle: Bundle?) {
        // Check if the activity gets called via notification click.
        if (bundle != null) {
            // The notification service turns the extras into an action; onResume starts its intent
            // if the action has one.
            this.notificationAction =
                this.application().notificationService.handleNotificationTapped(this, bundle)
        }
    }
}
