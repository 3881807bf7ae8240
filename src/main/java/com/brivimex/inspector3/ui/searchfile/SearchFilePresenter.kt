/*
 * Backs a file search dialog. It takes an order number, a license plate or an appointment date,
 * picks one remote query, filters out files already stored locally and shows the rest. Order
 * number and date queries are paged: each page is appended to one list until the server stops
 * signalling its row limit. The `files` field holds the list on screen, so while it is set,
 * `searchFile` returns to the form instead of searching. Picking a result, or creating a new file,
 * gives its custom fields fresh local ids, stores it and closes the view with its id.
 */
package com.brivimex.inspector3.ui.searchfile

import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.api.ApiCodes
import com.brivimex.inspector3.data.api.model.DeviceInActiveErrorEvent
import com.brivimex.inspector3.data.api.repository.ApiConfigRepository
import com.brivimex.inspector3.data.api.repository.FileRepository
import com.brivimex.inspector3.data.api.specifications.file.FilesByDateAppointmentQuote
import com.brivimex.inspector3.data.api.specifications.file.FilesByLicensePlate
import com.brivimex.inspector3.data.api.specifications.file.FilesByOrderNr
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.CustomField
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.repository.VehicleRepository
import com.brivimex.inspector3.data.specifications.file.AllFiles
import com.brivimex.inspector3.ui.base.BasePresenter
import com.brivimex.inspector3.ui.file.FileActivity
import com.brivimex.inspector3.utils.DateUtils
import com.brivimex.inspector3.utils.ErrorUtils
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.RxEventBus
import io.reactivex.Flowable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.realm.Realm
import java.util.ArrayList
import java.util.Date

class SearchFilePresenter(
    private var remoteFileRepository: FileRepository,
    private var fileRepository: com.brivimex.inspector3.data.repository.FileRepository,
    private val preferencesUtil: PreferencesUtil,
    private var errorUtils: ErrorUtils,
    rxEventBus: RxEventBus,
    apiConfigRepository: ApiConfigRepository
) : BasePresenter<SearchFileView>(
    rxEventBus,
    apiConfigRepository,
    false
) {

    /**
     * Null while the form is shown. Otherwise it holds the displayed results, which are never
     * empty because an empty filtered list is reset to null.
     */
    private var files: List<File>? = null
    /**
     * Set only by `close`. It stays null when the view closes without a stored file.
     */
    var fileId: Int? = null

    /**
     * Custom field ids continue after the highest local `dbId`. If the highest is 7 and there are
     * two insurer fields, they get 8 and 9, and expert fields start at 10. An empty table gives a
     * null max, so numbering starts at 1.
     */
    private fun saveFileLocallyAndClose(file: File) {
        //Insert new ids for customField, continuing after the highest local id
        Realm.getDefaultInstance().use {
            (it.where(CustomField::class.java).max("dbId")?.toInt() ?: 0) + 1
        }.let {
            var incrementExpert = it
            file.customFields?.insurerFields?.forEach {
                it.dbId = incrementExpert
                incrementExpert++
            }

            var incrementInsured = incrementExpert
            file.customFields?.expertFields?.forEach {
                it.dbId = incrementInsured
                incrementInsured++
            }
        }

        // Loading is dismissed and the view closed only after the add succeeds. On error the view
        // stays open and `errorUtils` handles it.
        disposables += fileRepository
            .add(file)
            .subscribe({
                withView(SearchFileView::dismissLoading)
                close(file.id)
            }, errorUtils::onError)
    }

    fun loadData() {
        // Redisplays a kept result list, for example when the view is attached again. It re-runs
        // the local filter rather than reusing the old output.
        files?.let {
            processSearchResult(it)
            return
        }
    }

    fun searchFile(licensePlate: String, orderNr: String, dateAppointmentQuote: String) {
        // A call while results are shown acts as going back: it clears them and shows the form
        // without searching.
        files?.let {
            files = null
            withView(SearchFileView::showSearchForm)
            return
        }

        if (validateInput(orderNr, licensePlate, dateAppointmentQuote))
            return

        withView(SearchFileView::showLoading)
        // A query starts only when exactly one field is non-blank. With two or more filled, no
        // branch matches and no search runs.
        when {
            licensePlate.trim().isEmpty() && dateAppointmentQuote.trim().isEmpty() -> {
                //search by ordernr
                searchByOrderNr(orderNr)
            }
            orderNr.trim().isEmpty() && dateAppointmentQuote.trim().isEmpty() -> {
                //search by licensePlate
                searchByLicensePlate(licensePlate)
            }
            orderNr.trim().isEmpty() && licensePlate.trim().isEmpty() -> {
                //search by date
                searchByDateAppointmentQuote(dateAppointmentQuote)
            }
        }
    }

    /**
     * Returns true only when all three fields are blank, after showing the error, so the caller
     * stops before any query.
     */
    private fun validateInput(orderNr: String, licensePlate: String, dateAppointmentQuote: String): Boolean {
        var invalidInput = true

        when {
            orderNr.trim().isEmpty() && licensePlate.trim().isEmpty() && dateAppointmentQuote.trim().isEmpty() ->
                withView { it.showErrorMessage(view.getString(R.string.files_search_error_invalid_input)) }
            else -> invalidInput = false
        }

        return invalidInput
    }

    private fun searchByLicensePlate(licensePlate: String) {

        // A single unpaged request. `concatMap` only unwraps the response into its file list.
        disposables += remoteFileRepository.query(
            FilesByLicensePlate(
                licensePlate
            )
        )
            .concatMap { Flowable.just(it.files) }
            .subscribe({ result ->
                processLicensePlateSearchResult(result, licensePlate)
            }, errorUtils::onError)

    }

    private fun searchByOrderNr(orderNr: String) {
        try {
            disposables += getFilesByOrderNrFlowable(orderNr.toInt()).subscribeBy(
                onError = errorUtils::onError,
                onNext = ::processSearchResult
            )
        } catch (e: NumberFormatException) {
            // A non-numeric order number such as "12A" makes `toInt` throw. It is treated as an
            // empty result, so the "no results" message shows.
            processSearchResult(arrayListOf())
        }
    }

    /**
     * Recursive paging. Each page is added to the same `ids` list. If the response carries the
     * row-limit warning code, the next query asks for rows after the last collected file's id; for
     * example, a full page ending at id 512 gives `afterId` 512. An empty page or a missing
     * warning ends it and emits the whole list.
     */
    private fun getFilesByOrderNrFlowable(
        orderNr: Int,
        ids: ArrayList<File> = arrayListOf(),
        afterId: Int? = null
    ): Flowable<List<File>> {
        return remoteFileRepository.query(
            FilesByOrderNr(
                orderNr,
                afterId,
                preferencesUtil
            )
        ).concatMap {
            if (it.files.isEmpty())
                Flowable.just(ids)
            else {
                ids.addAll(it.files)

                if (it.code != null && it.code == ApiCodes.WARNING_ROW_LIMIT_REACHED.warningCode)
                    getFilesByOrderNrFlowable(orderNr, ids, ids.last().id)
                else
                    Flowable.just(ids)
            }
        }
    }

    private fun searchByDateAppointmentQuote(dateAppointmentQuote: String) {
        val date = DateUtils.stringToDate(dateAppointmentQuote)
        // An unparseable date string counts as no results rather than an error.
        if(date == null) {
            processSearchResult(arrayListOf())
            return
        }

        disposables += getFilesByAppointmentDateFlowable(date).subscribeBy(
            onError = errorUtils::onError,
            onNext = ::processSearchResult
        )
    }

    /**
     * The same paging scheme as the order number search, keyed by appointment date.
     */
    private fun getFilesByAppointmentDateFlowable(
        date: Date,
        ids: ArrayList<File> = arrayListOf(),
        afterId: Int? = null
    ): Flowable<List<File>> {
        return remoteFileRepository.query(
            FilesByDateAppointmentQuote(
                date,
                afterId
            )
        ).concatMap {
            if (it.files.isEmpty())
                Flowable.just(ids)
            else {
                ids.addAll(it.files)

                if (it.code != null && it.code == ApiCodes.WARNING_ROW_LIMIT_REACHED.warningCode)
                    getFilesByAppointmentDateFlowable(date, ids, ids.last().id)
                else
                    Flowable.just(ids)
            }
        }
    }

    private fun processLicensePlateSearchResult(files: List<File>, licensePlate: String) {
        if (files.isNotEmpty())
            processSearchResult(files)
        else
            (view as SearchFileDialog).askCreateFile(licensePlate)
    }

    private fun processSearchResult(files: List<File>) {
        if (files.isEmpty()) {
            withView {
                it.dismissLoading()
                it.showErrorMessage(view.getString(R.string.files_search_error_no))
            }
            return
        }

        withView(SearchFileView::hideKeyboard)

        disposables += fileRepository.query(AllFiles() as Specification<List<File>>)
            .subscribe({ localFiles ->
                withView(SearchFileView::dismissLoading)
                // Sorts newest appointment first, with a missing date treated as the epoch so it
                // sorts last. `subtract` then removes files equal to any local one and drops
                // duplicates, keeping the sorted order.
                this.files = files.sortedByDescending { it.getDateAppointment() ?: Date(0) }.subtract(localFiles).toList()

                // Every result is already stored locally, so the same "no results" message is
                // shown.
                if (this.files!!.isEmpty()) {
                    this.files = null
                    view.showErrorMessage(view.getString(R.string.files_search_error_no))
                } else {
                    withView {
                        it.showMultipleOptionsList()
                        it.showMultipleFiles(this.files!!)
                    }
                }
            }, errorUtils::onError)
    }

    /**
     * Clearing `files` keeps `loadData` from restoring the list after closing.
     */
    fun close(fileId: Int? = null) {
        files = null
        this.fileId = fileId
        withView(SearchFileView::close)
    }

    fun fileSelected(file: File) {
        saveFileLocallyAndClose(file)
    }

    fun createNewFileAndClose() {
        // Reuses the first result's vehicle object, changed in place to a new local id. With no
        // results shown, the new file has no vehicle.
        val vehicle = files?.get(0)?.vehicle?.apply {
            id = VehicleRepository.newId()
        }

        saveFileLocallyAndClose(File().apply { this.vehicle = vehicle })
    }

    override fun inActiveError(deviceInActiveErrorEvent: DeviceInActiveErrorEvent) {
        super.inActiveError(deviceInActiveErrorEvent)
        // After the base handling, the view also closes.
        withView(SearchFileView::close)
    }

    /**
     * Stores the file, dismisses the dialog, then opens `FileActivity` for the saved id, or
     * without an id when the saved file has none.
     */
    fun createAndOpenNewFile(file: File) {
        disposables += fileRepository.add(file).subscribe({savedFile ->
            (view as SearchFileDialog).apply {
                this.dialog?.dismiss()
                if (savedFile.id == null)
                    startActivity(FileActivity.getStartIntent(applicationContext()))
                else
                    startActivity(FileActivity.getStartIntent(applicationContext(), savedFile.id!!))
            }
        }, errorUtils::onError)
    }
}
