/*
 * Drives the signing screen for an agreement PDF tied to a stored file. It loads the file and the
 * in-inspection personnel together, then uses the saved per-file signature setting and the file's
 * signature flags to decide whether the signing pad is shown, downloads the document and uploads
 * drawn signatures. The public loadData must run first, because every later step reads the file,
 * agreement name, base directory and personnel it stores. A sign click handles the employee
 * signature first when one is required, asking for a person if none is chosen, and the client
 * signature after that. Each upload updates the stored file's flags, and network or unknown errors
 * fall back to a not-loaded state when no cached PDF exists.
 */
package com.brivimex.inspector3.ui.sign

import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.api.model.DocumentNotFoundException
import com.brivimex.inspector3.data.api.model.DocumentOverview
import com.brivimex.inspector3.data.api.model.ErrorEvent
import com.brivimex.inspector3.data.api.model.ExportErrorEvent
import com.brivimex.inspector3.data.api.model.NetworkErrorEvent
import com.brivimex.inspector3.data.api.model.RetroDocumentModel
import com.brivimex.inspector3.data.api.repository.ApiConfigRepository
import com.brivimex.inspector3.data.api.repository.PersonnelRepository
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Personnel
import com.brivimex.inspector3.data.model.UserTemplate
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.data.repository.UserTemplateRepository
import com.brivimex.inspector3.data.specifications.file.FileById
import com.brivimex.inspector3.data.specifications.personnel.AllPersonnel
import com.brivimex.inspector3.data.specifications.usertemplate.TemplateByName
import com.brivimex.inspector3.ui.base.BasePresenter
import com.brivimex.inspector3.utils.ErrorUtils
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.RxEventBus

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.plusAssign

class SignPresenter(
    private val fileRepository: FileRepository,
    private val retroDocumentModel: RetroDocumentModel,
    private val userTemplateRepository: UserTemplateRepository,
    private val retroPersonnelRepository: PersonnelRepository,
    private val personnelRepository: com.brivimex.inspector3.data.repository.PersonnelRepository,
    private val preferencesUtil: PreferencesUtil,
    rxEventBus: RxEventBus,
    private val errorUtils: ErrorUtils,
    apiConfigRepository: ApiConfigRepository
) : BasePresenter<SignView>(rxEventBus, apiConfigRepository) {

    /**
     * Set by processFile from the first queried row; an empty query leaves the previous value in
     * place.
     */
    private var file: File? = null
    /**
     * Signature type code passed to signDocument for the client or driver signature.
     */
    private val SIG_CLIENT = "SIGCLIENT"
    /**
     * Signature type code passed to signDocument for the employee signature.
     */
    private val SIG_USER = "SIGUSER"
    /**
     * Directory holding the cached agreement PDFs named "<agreeName>_<fileId>.pdf"; the empty
     * default resolves relative to the working directory until loadData sets it.
     */
    private var baseDir: java.io.File = java.io.File("")
    private var agreeType: String? = null
    private var agreeName: String? = null
    /**
     * Person whose id goes with the employee signature; preselected when exactly one person
     * qualifies.
     */
    private var employeeToSign: Personnel? = null
    private var personnel: List<Personnel> = listOf()
    private var opened = true
    private var page: Int = 0
    /**
     * Once true, loadDocument no longer adds the pad and documentSigned reports true.
     */
    private var alreadySigned = false

    /**
     * Read once, on first use, with the file id current at that moment, and kept for the
     * presenter's lifetime. Containing "User" or "Client" decides which signatures are required.
     */
    private val pmSignatures: String by lazy {
        preferencesUtil.load(String.format(PreferencesUtil.KEY_PM_SIGNATURES, file?.id), "")
    }

    /**
     * A fileId of 0 closes the screen, and -1 means reuse the file already loaded. With -1 and no
     * file while the view is attached, the screen closes. When not forced and both file and
     * personnel are cached, only the document is downloaded again.
     */
    fun loadData(fileId: Int, forced: Boolean, baseDir: java.io.File) {
        agreeType = view.agreementType
        agreeName = parseAgreementName(view.agreementName)

        if (fileId != 0 && (fileId != -1 || file != null || !isViewAttached)) {
            val id = if (fileId == -1) file!!.id!! else fileId
            this.baseDir = baseDir
            if (!forced && file != null && personnel.isNotEmpty()) {
                loadDocument()
            } else {
                loadData(id, forced)
            }
        } else {
            view.close()
        }
    }

    /**
     * The file flowable fills the file field as a side effect, and the zip pairs it with
     * personnel. Pairs without a file row are dropped.
     */
    private fun loadData(fileId: Int, forced: Boolean) {
        if (isViewAttached) view.showLoading()

        // loadDocument runs in onComplete, once, after the zipped file and personnel emissions
        // have set their fields; without a stored file the screen closes instead.
        disposables +=
            Flowable.zip(
                    getFileObservable(fileId),
                    getPersonnelObservable(forced),
                    BiFunction<List<File>, List<Personnel>, Pair<List<File>, List<Personnel>>> { t1, t2 -> Pair(t1, t2) }
                )
                .filter { pair -> pair.first.isNotEmpty() }
                .subscribe(
                    { pair ->
                        personnel = pair.second
                        // With a single candidate, signClicked can skip the selection dialog.
                        if (personnel.size == 1) {
                            employeeToSign = personnel[0]
                        }
                    },
                    { errorUtils.onError(it) },
                    { if (file == null) view.close() else loadDocument() }
                )
    }

    private fun getFileObservable(fileId: Int): Flowable<List<File>> {
        // doOnNext sets the file before zip combines, so the file field is ready when the
        // completion handler checks it.
        return fileRepository.query(FileById(fileId)).doOnNext { files: List<File> -> processFile(files) }
    }

    private fun processFile(files: List<File>) {
        // Keeps the earlier file when the query returns nothing.
        file = files.firstOrNull() ?: return
        // Without a cached PDF no pad decision is made here, and the pad state is left to
        // loadDocument and the sign flow.
        if (!java.io.File(baseDir, "${agreeName}_${file?.id ?: 0}.pdf").exists()) {
            return
        }
        when {
            // Both signatures required: after the employee only, ask for the driver; with both
            // done, hide the pad. With the employee missing nothing changes, so the pad collects
            // the employee signature first.
            pmSignatures.contains("User") && pmSignatures.contains("Client") -> {
                when {
                    !file!!.expertiseSignatureDriver && file!!.expertiseSignatureEmployee ->
                        view.showSignatureTitle(view.getString(R.string.sign_driver))
                    file!!.expertiseSignatureEmployee && file!!.expertiseSignatureDriver -> {
                        view.removePad(false)
                        alreadySigned = true
                    }
                }
            }
            // Client only: ask for the driver until the driver has signed, then hide the pad.
            pmSignatures.contains("Client") -> {
                when {
                    !file!!.expertiseSignatureDriver -> view.showSignatureTitle(view.getString(R.string.sign_driver))

                    else -> {
                        view.removePad(false)
                        alreadySigned = true
                    }
                }
            }
            pmSignatures.contains("User") -> {
                // only employee signing, only hide pad when employee signed
                if (file!!.expertiseSignatureEmployee) {
                    view.removePad(false)
                    alreadySigned = true
                }
            }
            else -> {
                // no signatures requested
                view.removePad(false)
                alreadySigned = true
            }
        }
    }

    /**
     * For example, forced or empty cached personnel with an empty local table queries the remote
     * API. A local list of 5 where 2 are in inspection yields those 2.
     */
    private fun getPersonnelObservable(forced: Boolean): Flowable<List<Personnel>> {
        return when {
            forced || personnel.isEmpty() ->
                personnelRepository
                    .query(AllPersonnel())
                    .concatMap { list ->
                        if (list.isEmpty())
                            // Falls back to the remote personnel source only when the local store
                            // has no rows.
                            retroPersonnelRepository.query(
                                com.brivimex.inspector3.data.api.specifications.Personnel.AllPersonnel()
                            )
                        else Flowable.just(list)
                    }
                    .map { List(it.size) { index -> it[index] }.filter { it.inInspection } }
            else -> Flowable.just(personnel)
        }
    }

    fun documentSigned(): Boolean {
        return alreadySigned
    }

    /**
     * agreementUrl, when given, comes from the server's response after a client signature. The
     * current page is passed so the viewer reopens where the user was.
     */
    private fun loadDocument(agreementUrl: String? = null) {
        file?.let {
            retroDocumentModel
                .downloadDocument(it, agreeName!!, agreementUrl)
                .subscribe(
                    {
                        if (isViewAttached) {
                            if (!alreadySigned) {
                                view.addPad()
                            }
                            view.showDocument(it, page)
                        }
                    },
                    { e ->
                        if (e is DocumentNotFoundException) {
                            if (isViewAttached) {
                                view.showNotLoaded404()
                                view.removePad(true)
                                view.dismissLoading()
                            }
                        } else {
                            errorUtils.onError(e)
                        }
                    }
                )
        }
    }

    /**
     * Order matters: the employee signature comes first when "User" is required and not yet
     * recorded. Only after that is the client signature sent, the agreement marked signed and the
     * mail view started.
     */
    fun signClicked() {
        if (isViewAttached && !view.hasSignature()) {
            view.showErrorMessage(R.string.sign_error_no_signature)
            return
        }

        if (file?.expertiseSignatureEmployee == false && pmSignatures.contains("User")) {
            // The dialog's choice returns through employeeSelected, which calls this method again
            // with employeeToSign set.
            if (employeeToSign == null && isViewAttached) {
                view.showSelectPersonnelToSignDialog(personnel)
            } else {
                sendSignatureEmployee()
            }
        } else {
            if (pmSignatures.contains("Client") && file?.expertiseSignatureDriver == false) {
                sendSignatureClient()
                setAgreementToSigned()
                view.sendMail()
            }
        }
    }

    /**
     * Runs only for a positive file id. The sent flag is true only when no client signature
     * follows. After the upload the file is marked employee-signed with the chosen person's id and
     * saved locally.
     */
    private fun sendSignatureEmployee() {
        val fileId = file?.id
        if (fileId != null && fileId > 0) {
            // the employee signature is the last one when no client signature is needed
            val lastSignature = !pmSignatures.contains("Client")

            disposables +=
                sendSignature(SIG_USER, !pmSignatures.contains("Client"), employeeToSign?.toString() ?: "")
                    .concatMap {
                        file?.let {
                            it.expertiseSignatureEmployee = true
                            it.personnelId = employeeToSign?.id
                            fileRepository.update(it)
                        } ?: Flowable.just(File())
                    }
                    .subscribe(
                        {
                            // When a client signature still follows, the pad title switches to
                            // asking for the driver.
                            if (!lastSignature && isViewAttached) {
                                view.showSignatureTitle(view.getString(R.string.sign_driver))
                            }
                        },
                        errorUtils::onError
                    )
        }
    }

    /**
     * Looks up the template by the raw, unparsed agreement name and stores its first match on the
     * file. An empty result makes first throw, and RxJava hands that to errorUtils.onError.
     */
    private fun setAgreementToSigned() {
        disposables +=
            userTemplateRepository.query(TemplateByName(view.agreementName!!)).subscribe({ list: List<UserTemplate> ->
                file!!.agreement = list.first()
                fileRepository.add(file!!).subscribe()
            }, errorUtils::onError)
    }

    /**
     * The client signature is always sent as the final one (sent = true). It is signed with the
     * driver's name, or the owner's when there is no driver, or an empty string.
     */
    private fun sendSignatureClient() {
        val fileId = file?.id
        if (fileId != null && fileId > 0) {
            disposables +=
                sendSignature(
                    SIG_CLIENT,
                    true,
                    file?.driver?.getName() ?: file?.owner?.getName() ?: ""
                )
                    .concatMap { documentOverview ->
                        val url =
                            documentOverview.documents
                                ?.firstOrNull { it.type == "document" }
                                ?.url
                        // the url may be null, so it travels inside the pair
                        file
                            ?.let {
                                it.expertiseSignatureDriver = true
                                fileRepository.update(it).map { updated -> Pair(url, updated) }
                            }
                            ?: Flowable.just(Pair(url, File()))
                    }
                    .subscribe(
                        {
                            if (isViewAttached) {
                                view.removePad(true)
                                // Deleting the cached PDF forces the next load to fetch the signed
                                // copy instead of the old unsigned file.
                                val fileName = "${agreeName}_${file?.id ?: 0}.pdf"
                                java.io.File(baseDir, fileName).delete()
                                alreadySigned = true

                                val url = it.first // we don't need the file ignoring unused warning
                                if (url != null) loadDocument(url)
                                else loadDocument()
                            }
                        },
                        errorUtils::onError
                    )
        }
    }

    /**
     * When the view is detached nothing is uploaded and a DocumentOverview(null) is emitted, so
     * the caller's concatMap still runs. Otherwise the drawn signature is captured with the
     * signer's name and sent with the file id, or 0 when there is no file.
     */
    private fun sendSignature(
        type: String,
        sent: Boolean,
        name: String
    ): Flowable<DocumentOverview> {
        return when {
            isViewAttached -> {
                val signature = view.getSignature(name)
                view.showSignatureLoading()
                val fileId = file?.id ?: 0
                retroDocumentModel
                    .signDocument(fileId, signature, type, sent, agreeName!!, employeeToSign?.id)
                    .doOnNext {
                        val doc =
                            it.getFirstDocumentOfType("document")
                        // Remembers the signed document's id in preferences for later steps.
                        if (doc?.id != null) preferencesUtil.save(PreferencesUtil.KEY_PM_AGREEMENT_DOCUMENT, doc.id!!)
                        if (isViewAttached) {
                            view.hideSignatureLoading()
                            view.clearSignature()
                        }
                    }
            }
            else -> Flowable.just(DocumentOverview(null))
        }
    }

    /**
     * selected indexes personnel as shown in the selection dialog; an index outside the list
     * throws.
     */
    fun employeeSelected(selected: Int) {
        employeeToSign = personnel[selected]
        signClicked()
    }

    fun pageChanged(page: Int) {
        // Kept so a reload after signing reopens at the same page.
        this.page = page
    }

    fun openPadClicked() {
        opened = true
        view.openPad(view.getHeight())
    }

    fun closePadClicked() {
        opened = false
        view.closePad(view.getHeight())
    }

    /**
     * Saves the current file before opening the file view with its id.
     */
    fun editClicked() {
        file?.let { file ->
            disposables +=
                fileRepository.update(file).subscribe {
                    file.id?.let { view.showFileView(it) }
                }
        }
    }

    /**
     * After an error, the not-loaded state appears only when no cached PDF exists, so an already
     * downloaded document stays viewable. The signature spinner is hidden either way.
     */
    private fun error() {
        // check if the file has at least been downloaded before
        val fileName = "${agreeName}_${file?.id ?: 0}.pdf"
        if (!java.io.File(baseDir, fileName).exists()) {
            view.removePad(true)
            view.showNotLoaded()
        }
        view.hideSignatureLoading()
    }

    override fun networkError(networkErrorEvent: NetworkErrorEvent) {
        super.networkError(networkErrorEvent)
        error()
    }

    override fun unknownError(errorEvent: ErrorEvent) {
        super.unknownError(errorEvent)
        error()
    }

    /**
     * Export failures close the screen instead of falling back.
     */
    override fun exportError(exportErrorEvent: ExportErrorEvent) {
        super.exportError(exportErrorEvent)
        view.close()
    }

    /**
     * Strips a trailing ".html", case-insensitive, and also a dotted extension of up to three
     * characters before it. For example, "agreement.pdf.html" becomes "agreement" because the dot
     * at 9 is at least 18 - 9. "my.agreement.html" becomes "my.agreement" because its dot at 2 is
     * below 8, and "a.html" becomes "a". Null or blank names return unchanged.
     */
    private fun parseAgreementName(name: String?): String? {
        return when {
            name.isNullOrBlank() -> name
            name.endsWith(".html", true)  ->
                name.substring(0, name.lastIndexOf('.', name.length - 6).takeIf { it >= maxOf(0, name.length - 9) } ?: name.length - 5)
            else -> name
        }
    }
}
