/*
 * Base presenter for an MVP screen: it holds the attached view, tracks RxJava subscriptions and
 * turns error events from an event bus into messages or dialogs on that view. attachView must run
 * before anything reads view, because the view getter throws when nothing is attached; attachView
 * also resets the throttling flags and runs the unsupported-device check. resumed() rebuilds the
 * event subscriptions and may start the export worker, paused() disposes them, and detachView()
 * drops the view and disposes the screen's own subscriptions. Subclasses override the open
 * handlers to change how each error is shown.
 */
package com.brivimex.inspector3.ui.base

import android.os.Build
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.afollestad.materialdialogs.MaterialDialog
import com.brivimex.inspector3.InspectorApplication
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.api.model.AppVersionTooOldErrorEvent
import com.brivimex.inspector3.data.api.model.AuthenticationErrorEvent
import com.brivimex.inspector3.data.api.model.DeviceInActiveErrorEvent
import com.brivimex.inspector3.data.api.model.ErrorEvent
import com.brivimex.inspector3.data.api.model.ExportErrorEvent
import com.brivimex.inspector3.data.api.model.NetworkErrorEvent
import com.brivimex.inspector3.data.api.model.NotEnoughCreditsEvent
import com.brivimex.inspector3.data.api.model.RealmErrorEvent
import com.brivimex.inspector3.data.api.model.ServerErrorEvent
import com.brivimex.inspector3.data.api.model.ServerNotConnectedEvent
import com.brivimex.inspector3.data.api.model.SyncErrorEvent
import com.brivimex.inspector3.data.api.model.UnresolvedHostEvent
import com.brivimex.inspector3.data.api.repository.ApiConfigRepository
import com.brivimex.inspector3.data.api.specifications.config.ConfigByName
import com.brivimex.inspector3.data.model.Config
import com.brivimex.inspector3.data.model.UnsupportedDevices
import com.brivimex.inspector3.utils.LogManager
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.RxEventBus
import com.brivimex.inspector3.utils.SerialUtil
import com.brivimex.inspector3.workers.ExportWorker
import com.brivimex.inspector3.workers.GalleryCleanupWorker
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.TimeUnit

open class BasePresenter<T : MvpView> {

    private var _view: T? = null

    /**
     * Throws MvpViewNotAttachedException while _view is null, so code that may run after
     * detachView should check isViewAttached or use withView instead.
     */
    val view: T
        get() = _view ?: throw MvpViewNotAttachedException()

    /**
     * Computed once at construction by exact comparison of Build.MODEL against the model of every
     * UnsupportedDevices entry.
     */
    val isUnsupported: Boolean

    private val apiConfigRepo: ApiConfigRepository

    /**
     * Stays null with the single-argument constructor, and then resumed() subscribes to no events
     * at all.
     */
    private var rxEventBus: RxEventBus? = null

    /**
     * Replaced on every attachView and disposed in detachView; as a lateinit property it must have
     * been set by attachView before detachView runs.
     */
    open lateinit var disposables: CompositeDisposable
    /**
     * Owned by the resumed/paused cycle; paused() reads it, so resumed() must have run at least
     * once before it.
     */
    private lateinit var disposablesEvents: CompositeDisposable

    /**
     * Each flag is true for two seconds after a handled event, and repeats of that event arriving
     * in the window are dropped.
     */
    private var networkEventReceived: Boolean = false
    private var authEventReceived: Boolean = false

    /**
     * Non-null while the credits dialog exists, which keeps repeated NotEnoughCreditsEvents from
     * stacking dialogs.
     */
    private var noCreditsDialog: MaterialDialog? = null
    private var listenToCreditsEvent = true

    /**
     * Set by exportError and cleared nowhere in this class; while it is true, unknownError shows
     * nothing.
     */
    var isExportError: Boolean = false

    open val isViewAttached: Boolean
        get() = _view != null

    constructor(apiConfigRepository: ApiConfigRepository) {
        listenToCreditsEvent = true
        val unsupportedNames = UnsupportedDevices.values().map { it.model }
        isUnsupported = unsupportedNames.contains(Build.MODEL)
        apiConfigRepo = apiConfigRepository
    }

    /**
     * listenToCreditsEvent decides whether resumed() also subscribes to NotEnoughCreditsEvent.
     */
    constructor(
        rxEventBus: RxEventBus,
        apiConfigRepository: ApiConfigRepository,
        listenToCreditsEvent: Boolean = true,
    ) {
        this.listenToCreditsEvent = true
        val unsupportedNames = UnsupportedDevices.values().map { it.model }
        isUnsupported = unsupportedNames.contains(Build.MODEL)
        this.rxEventBus = rxEventBus
        apiConfigRepo = apiConfigRepository
        this.listenToCreditsEvent = listenToCreditsEvent
    }

    open fun attachView(mvpView: T) {
        _view = mvpView
        // A new CompositeDisposable is needed because detachView disposed the previous one, and a
        // disposed composite immediately disposes anything added to it.
        disposables = CompositeDisposable()
        networkEventReceived = false
        authEventReceived = false
        modelCheck()
    }

    open fun detachView() {
        _view = null
        if (!disposables.isDisposed) disposables.dispose()
    }

    open fun resumed() {
        // The isInitialized check covers the first resume; disposing the old set keeps a second
        // resumed() without paused() from subscribing every handler twice.
        if (::disposablesEvents.isInitialized && !disposablesEvents.isDisposed) {
            disposablesEvents.dispose()
        }
        disposablesEvents = CompositeDisposable()

        // checkExport reads view, so resumed() must come after attachView.
        checkExport()

        rxEventBus?.apply {
            disposablesEvents += filteredObservable(RealmErrorEvent::class.java)
                .subscribe({ realmError(it) }, {})
            disposablesEvents += filteredObservable(NetworkErrorEvent::class.java)
                .subscribe({ networkError(it) }, {})
            disposablesEvents += filteredObservable(AuthenticationErrorEvent::class.java)
                .subscribe({ authError() }, {})
            disposablesEvents += filteredObservable(ExportErrorEvent::class.java)
                .subscribe({ exportError(it) }, {})
            disposablesEvents += filteredObservable(ErrorEvent::class.java)
                .subscribe({ unknownError(it) }, {})
            disposablesEvents += filteredObservable(DeviceInActiveErrorEvent::class.java)
                .subscribe({ inActiveError(it) }, {})
            disposablesEvents += filteredObservable(AppVersionTooOldErrorEvent::class.java)
                .subscribe({ appVersionTooOldError() }, {})
            disposablesEvents += filteredObservable(ServerErrorEvent::class.java)
                .subscribe({ serverError(it) }, {})
            disposablesEvents += filteredObservable(SyncErrorEvent::class.java)
                .subscribe({ syncError(it) }, {})
            disposablesEvents += filteredObservable(UnresolvedHostEvent::class.java)
                .subscribe({ event -> unresolvedHostError(event.message) }, {})
            disposablesEvents += filteredObservable(ServerNotConnectedEvent::class.java)
                .subscribe({ serverNotConnectedError() }, {})

            if (listenToCreditsEvent) {
                disposablesEvents += filteredObservable(NotEnoughCreditsEvent::class.java)
                    .subscribe({ notEnoughCreditsEvent() },
                        {
                            it.printStackTrace()
                            noCreditsDialog = null
                        },
                    )
            }
        }
    }

    open fun paused() {
        if (!disposablesEvents.isDisposed) disposablesEvents.dispose()
    }

    fun withView(runnable: (T) -> Unit) {
        // Passing the view into the lambda lets callers avoid the throwing getter.
        if (!isViewAttached) return

        runnable(view)
    }

    fun runExportWorker() {
        val instance = WorkManager.getInstance()

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val request = OneTimeWorkRequest.Builder(ExportWorker::class.java)
            .setConstraints(constraints)
            .addTag("export")
            .build()

        LogManager.d("EXPORT_LOG", "=== Starting ExportWorker ===")
        // REPLACE under the unique name "upload" cancels any pending or running ExportWorker with
        // that name and enqueues this one, which starts only once a network connection exists.
        instance.enqueueUniqueWork("upload", ExistingWorkPolicy.REPLACE, request)
    }

    fun runGalleryCleanupWorker() {
        val instance = WorkManager.getInstance()

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val request = OneTimeWorkRequest.Builder(GalleryCleanupWorker::class.java)
            .setConstraints(constraints)
            .addTag("gallery_cleanup")
            .build()

        // Same replace-by-name rule as the export worker, under the name "cleanup_gallery".
        instance.enqueueUniqueWork("cleanup_gallery", ExistingWorkPolicy.REPLACE, request)
    }

    open fun checkExport() {
        // Only activity views are checked; if KEY_EXPORT was stored as true, every resume restarts
        // the export worker, and a missing key counts as false.
        if (view is BaseActivity) {
            val app = view.applicationContext() as InspectorApplication
            if (app.applicationComponent.preferencesUtil()
                    .load(PreferencesUtil.KEY_EXPORT, false)
            ) {
                runExportWorker()
            }
        }
    }

    /**
     * Shows an error dialog that closes the application when the device model is unsupported
     */
    private fun modelCheck() {
        if (isUnsupported) {
            // Dismissing this dialog closes the whole application, so an unsupported model cannot
            // get past attachView.
            view.showDialogError(
                view.getString(R.string.error_unsupported_device_title),
                view.getString(R.string.error_unsupported_device),
            ) {
                view.closeApplication()
            }
        }
    }

    open fun networkError(networkErrorEvent: NetworkErrorEvent) {
        // Example: network errors at 0 s, 1 s and 2.5 s show a message for the first and the
        // third, because the timer clears the flag at 2 s.
        if (networkEventReceived) return
        networkEventReceived = true

        // The timer lives in disposables, so detaching within two seconds cancels it; the flag
        // then stays set until the next attachView resets it.
        disposables += Flowable.timer(2, TimeUnit.SECONDS).subscribe {
            networkEventReceived = false
        }
        if (isViewAttached) {
            view.showMessage(R.string.error_no_connection)
            view.dismissLoading()
            view.hideProgressDialog()
        }
    }

    open fun authError() {
        if (authEventReceived) return
        // Only the two-second throttle is kept here; nothing is shown, so any reaction belongs in
        // a subclass override.
        authEventReceived = true
        disposables += Flowable.timer(
            2,
            TimeUnit.SECONDS,
        ).subscribe { authEventReceived = false }
    }

    open fun inActiveError(deviceInActiveErrorEvent: DeviceInActiveErrorEvent) {
        // A permanent deactivation shows a fixed message, while otherwise the license message
        // includes the device UUID from SerialUtil; both dialogs have empty close callbacks.
        if (deviceInActiveErrorEvent.isPermanent) {
            view.showDialogError(
                view.getString(R.string.error_api_auth_title),
                view.getString(R.string.error_api_auth_deactivated),
            ) {
            }
        } else {
            view.showDialogError(
                view.getString(R.string.error_api_auth_title),
                view.applicationContext().getString(
                    R.string.error_api_auth_invalid_license,
                    SerialUtil.getUuid(),
                ),
            ) {
            }
        }
    }

    open fun exportError(exportErrorEvent: ExportErrorEvent) {
        isExportError = true
        val message = exportErrorEvent.message
        view.showErrorMessage(message)
        view.hideProgressDialog()
    }

    open fun appVersionTooOldError() = Unit

    open fun realmError(realmErrorEvent: RealmErrorEvent) {
        if (isViewAttached) {
            // Produces "<prefix>: <event message>. <support text>." from the two string resources
            // and the event message.
            val realmMessage = kotlin.String.format(
                "%s: %s. %s.",
                view.getString(R.string.error_realm_msg_prefix),
                realmErrorEvent.message,
                view.getString(R.string.error_contact_support),
            )
            view.showErrorMessage(realmMessage)
            view.hideProgressDialog()
        }
    }

    open fun serverError(serverErrorEvent: ServerErrorEvent) {
        if (isViewAttached) {
            view.showErrorMessage(serverErrorEvent.message)
            view.hideProgressDialog()
        }
    }

    open fun syncError(syncErrorEvent: SyncErrorEvent) {
        if (isViewAttached) view.hideProgressDialog()
    }

    open fun unknownError(errorEvent: ErrorEvent) {
        // The message is suppressed after an export error or when it contains "HTTP 700"; a null
        // message passes the check (null != true) and is shown as "--".
        if (isViewAttached && !isExportError && errorEvent.message?.contains("HTTP 700") != true) {
            val message = errorEvent.message ?: "--"
            val messageFormatted =
                view.getStringFormatted(R.string.error_api_unknown, message)
            view.showErrorMessage(messageFormatted)
            view.hideProgressDialog()
        }
    }

    open fun unresolvedHostError(message: String) {
        if (isViewAttached) {
            view.showErrorMessage(message)
            view.hideProgressDialog()
        }
    }

    open fun serverNotConnectedError() {
        withView {
            it.showErrorMessage(R.string.error_message_server_not_connected)
            it.hideProgressDialog()
        }
    }

    private fun notEnoughCreditsEvent() {
        withView {
            // This return leaves only the withView lambda, so at most one credits dialog is open
            // at a time.
            if (noCreditsDialog != null) return@withView
            try {
                // When getBaseActivity() returns null, nothing is shown and noCreditsDialog stays
                // null.
                it.getBaseActivity()?.let { activity ->
                    noCreditsDialog = MaterialDialog.Builder(activity)
                        .cancelable(false)
                        .autoDismiss(false)
                        .title(R.string.credits_check_title)
                        .content(R.string.credits_check_content)
                        .positiveText(R.string.credits_check_positive)
                        .onPositive { dialog, _ ->
                            dialog.dismiss()
                            // The reference is cleared before checkCredits so a further
                            // NotEnoughCreditsEvent can open a new dialog.
                            noCreditsDialog = null
                            checkCredits()
                        }
                        .build()
                    noCreditsDialog?.show()
                }
            } catch (e: Exception) {
                // A failure while building or showing the dialog resets the reference, so the next
                // event tries again.
                noCreditsDialog = null
            }
        }
    }

    private fun checkCredits() {
        // The query result and its errors are both ignored; holding it in disposables lets
        // detachView cancel it.
        disposables += apiConfigRepo.query(ConfigByName(Config.CREDITS)).subscribe({}, {})
    }

    /**
     * Thrown by the view getter whenever no view is attached.
     */
    class MvpViewNotAttachedException : RuntimeException(
        "Please call Presenter.attachView(MvpView) before" + " requesting data to the Presenter",
    )
}
