/*
 * Presenter behind the files overview: it loads locally stored files into the in-memory list
 * `files`, applies the current selection flag and text filter, and hands the result to the
 * attached view. attachView subscribes to export events on the event bus, and each event reloads
 * the list through loadData, which renders through processFiles. The presenter also applies a
 * scanned configuration payload, imports assigned files from the backend, searches files by order
 * number, marks files for export or stops an export, schedules sync work through WorkManager, runs
 * update checks and downloads, and refreshes company, damage flow type and language data. State
 * shared across these paths is `files`, `checked`, `filterText` and `agreements`, plus three
 * disposable containers that are cleared at different times.
 */
package com.brivimex.inspector3.ui.overview

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.common.util.CollectionUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.zxing.integration.android.IntentResult
import com.brivimex.inspector3.BuildConfig
import com.brivimex.inspector3.InspectorApplication
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.api.ApiStatuses
import com.brivimex.inspector3.data.api.model.CleanupGalleryErrorEvent
import com.brivimex.inspector3.data.api.model.DeviceInActiveErrorEvent
import com.brivimex.inspector3.data.api.model.ErrorEvent
import com.brivimex.inspector3.data.api.model.ExportErrorEvent
import com.brivimex.inspector3.data.api.model.NetworkErrorEvent
import com.brivimex.inspector3.data.api.model.RetroUpdateModel
import com.brivimex.inspector3.data.api.model.SyncException
import com.brivimex.inspector3.data.api.repository.ApiConfigRepository
import com.brivimex.inspector3.data.api.repository.AssignmentRepository
import com.brivimex.inspector3.data.api.repository.CompanyRepository
import com.brivimex.inspector3.data.api.repository.DamageFlowTypeRepository
import com.brivimex.inspector3.data.api.repository.LanguageRepository
import com.brivimex.inspector3.data.api.repository.NotificationTokenRepository
import com.brivimex.inspector3.data.api.repository.PlanManagerLogSettingsRepository
import com.brivimex.inspector3.data.api.specifications.assignment.AssignmentsByPersonnel
import com.brivimex.inspector3.data.api.specifications.company.GetCompany
import com.brivimex.inspector3.data.api.specifications.damageflowtypes.GetAllDamageFlowTypes
import com.brivimex.inspector3.data.api.specifications.file.FilesByIds
import com.brivimex.inspector3.data.api.specifications.file.FilesByOrderNr
import com.brivimex.inspector3.data.api.specifications.language.GetAllLanguages
import com.brivimex.inspector3.data.cache.Cache
import com.brivimex.inspector3.data.model.Assignment
import com.brivimex.inspector3.data.model.Company
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.FileStatus
import com.brivimex.inspector3.data.model.Personnel
import com.brivimex.inspector3.data.model.UserTemplate
import com.brivimex.inspector3.data.repository.EstimationRepository
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.data.repository.LocationRepository
import com.brivimex.inspector3.data.repository.PersonnelRepository
import com.brivimex.inspector3.data.repository.UserTemplateRepository
import com.brivimex.inspector3.data.specifications.estimation.EstimationByFile
import com.brivimex.inspector3.data.specifications.file.AllFiles
import com.brivimex.inspector3.data.specifications.file.UnexportedFiles
import com.brivimex.inspector3.data.specifications.location.AllLocations
import com.brivimex.inspector3.data.specifications.personnel.AllPersonnel
import com.brivimex.inspector3.data.specifications.usertemplate.AllTemplates
import com.brivimex.inspector3.notifications.NotificationService
import com.brivimex.inspector3.ui.base.BaseActivity
import com.brivimex.inspector3.ui.base.BasePresenter
import com.brivimex.inspector3.ui.export.ExportPresenter
import com.brivimex.inspector3.utils.ApiUtils
import com.brivimex.inspector3.utils.CrashlyticsHelper
import com.brivimex.inspector3.utils.DateUtils
import com.brivimex.inspector3.utils.ErrorUtils
import com.brivimex.inspector3.utils.LogManager
import com.brivimex.inspector3.utils.NetworkUtil
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.RxEventBus
import com.brivimex.inspector3.utils.asInt
import com.brivimex.inspector3.workers.SyncWorker
import es.dmoral.toasty.Toasty
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.merge
import io.reactivex.functions.Consumer
import io.realm.Realm
import java.io.EOFException
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import com.brivimex.inspector3.data.api.repository.FileRepository as RemoteFileRepository
import com.brivimex.inspector3.data.repository.DamageFlowTypeRepository as PsDamageFlowTypeRepository
import com.brivimex.inspector3.data.repository.LanguageRepository as PsLanguageRepository

/**
 * Takes paired repositories for files, damage flow types and languages: the data.api.repository
 * ones return remote overview objects (the company and language overviews carry a status field),
 * the data.repository ones hold local data, and the Ps aliases keep the local damage-flow-type and
 * language repositories apart from their remote namesakes.
 */
class FilesPresenter(
    internal val fileRepository: FileRepository,
    private val remoteFileRepository: RemoteFileRepository,
    private val assignmentRepository: AssignmentRepository,
    internal val preferencesUtil: PreferencesUtil,
    private val personnelRepository: PersonnelRepository,
    private val rxEventBus: RxEventBus,
    internal val errorUtils: ErrorUtils,
    private val apiConfigRepo: ApiConfigRepository,
    private val userTemplateRepository: UserTemplateRepository,
    internal val retroUpdateModel: RetroUpdateModel,
    private val locationRepository: LocationRepository,
    private val estimationRepository: EstimationRepository,
    private val remoteCompanyRepository: CompanyRepository,
    private val remoteDamageFlowTypeRepository: DamageFlowTypeRepository,
    private val damageFlowTypeRepository: PsDamageFlowTypeRepository,
    private val remoteLanguageRepository: LanguageRepository,
    private val realmLanguageRepository: PsLanguageRepository,
        private val notificationTokenRepository: NotificationTokenRepository,
        private val planManagerLogSettingsRepository: PlanManagerLogSettingsRepository
) : BasePresenter<FilesView>(rxEventBus, apiConfigRepo) {

    /**
     * Null until the first successful query; loadData(false) renders this cached list instead of
     * querying again, and after a query it holds the files in descending id order.
     */
    var files: List<File>? = null
    /**
     * Holds only non-blank text, so processFiles can reapply the last filter after every reload.
     */
    private var filterText: String? = null
    /**
     * Counts EOFException retries in loadData; it stays at 0 or 1, allowing one retry before a
     * SyncException is reported.
     */
    private var loadDataRetryCounter = 0
    /**
     * Copied into isSelected of every file on each load, so a toggle made by checkFiles survives
     * reloads; it starts true, so freshly loaded files are all selected.
     */
    private var checked = true
    /**
     * Templates picked for the file being opened; deleteSelectedFiles uses the first entry's type
     * to name the signature PDF it deletes.
     */
    private var agreements: MutableList<UserTemplate> = mutableListOf()
    /**
     * Read from the view's context on attach and changed through setHasInternet; the fetch methods
     * and searchForUpdates return early while it is false.
     */
    private var hasInternet = true
    private var dontUpdate = false
    /**
     * Holds only the event-bus subscriptions made in attachView; clearing it on detach stops a
     * later attach from stacking a second set of listeners.
     */
    private val eventDisposables = CompositeDisposable()
    /**
     * Kept apart from the base `disposables`, so stopFileExport clearing those leaves update
     * downloads and data fetches running.
     */
    private var subscriptions = CompositeDisposable()

    fun getFileRepository(): FileRepository {
        return fileRepository
    }

    fun getPreferencesUtil(): PreferencesUtil {
        return preferencesUtil
    }

    fun getErrorUtils(): ErrorUtils {
        return errorUtils
    }

    fun getLoadDataRetryCounter(): Int {
        return loadDataRetryCounter
    }

    fun setLoadDataRetryCounter(loadDataRetryCounter: Int) {
        this.loadDataRetryCounter = loadDataRetryCounter
    }

    fun getDontUpdate(): Boolean {
        return dontUpdate
    }

    fun setDontUpdate(dontUpdate: Boolean) {
        this.dontUpdate = dontUpdate
    }

    fun setHasInternet(hasInternet: Boolean) {
        this.hasInternet = hasInternet
    }

    override fun attachView(mvpView: FilesView) {
        super.attachView(mvpView)
        // Connectivity is sampled once here; after that only setHasInternet changes it.
        this.hasInternet = NetworkUtil.hasInternet(mvpView.applicationContext())

        Log.d("ExportPresenter", "Subscribing")
        // Every export event reloads the list so the exporting flags on screen follow the export
        // worker; the started and finished events go to their handlers first.
        eventDisposables += rxEventBus.filteredObservable(ExportPresenter.StartedExporting::class.java).subscribe({
            AttachViewExportStartedHandler(mvpView, this).accept(it)
            loadData(true)
        }, errorUtils::onError)

        eventDisposables += rxEventBus.filteredObservable(ExportPresenter.FileExported::class.java).subscribe({
            Log.d("ExportPresenter", "Reload Received")
            loadData(true)
        }, errorUtils::onError)

        eventDisposables += rxEventBus.filteredObservable(ExportPresenter.AllFilesExported::class.java).subscribe({
            AttachViewExportFinishedHandler(mvpView, this).accept(it)
            loadData(true)
        }, errorUtils::onError)

        eventDisposables += rxEventBus.filteredObservable(CleanupGalleryErrorEvent::class.java).subscribe({
            mvpView.showErrorMessage(R.string.gallery_cleanup_error)
        }, errorUtils::onError)

        // The configuration dialog is offered only when no backend URL is stored and the base
        // presenter's isUnsupported flag is false.
        if (preferencesUtil.load(PreferencesUtil.KEY_DB_URL, "").trim().isEmpty() && !isUnsupported) {
            view.showConfigureEnvironmentDialog()
        }

        // Not forced, so sync work is enqueued only when the last sync happened before today.
        checkSync(false)
    }

    override fun detachView() {
        super.detachView()
        if (!this.eventDisposables.isDisposed) {
            // clear() rather than dispose() keeps the container usable for the next attachView.
            this.eventDisposables.clear()
        }
    }

    @SuppressLint("CheckResult")
    fun loadData(reload: (Boolean)) {
        // With no backend URL configured nothing is loaded and the view is left as it is; logout
        // removes the URL, so this also holds after logging out.
        if (preferencesUtil.load(PreferencesUtil.KEY_DB_URL, "").trim().isEmpty()) {
            return
        }

        if (reload || files == null) {
            // Files flagged as exporting with an id of 0 or below are dropped, and the rest are
            // sorted by id, newest first; for example ids 3, 9, 5 come out as 9, 5, 3. The
            // previous list is read inside map before the assignment replaces it.
            fileRepository.query(AllFiles()).subscribe({ incomingFiles ->
                files = incomingFiles
                        .filter { !(it.isExporting && it.id!! <= 0) }
                        .map { itFile ->
                            files?.forEach {itExistingFile ->
                                if (itExistingFile.isExporting && itExistingFile.id == itFile.id) {
                                    // An incoming file is flagged as exporting and written back
                                    // when the same file in the previous in-memory list was
                                    // exporting.
                                    itFile.isExporting = true
                                    fileRepository.update(itFile)
                                }
                            }
                            // Every incoming file takes the presenter-wide selection value, so
                            // individual selections made with changeFileChecked are reset on
                            // reload.
                            itFile.isSelected = checked
                            itFile
                        }
                        .sortedByDescending { it.id }

            }, { throwable ->
                if (throwable is EOFException) {
                    Log.e("checkCredits", "EOFException caught")
                    // The first EOF raises the counter from 0 to 1 and reruns with the same reload
                    // flag; a second EOF resets it to 0 and reports a SyncException, so a later
                    // call gets one retry again.
                    if (loadDataRetryCounter < 1) {
                        loadDataRetryCounter++

                        // just call this method again
                        loadData(reload)
                    } else {
                        // report a SyncException
                        loadDataRetryCounter = 0
                        errorUtils.onError(SyncException())
                    }
                } else {
                    errorUtils.onError(throwable)
                }
            }, {
                // Runs when the query completes: the list is rendered first, then the view is
                // asked to clean up the gallery if it is still attached.
                processFiles()
                if (isViewAttached) {
                    view.doGalleryCleanup()
                }
            })
        } else {
            processFiles()
        }
    }

    fun scanConfigurationQR() {
        if (isViewAttached) {
            view.showQRScanner()
        }
    }

    fun logout() {
        // With `all` true the selected files are removed without confirmation, before the whole
        // default Realm is wiped asynchronously.
        deleteSelectedFiles(true)
        val realm = Realm.getDefaultInstance()
        realm.executeTransactionAsync { it.deleteAll() }
        realm.close()
        scanConfigurationQR()
        // Removing the URL and setting the first-run flag makes loadData return early until a new
        // configuration is scanned.
        preferencesUtil.remove(PreferencesUtil.KEY_DB_URL)
        preferencesUtil.save(PreferencesUtil.KEY_FIRST_RUN, true)
    }

    fun checkSync(forceSync: Boolean) {
        if (isViewAttached && NetworkUtil.hasInternet(view.applicationContext())) {
            // KEY_SYNC stores epoch milliseconds as a string, and the default "0" is 1970, so a
            // device that never synced always passes the date check. For example, a last sync
            // yesterday at 18:00 is before today's start and enqueues work; one at 08:00 today
            // does not, unless forceSync is true.
            val syncDate = Date((view.applicationContext() as InspectorApplication).applicationComponent.preferencesUtil().load(PreferencesUtil.KEY_SYNC, "0").toLong())
            if (syncDate.before(DateUtils.getStartOfDay()) || forceSync) {
                runSyncWorker()
            }
        }
    }

    fun changeFileChecked(file: File, checked: Boolean) {
        // `first` throws NoSuchElementException when no file in the list has this non-null id; the
        // safe call only covers a null list. The flag is set on the cached object and is lost on
        // the next reload.
        files?.first { it.id != null && it.id == file.id }?.isSelected = checked
    }

    private fun runSyncWorker() {
        val instance = WorkManager.getInstance()
        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

        // One-time work that waits for any network connection; the "sync" tag is shared with the
        // periodic request.
        val syncWorkRequest = OneTimeWorkRequest.Builder(SyncWorker::class.java)
                .setConstraints(constraints)
                .addTag("sync")
                .build()

        instance.enqueue(syncWorkRequest)
        // The view gets the request right after it is enqueued; callers reach this only through
        // checkSync, which has checked that a view is attached.
        view.onSyncFail(syncWorkRequest)
    }

    fun runPeriodicSync() {
        val instance = WorkManager.getInstance()
        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

        // Repeats every 12 hours under the same network constraint and "sync" tag as the one-time
        // request.
        val syncWorkRequest = PeriodicWorkRequest.Builder(SyncWorker::class.java, 12, TimeUnit.HOURS)
                .setConstraints(constraints)
                .addTag("sync")
                .build()

        instance.enqueue(syncWorkRequest)
    }

    fun completeConfiguration(contents: String) {
        try {
            // Expects JSON with the keys qr_type, app and url; text that is not valid JSON throws
            // and ends in the catch branch.
            val configuration = Gson().fromJson<Configuration>(contents, Configuration::class.java)
            // Both qr_type must equal "activation_key" and app must equal "inspector3"; any other
            // payload reopens the configuration dialog with an error.
            if (configuration.qrType != null && configuration.qrType == "activation_key" && configuration.app != null && configuration.app == "inspector3") {
                // The cache is cleared before the new URL is saved, so nothing fetched from a
                // previous backend is reused.
                Cache.clear()
                // The URL goes through ApiUtils.ensureHttps before being stored, while the
                // crash-reporting environment gets the raw value, with a fixed URL used when it is
                // null.
                preferencesUtil.save(PreferencesUtil.KEY_DB_URL, ApiUtils.ensureHttps(configuration.url))
                CrashlyticsHelper.setEnvironment(configuration.url ?: "https://test.backend.example/api/v3/")
                view.showMessage(R.string.files_configuration_completed)
                view.hideDialog()
                // Forcing sync ignores the once-per-day check, so a freshly configured device
                // syncs immediately when online.
                checkSync(true)
                NotificationService().processToken(
                        preferencesUtil,
                        notificationTokenRepository,
                        planManagerLogSettingsRepository
                )
            } else {
                view.showConfigureEnvironmentDialog()
                view.showErrorMessage(R.string.files_invalid_configuration_code)
            }
        } catch (throwable: Exception) {
            view.showConfigureEnvironmentDialog()
            view.showErrorMessage(R.string.files_invalid_configuration_code)
        }

    }

    fun checkImport() {
        // Import runs only when the stored import flag is true; the flag defaults to false, so the
        // not-enabled dialog is shown.
        val importEnabled = preferencesUtil.load(PreferencesUtil.KEY_IMPORT_ENABLED, false)
        if (importEnabled) {
            importFiles()
        } else if (isViewAttached) {
            view.showImportNotEnabledDialog()
        }
    }

    private fun loadTemplates(file: File) {
        // The owner's language wins over the driver's; with neither, the device language is used.
        val language = file.owner?.language
                ?: file.driver?.language

        // A stored language whose locale equals the file's language supplies the template code;
        // with no match the device language code, such as "en", is used instead.
        val languageCode = if (language != null) {
            realmLanguageRepository.getAll()
                    .firstOrNull { it.getLocale() == language }
                    ?.getCode()
                    ?: Locale.getDefault().language
        } else {
            Locale.getDefault().language
        }

        disposables += userTemplateRepository.query(AllTemplates()).subscribe { userTemplates ->
            agreements = arrayListOf()

            // With no templates stored, an error toast is shown and nothing opens.
            if (userTemplates.isEmpty()) {
                Toasty.error(view.applicationContext(), view.getString(R.string.no_usertemplate_found), Toast.LENGTH_SHORT, true).show()
                return@subscribe
            }


            // An agreement already stored on the file takes precedence: the sign view opens for it
            // at once and template matching is skipped.
            if (file.agreement != null) {
                agreements.add(file.agreement!!)
            }

            if (agreements.isNotEmpty()) {
                view.showSignView(file.id!!, true)
                return@subscribe
            }

            agreements = arrayListOf()

            // With templates for nl, en and de and code "en", only the en template remains, so the
            // sign view opens directly. With code "fr", no template matches, all three are kept,
            // and the agreement dialog lets the user choose. A single template is always used,
            // whatever its language.
            val noLanguageMatch = userTemplates.none { it.language == languageCode }
            if (noLanguageMatch || userTemplates.size == 1) {
                agreements.addAll(userTemplates)
                loadAgreement(file, true)
            } else {
                agreements = userTemplates.filter { it.language == languageCode }.toMutableList()
                loadAgreement(file, true)
            }
        }
    }

    private fun loadAgreement(file: File, session: Boolean) {
        // With exactly one agreement the sign view opens with the given session flag; with
        // several, the choice dialog opens and true is passed as its flag.
        if (agreements.size == 1) {
            view.showSignView(file.id!!, session)
        } else {
            view.showAgreementDialog(agreements, file.id!!, true)
        }
    }

    private fun importFiles() {
        if (isViewAttached) {
            view.showImportProgress()
        }
        // Only the first personnel record drives the import, and its assignments decide which
        // files are fetched.
        disposables += loadPersonnel().subscribe({ personnel ->
            loadAssignmentsAndFiles(personnel)
        }, errorUtils::onError)
    }

    private fun loadAssignmentsAndFiles(personnel: Personnel) {
        // A personnel record without an id ends the import silently.
        val personnelId = personnel.id ?: return
        // Assignments are flattened and collected into one map built by the two mappers; the whole
        // map is sent to FilesByIds, and its values identify the assignments updated afterwards.
        disposables += assignmentRepository.query(AssignmentsByPersonnel(personnelId))
                .concatMapIterable { it }
                .toMap(LoadAssignmentsFileIdMapper, LoadAssignmentsIdMapper).toFlowable()
                .concatMap<Boolean> { assignmentIds ->
                    if (assignmentIds.isNotEmpty()) {
                        // Files are fetched, stored locally and their assignments marked exported,
                        // in that order; concatMap keeps each step waiting for the previous one.
                        return@concatMap remoteFileRepository.query(FilesByIds(assignmentIds))
                                .concatMap { filesOverview -> fileRepository.add(filesOverview.files) }
                                .concatMap { updateAssignmentsStatus(assignmentIds) }
                                .concatMap { Flowable.just(false) }
                    }

                    // An empty map emits true, which the subscriber reads as nothing to import.
                    return@concatMap Flowable.just(true)
                }.subscribe({ nothingToImport ->
                    if (nothingToImport) {
                        view.showMessage(R.string.files_import_nothing)
                    } else {
                        // After a real import the list is reloaded from local storage, so the new
                        // files appear.
                        loadData(true)
                    }

                    if (isViewAttached) {
                        view.hideImportProgress()
                    }
                }, errorUtils::onError)
    }

    internal fun updateAssignmentsStatus(affectedAssignments: MutableMap<Int, Int>): Flowable<List<Assignment>> {
        affectedAssignments.values.joinToString(",")
        // The update uses a template Assignment carrying only the status "exported", applied to
        // every assignment identified by the map's values.
        return assignmentRepository.update(affectedAssignments.values, Assignment().apply { status = "exported" })
    }

    fun loadLocations(): Int {
        var resultCount = 0
        disposables += locationRepository.query(AllLocations()).subscribe { resultCount = it.size }

        return resultCount
    }

    private fun loadPersonnel(): Maybe<Personnel> {
        // Emits the first personnel record only; with no records the Maybe completes empty and the
        // import subscriber is not called.
        return personnelRepository.query(AllPersonnel()).concatMapIterable { it }.firstElement()
    }

    private fun processFiles() {
        if (!isViewAttached) {
            return
        }

        // An active filter is reapplied to the current list; otherwise the whole list, or an empty
        // one when nothing has loaded yet, is shown.
        if (filterText != null) {
            filterFiles(filterText!!)
        } else {
            view.showFiles(files ?: arrayListOf())
        }

        // Listeners are added after each render.
        view.addListeners()
    }

    fun filterFiles(text: String) {
        if (!isViewAttached) {
            return
        }

        // Blank or whitespace-only text clears the filter and shows the whole list. Since
        // filterText is stored only when non-blank, processFiles calling back into this method
        // cannot loop.
        if (text.trim().isEmpty()) {
            filterText = null
            processFiles()
        } else {
            filterText = text
            // The filter is kept even when no list is loaded yet, so the first render after
            // loading applies it; each file's own filter method decides whether it matches.
            files?.let { currentFiles ->
                val fileList = currentFiles.filter {
                    it.filter(text)
                }

                view.showFiles(fileList)
            }
        }

    }

    fun searchFile(intentResult: IntentResult?) {
        if (intentResult == null) {
            return
        }

        // A cancelled scan has no contents and is ignored without a message.
        val content = intentResult.contents ?: return
        val orderNr = if (content != null) content.asInt() else -1

        // Content that asInt turns into -1 gets the same no-result message as an empty search.
        if (orderNr != -1) {
            searchFile(orderNr)
        } else if (isViewAttached) {
            view.showErrorMessage(R.string.files_search_error_no)
        }
    }

    private fun searchFile(number: Int) {
        // Of all the files found for the order number, only the first is used.
        disposables += getFilesByOrderNrFlowable(number).subscribe({ files ->
            if (files.isEmpty()) {
                withView { it.showErrorMessage(R.string.files_search_error_no) }
            } else {
                val file = files.first()
                handleSearchResult(file)
            }
        }, errorUtils::onError)
    }

    private fun handleSearchResult(searchResultFile: File) {
        val fileId = searchResultFile.id ?: return
        // a local file that is new or partly exported is only replaced after confirmation
        val fileExists = fileRepository.find(fileId)
        // A file that is not stored locally has a null status, which is neither NEW nor
        // PARTLY_EXPORTED, so the search result is used straight away.
        if (fileExists?.fileStatus != FileStatus.PARTLY_EXPORTED && fileExists?.fileStatus != FileStatus.NEW) {
            useSearchResult(searchResultFile)

            return
        }

        withView {
            it.showOverwriteFileDialog(searchResultFile)
        }
    }

    fun useSearchResult(searchResultFile: File) {
        if (searchResultFile.id == null) {
            return
        }

        // The result is stored before the reload and before the file view opens for its id.
        fileRepository.add(searchResultFile).subscribe()
        loadData(true)
        withView {
            it.showFileView(searchResultFile.id!!)
        }
    }

    /**
     * Collects every page into the same list; a page with the row-limit warning fetches the next
     * one after the last file's id. The default list is created fresh for each top-level call.
     */
    fun getFilesByOrderNrFlowable(number: Int, files: ArrayList<File> = arrayListOf(), nextPage: Int? = null): Flowable<List<File>> {
        // The first call passes no page marker; the accumulating list, this presenter and the
        // order number go to the mapper for every page.
        return remoteFileRepository.query(FilesByOrderNr(number, nextPage, preferencesUtil))
                .concatMap(GetFilesByOrderNrFlowableMapper(files, this, number))
    }

    fun deleteSelectedFiles(all: Boolean) {
        // Only selected files are affected; with none selected the method returns before asking
        // for confirmation.
        val selectedFiles = files?.filter { it.isSelected } ?: arrayListOf()

        if (selectedFiles.isEmpty()) {
            return
        }

        if (!all) {
            // With `all` false only the view's confirmation is requested and nothing is deleted
            // here.
            view.confirmDeletion()
        } else {
            selectedFiles.forEach { file ->
                // check if we have an agreement to remove that belongs to the file
                if (agreements.isNotEmpty()) {
                    val fileId = file.id ?: 0
                    // Signature PDFs are named after the first agreement's type and the file id,
                    // for example "contract_42.pdf" for type contract and file 42; a file without
                    // an id uses 0.
                    val signatureFile = java.io.File(view.getDocBaseDir(), "${agreements.first().type}_$fileId.pdf")
                    if (signatureFile.exists()) {
                        signatureFile.delete()
                    }
                }
            }

            // The list is reloaded only after the repository reports that the removal succeeded.
            disposables += fileRepository.remove(selectedFiles).subscribe({
                loadData(true)
            }, errorUtils::onError)
        }
    }

    fun checkFiles() {
        // The first call after start flips the flag from true to false and deselects every file;
        // apply changes the existing objects, so the cached list is updated in place.
        checked = !checked
        files = files?.map { it.apply { isSelected = checked } }
        processFiles()
    }

    fun openFile(thisFile: File?, context: Context) {
        thisFile?.let { file ->
            // block open files that are being prepared for export or already exporting
            if (file.valid() && !file.getFailedToExport() && file.getExport() && (!file.getExported() || file.getExported() && file.getPartlyExported())) {
                Toasty.info(view.applicationContext(),
                        view.getString(R.string.file_while_exporting), Toast.LENGTH_LONG).show()
                return
            }

            // Exported files, when online, store their communication language under a per-file key
            // such as "file_" + KEY_HEADERS_LANGUAGE + 12 and go through template selection; every
            // other file opens directly, with a missing id passed as 0.
            if (file.getExported() && file.getExport() && NetworkUtil.hasInternet(context)) {
                val language = file.communicationLanguage
                preferencesUtil.save("file_" + PreferencesUtil.KEY_HEADERS_LANGUAGE + file.id, language)
                loadTemplates(file)
            } else {
                view.showFileView(file.id ?: 0)
            }


        }
    }
    fun openSettings() {
        if (isViewAttached) {
            view.showSettingsView()
        }
    }
    internal fun saveAndExportFile() {
        files?.let {
            // All selected files get the export flag and a cleared price list error, but only the
            // selected files that are also valid are saved.
            it.filter { file -> file.isSelected }
                    .forEach { file ->
                        file.setExport(true)
                        file.setPriceListError(false)
                    }

            disposables += fileRepository.add(it.filter { file -> file.isSelected && file.valid() }).subscribe({ _ ->
                if (isViewAttached) {
                    // The stored export flag is what checkExport reads to decide whether to start
                    // the export worker; it is written only when a view is attached.
                    preferencesUtil.save(PreferencesUtil.KEY_EXPORT, true)
                    files = it
                    processFiles()
                    checkExport()
                }
            }, errorUtils::onError)
        }
    }

    override fun checkExport() {
        withView {
            if (it is BaseActivity) {
                // The worker starts only when the view is a BaseActivity and the stored export
                // flag is true.
                val isExporting = (it.applicationContext() as InspectorApplication).applicationComponent.preferencesUtil().load(PreferencesUtil.KEY_EXPORT, false)
                if (isExporting) {
                    runExportWorker()
                }
            }
        }
    }

    fun stopExport(doCleanup: Boolean = true) {
        LogManager.d("EXPORT_LOG", "=== STOPPING ExportWorker ===")
        LogManager.d("EXPORT_LOG", "=============================")
        // Cancels all work tagged "export"; the files are reset below whether or not any work was
        // running.
        WorkManager.getInstance().cancelAllWorkByTag("export")

        fileRepository.query(AllFiles()).subscribe {
            stopFileExport(it, doCleanup)
        }

        withView {
            // The finished handler receives null instead of an export event.
            AttachViewExportFinishedHandler(it, this).accept(null)
        }
    }

    @SuppressLint("CheckResult")
    fun stopFileExport(allFiles: List<File>, doCleanup: (Boolean)) {
        if (doCleanup) {
            // Clearing the shared base container also cancels every other pending subscription it
            // holds, such as import, search and save calls.
            disposables.clear()
        }

        if (!isViewAttached) {
            return
        }

        // Only valid files flagged for export and not yet exported are reset. For example
        // export=true, exported=false ends up with export=false, exported=false,
        // partlyExported=true and isExporting=false, so openFile no longer blocks it.
        val stoppedFiles = allFiles.filter { it.getExport() && !it.getExported() && it.valid() }
        stoppedFiles.map { file ->
            file.isExporting = false
            file.setExported(false)
            file.setExport(false)
            file.setPartlyExported(true)
        }
        // Each emission of the merged updates re-reads all files and re-renders the list.
        stoppedFiles.map { fileRepository.update(it) }
                .merge()
                .subscribe {
                    fileRepository.query(AllFiles()).subscribe { updatedFiles ->
                        files = updatedFiles
                        processFiles()
                    }
                }
    }

    @SuppressLint("CheckResult")
    fun exportClicked() {
        val priceListSelectionRequired =
                preferencesUtil.load(PreferencesUtil.KEY_PRICELIST_SELECTION_REQUIRED, false)

        // Duplicate entries are removed first, so a file appearing twice is updated once.
        val list = files?.distinct()

        // we have a list of files to export
        // first update the files to update status to preparing for export
        list?.filter {
            // Only selected, valid files not already exporting are marked as exporting, and of
            // those only the ones not yet exported.
            it.isSelected && !it.isExporting && it.valid()
        }?.map { file ->
            if (!file.getExported()) {
                file.isExporting = true
            }
        }

        // Every file in the list is written back, selected or not, to store the changed flags.
        list?.forEach {
            fileRepository.update(it)
        }

        // When a price list is required, each file in the list, selected or not, that has
        // estimations is saved; one without a price list is flagged, one with a price list starts
        // the export.
        if (priceListSelectionRequired) {
            // With no list loaded there is nothing to check or export.
            if (list == null) {
                return
            }

            // for each file, get the estimations and check that a price list is selected
            list.forEach { file ->
                estimationRepository.query(EstimationByFile(file.id!!)).subscribe { estimations ->
                    if (estimations.isNotEmpty()) {
                        ExportClickedHandler(file, this).accept(estimations)
                        // Only update files with estimations
                        fileRepository.add(file).subscribe()
                    }
                }
            }

            // refresh the shown files
            view.refreshFiles(list)
        } else {
            // Without the price list requirement, the selected files go straight to export.
            saveAndExportFile()
        }
    }

    private fun shouldCheckForUpdate(): Boolean {
        // 86,400,000 milliseconds is 24 hours.
        val MIS_PER_DAY: Long = 86_400_000

        // A check stored at time T is not repeated before T plus 24 hours; a missing value reads
        // as 0, so the first check always runs.
        return System.currentTimeMillis() - preferencesUtil.load("last_update_check", 0L) >= MIS_PER_DAY

    }

    fun searchForUpdates(force: Boolean, apkDownloadId: Int?) {
        // Offline calls return even when forced.
        if (!hasInternet) {
            return
        }

        if (!force && !shouldCheckForUpdate()) {
            return
        }

        // The unexported files, together with the force flag, this presenter and the download id,
        // go to UpdateCheckHandler, which decides what happens next.
        disposables += fileRepository.query(UnexportedFiles())
                .subscribe(Consumer(UpdateCheckHandler(force, this, apkDownloadId)::invoke))
        /* Not called: written against a two-lambda checkForUpdate that RetroUpdateModel does not have.
                .subscribe { files ->
                    if (files.isNotEmpty() && !force) {
                        return@subscribe
                    }

                    withView {
                        // The check time is only recorded while a view is attached.
                        preferencesUtil.save("last_update_check", System.currentTimeMillis())
                    }

                    subscriptions += retroUpdateModel.checkForUpdate({
                        // dontUpdate is only held in memory, so declining lasts for this presenter
                        // instance.
                        if (it.force_update && !getDontUpdate() && it.version != BuildConfig.VERSION_CODE) {
                            withView { view ->
                                MaterialDialog.Builder(view as BaseActivity).title(R.string.update_title)
                                        .buttonsGravity(GravityEnum.CENTER)
                                        .content(R.string.update_now)
                                        .positiveText(R.string.action_update)
                                        .canceledOnTouchOutside(false)
                                        .onPositive { _, _ ->
                                            startUpdate(force, apkDownloadId ?: -1, false)
                                        }.negativeText(R.string.action_no)
                                        .onNegative { _, _ ->
                                            setDontUpdate(true)
                                        }.build().show()
                            }
                        }

                        if (it.question_update && !getDontUpdate() && it.version != BuildConfig.VERSION_CODE) {
                            val date = preferencesUtil.load("update_later_date", "0")
                            val laterDate: Date = Date(date.toLong())
                            // "Remind me later" stores the current time. The dialog returns once
                            // that time falls before the start of the current day, i.e. from the
                            // next day on.
                            if (laterDate.before(DateUtils.getStartOfDay())) {
                                withView { view ->
                                    MaterialDialog.Builder(view as BaseActivity).title(R.string.update_title)
                                            .buttonsGravity(GravityEnum.CENTER)
                                            .content(R.string.update_now)
                                            .positiveText(R.string.action_update)
                                            .canceledOnTouchOutside(false)
                                            .onPositive { _, _ ->
                                                startUpdate(force, apkDownloadId ?: -1, false)
                                            }.negativeText(R.string.action_remind_me_later)
                                            .onNegative { _, _ ->
                                                preferencesUtil.save("update_later_date", Date().time.toString())
                                            }.neutralText(R.string.action_no)
                                            .onNeutral { _, _ ->
                                                setDontUpdate(true)
                                            }.build().show()
                                }
                            }
                        }
                    }, {
                        // A "not downloaded." error shows its dialog and still falls through to
                        // the message below.
                        if (it.message != null && it.message!!.contains("not downloaded.")) {
                            withView { view ->
                                MaterialDialog.Builder(view as BaseActivity).title(R.string.update_app)
                                        .buttonsGravity(GravityEnum.CENTER)
                                        .content(R.string.update_failished)
                                        .positiveText(R.string.action_ok)
                                        .canceledOnTouchOutside(false)
                                        .onPositive { _, _ ->

                                        }.build().show()
                            }
                        }
                        // Retrofit errors end here without any message.
                        if (it.message != null && it.message!!.contains("A retrofit error")) {
                            return@checkForUpdate
                        }
                        withView { view ->
                            if (it.message != null &&
                                    it.message!!.contains("Unable to create converter", true)) {
                                view.showMessage(R.string.update_error)
                                return@withView
                            }
                            view.showMessage(R.string.download_failed)
                        }
                    })
                }
        */
    }

    fun startUpdate(force: Boolean, apkDownloadId: Int, forceDownload: Boolean) {
        val downloadedVersion = preferencesUtil.load(PreferencesUtil.KEY_NEW_VERSION, -1)
        // The update counts as downloaded only when the stored version equals the requested id and
        // neither is -1. For example stored 57 and id 57 give true; stored -1 gives false.
        val isDownloaded = downloadedVersion != -1 && apkDownloadId != -1 && downloadedVersion == apkDownloadId
        // A forced update not yet downloaded, or any forced download, shows download progress; an
        // already downloaded update only shows a message.
        if ((force && !isDownloaded) || forceDownload) {
            view.showProgressDownload()
        } else if (isDownloaded) {
            view.showMessage(R.string.update_download_already_downloaded)
        }

        // Both flags go to the download call; the downloaded APK is passed to InstallShower
        // together with the view, while download errors show a failure message.
        subscriptions += retroUpdateModel.downloadUpdate({
            // progress events are ignored
        }, {
            withView {
                it.showMessage(R.string.update_failed)
            }
        }, isDownloaded, forceDownload).subscribe { apkFile ->
            withView {
                InstallShower(apkFile)(it)
            }
        }
    }

    override fun networkError(networkErrorEvent: NetworkErrorEvent) {
        super.networkError(networkErrorEvent)
        if (isViewAttached) {
            // Import progress is hidden on every error type handled below, so a failed import does
            // not leave the progress indicator showing.
            view.hideImportProgress()
        }
        view.isNetworkError(true)
    }

    override fun authError() {
        super.authError()
        if (isViewAttached) {
            view.hideImportProgress()
        }
    }

    override fun inActiveError(deviceInActiveErrorEvent: DeviceInActiveErrorEvent) {
        super.inActiveError(deviceInActiveErrorEvent)
        if (isViewAttached) {
            view.hideImportProgress()
        }
    }

    override fun appVersionTooOldError() {
        if (isViewAttached) {
            view.hideImportProgress()
        }
        // The version dialog is shown only on FilesActivity.
        if (view !is FilesActivity) {
            return
        }

        // OK runs a forced update check; the force-update button starts a forced download for the
        // activity's APK version.
        MaterialDialog.Builder(view as BaseActivity).title(view.getString(R.string.error_api_auth_title))
                .content(view.getString(R.string.error_version_too_old))
                .positiveText(R.string.OK)
                .onPositive { _, _ ->
                    searchForUpdates(true, null)
                }
                .negativeText(R.string.force_update)
                .onNegative { _, _ ->
                    startUpdate(true, (view as FilesActivity).getApkVersion(), true)
                }.build().show()
    }

    override fun unknownError(errorEvent: ErrorEvent) {
        // Once exportError has set the flag, later unknown errors skip the base handling and the
        // progress reset.
        if (isExportError) {
            // it is handled in exportError()
            return
        }
        super.unknownError(errorEvent)
        if (isViewAttached) {
            view.hideImportProgress()
        }
    }

    override fun exportError(exportErrorEvent: ExportErrorEvent) {
        super.exportError(exportErrorEvent)
        // The flag is set after the base handling and is not cleared in this presenter, so it
        // suppresses every later unknown error.
        isExportError = true
        if (isViewAttached) {
            view.hideImportProgress()
        }
    }

    /**
     * Get the agreement template(s) loaded for the opened file
     */
    fun getAgreement(): List<UserTemplate> {
        return agreements
    }

    /**
     * Gson fills qrType from the JSON key qr_type; the null defaults leave missing keys as null.
     */
    data class Configuration(
            @SerializedName("qr_type") val qrType: String? = null,
            val url: String? = null,
            val app: String? = null
    )

    fun fetchCompanyInfo(onCompanyFetched: (company: Company) -> Unit) {
        if (!hasInternet) {
            return
        }

        /**
         * Only an OK status with a non-empty company list is used; the first company's currency is
         * saved under "company_currency" before the callback runs, and the callback is skipped
         * offline.
         */
        subscriptions += remoteCompanyRepository.query(GetCompany()).subscribe({ companyOverview ->
            if (ApiStatuses.OK.toString() == companyOverview.status && !CollectionUtils.isEmpty(companyOverview.company)) {
                val company = companyOverview.company[0]
                preferencesUtil.save("company_currency", company.currency)
                onCompanyFetched(company)
            }
        }, errorUtils::onError)
    }

    fun fetchDamageFlowTypes() {
        if (!hasInternet) {
            return
        }

        subscriptions += remoteDamageFlowTypeRepository.query(GetAllDamageFlowTypes())
                .subscribe({ damageFlowTypeOverview ->
                    if (!damageFlowTypeOverview.hasResults()) {
                        return@subscribe
                    }

                    // Save failures are only logged and do not reach errorUtils.
                    damageFlowTypeRepository.add(damageFlowTypeOverview.damageflowtype!!)
                            .subscribe({ }, { Log.e("FilesPresenter", "Saving damage flow types failed", it) })
                }, errorUtils::onError)
    }

    fun fetchAllLanguages() {
        if (!hasInternet) {
            return
        }

        subscriptions += remoteLanguageRepository.query(GetAllLanguages()).subscribe({ languageOverview ->
            if (ApiStatuses.OK.toString() == languageOverview.status && !CollectionUtils.isEmpty(languageOverview.language)) {
                realmLanguageRepository.truncate()
                realmLanguageRepository.add(languageOverview.language).subscribe({ }, { Log.e("FilesPresenter", "Saving languages failed", it) })
            }
        }, errorUtils::onError)
    }
}
