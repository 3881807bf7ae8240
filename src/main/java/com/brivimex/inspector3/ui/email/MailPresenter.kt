/*
 * Collects e-mail addresses for a file's driver and owner, lets the user tick which ones to use,
 * and posts an e-mail communication built from a configured template. findAddresses loads the file
 * and its people and passes each address through addMail into mails, which the view shows. toSend
 * and checkIfChecked turn ticks into the addressed list. sendMail then reads a template id from
 * config, fetches that template, builds the record with createCommunication and creates it through
 * the API. findAddresses must have set file before createCommunication runs, and addressed must
 * not be empty, because its first entry becomes the recipient.
 */
package com.brivimex.inspector3.ui.email

import com.brivimex.inspector3.data.api.repository.ApiConfigRepository
import com.brivimex.inspector3.data.api.repository.CommunicationRepository
import com.brivimex.inspector3.data.api.repository.CommunicationTemplateRepository
import com.brivimex.inspector3.data.api.specifications.communication.TemplateById
import com.brivimex.inspector3.data.api.specifications.config.ConfigByName
import com.brivimex.inspector3.data.model.Communication
import com.brivimex.inspector3.data.model.CommunicationTemplate
import com.brivimex.inspector3.data.model.Config
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Person
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.data.repository.PersonRepository
import com.brivimex.inspector3.data.specifications.file.FileById
import com.brivimex.inspector3.data.specifications.person.FindPersonById
import com.brivimex.inspector3.ui.base.BasePresenter
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.RxEventBus
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

class MailPresenter(
    rxEventBus: RxEventBus,
    private val fileRepository: FileRepository,
    private val personRepository: PersonRepository,
    private val apiConfigRepository: ApiConfigRepository,
    private val communicationTemplateRepository: CommunicationTemplateRepository,
    private val apiCommunicationRepository: CommunicationRepository,
    val preferencesUtil: PreferencesUtil
) : BasePresenter<MailView>(rxEventBus, apiConfigRepository) {

    /**
     * Every address known for the file, in insertion order; this is the list the view displays.
     */
    private var mails = ArrayList<String>()
    internal var persons = ArrayList<Person>()
    /**
     * Unchecking an address removes it, and unticked keeps it out until it is checked again.
     */
    private var addressed = ArrayList<String>()
    private var unticked = ArrayList<String>()
    private var communicationTemplate: CommunicationTemplate? = null

    private var file: File? = null
    /**
     * 0 means the file has no owner, and driverId uses the same rule; both are derived from the
     * file in findAddresses.
     */
    private var ownerId: Int? = 0
    private var driverId: Int? = 0
    /**
     * These hold the last person and address loaded; the driver and owner callbacks both write
     * them, so whichever finishes later wins.
     */
    internal var email: String? = null
    internal var person: Person? = null

    fun sendMail(type: Int) {
        // A type of 0 sends nothing.
        if (type == 0) return
        // Folds the view's check flag into addressed before deciding whether anything can be sent.
        checkIfChecked()

        if (addressed.isNotEmpty()) {
            // Stores the step so that checkCurrentProgress can run it again later.
            view.setCurrentProgress("send_mail")
            view.showSendMailProgress()

            // Runs asynchronously, and the view is closed right after starting it; progress
            // dismissal and the success message come later from addCommunication.
            loadCommunicationTemplate(Config.INSPECTOR_AGREEMENT2_TEMPLATE)
            view.close()
        } else {
            view.showNoAddressedMessage()
        }
    }

    /**
     * Repeats the step named by a stored progress marker; a null or unknown marker does nothing.
     */
    fun checkCurrentProgress(type: Int, currentProgress: String?) {
        if (currentProgress == null) return

        if (currentProgress == "send_mail") {
            sendMail(type)
            return
        }

        if (currentProgress == "create_comm") {
            createCommunication(communicationTemplate!!)
            return
        }
    }

    private fun loadCommunicationTemplate(configName: String) {
        disposables += apiConfigRepository.query(ConfigByName(configName))
            .subscribe { configs ->
                if (!configs.isNullOrEmpty()) {
                    // The config value is parsed as an integer template id; a value of 0 or below
                    // means no template is configured.
                    val templateId = configs.first().value!!.toInt()
                    if (templateId > 0) {
                        disposables += communicationTemplateRepository.query(TemplateById(templateId))
                            .subscribe { communicationTemplate ->
                                if (!communicationTemplate.isNullOrEmpty()) {
                                    // Only the first template returned is used.
                                    val model = createCommunication(communicationTemplate.first())
                                    addCommunication(model)
                                }
                            }
                    } else {
                        communicationTemplate = null
                    }
                } else {
                    communicationTemplate = null
                }
            }
    }

    /**
     * The view's flag takes no address, so either every known address that is not unticked is
     * added or none are.
     */
    private fun checkIfChecked() {
        // Only missing entries are added, so addressed gets no duplicates when sendMail runs more
        // than once.
        mails.forEach { mail ->
            if (view.checkIfChecked() && !unticked.contains(mail)) {
                if (!addressed.contains(mail)) addressed.add(mail)
            }
        }
    }

    internal fun createCommunication(communicationTemplate: CommunicationTemplate): Communication {
        var bcc = ArrayList<String>()

        var fileId = file!!.id

        // The first address is the recipient, all others go to bcc
        val mailAddress = addressed
        // Every entry equal to the first is dropped, so a repeat of the recipient never lands in
        // bcc; for addressed [a, b, c], To is a and bcc is "b,c".
        val bccList = mailAddress.filterNot { it == addressed.first() }
        bcc.addAll(bccList)

        // The language is stored per file under a key that ends with the file id, defaults to
        // "en", and selects the body and subject variant.
        val userFileLanguage =
            preferencesUtil.load("file_${PreferencesUtil.KEY_HEADERS_LANGUAGE}$fileId", "en")
        val documentId = preferencesUtil.load(PreferencesUtil.KEY_PM_AGREEMENT_DOCUMENT, 0)
        return Communication().apply {
            setBody(communicationTemplate.getBodyByLanguage(userFileLanguage))
            setSubject(communicationTemplate.getSubjectByLanguage(userFileLanguage))
            setCurrentStatus("pending")
            setType("email")
            setDirection("send to")
            // The contact type is the value findAddresses last saved: driver, owner or other.
            setContact(preferencesUtil.load(PreferencesUtil.KEY_CONTACT_TYPE, ""))
            setTo(mailAddress.first())
            setPersonnelId(file!!.personnelId)
            setFileId(fileId)
            setDocumentId(documentId)
            setBcc(bcc.joinToString(","))
        }
    }

    internal fun addCommunication(communication: Communication) {
        // The create runs on the IO scheduler; on completion, progress is dismissed and success is
        // shown, and on error only progress is dismissed.
        disposables += apiCommunicationRepository.create(communication)
            .subscribeOn(Schedulers.io())
            .doOnComplete {
                view.dismissProgress()
                view.mailSendSuccess()
            }
            .subscribe({}, { view.dismissProgress() })
    }

    fun findAddresses(fileId: Int) {
        disposables += fileRepository.query(FileById(fileId))
            .subscribe { files ->
                if (files.isNullOrEmpty()) return@subscribe
                file = files.first()
                // A null or empty id string maps to 0, meaning no driver; otherwise the string is
                // parsed as an Int.
                driverId = if (file!!.driverId.isNullOrEmpty()) 0 else file!!.driverId!!.toInt()

                if (driverId != 0) {
                    // The driver takes precedence as contact type: owner is saved only when there
                    // is no driver, and other only when there is neither.
                    preferencesUtil.save(PreferencesUtil.KEY_CONTACT_TYPE, "driver")
                    disposables += personRepository.query(FindPersonById(driverId!!))
                        .subscribe { it ->
                            if (it.isNullOrEmpty()) return@subscribe

                            person = it.single()
                            // contains compares with equals, so a person loaded twice is listed
                            // once.
                            if (!persons.contains(person)) {
                                persons.add(person!!)
                            }

                            email = it.single().email
                            // A person without an address is still kept in persons but adds
                            // nothing to mails.
                            if (email.isNullOrEmpty()) return@subscribe
                            addMail(email!!)
                        }
                }

                ownerId = if (file!!.ownerId.isNullOrEmpty()) 0 else file!!.ownerId!!.toInt()
                if (ownerId != 0) {

                    if (driverId == 0) {
                        preferencesUtil.save(PreferencesUtil.KEY_CONTACT_TYPE, "owner")
                    }

                    disposables += personRepository.query(FindPersonById(ownerId!!))
                        .subscribe { it ->
                            if (it.isNullOrEmpty()) return@subscribe

                            person = it.first()
                            if (!persons.contains(person)) {
                                persons.add(person!!)
                            }

                            email = it.first().email
                            if (email.isNullOrEmpty()) return@subscribe
                            addMail(email!!)
                        }
                }

                if (driverId == 0 && ownerId == 0) {
                    preferencesUtil.save(PreferencesUtil.KEY_CONTACT_TYPE, "other")
                }
            }
    }

    fun addMail(mail: String) {
        // A duplicate address is ignored and does not refresh the view.
        if (!mails.contains(mail)) {
            mails.add(mail)
            processAddresses()
        }
    }

    fun updateMail(oldMail: String, newMail: String) {
        // If the new address already exists, nothing changes and only the dialog is dismissed.
        if (!mails.contains(newMail)) {
            mails.remove(oldMail)
            mails.add(newMail)
            val index = addressed.indexOf(oldMail)
            // Replacing in place keeps the address's position in addressed, so an edited recipient
            // stays first, while mails gets the new address appended at the end.
            if (index >= 0) addressed[index] = newMail
            processAddresses()
        } else {
            view.dismissDialog()
        }
    }

    private fun processAddresses() {
        // Address callbacks can arrive after the view detaches, and in that case the refresh is
        // skipped.
        if (isViewAttached) view.showAllAddresses(mails)
    }

    fun toSend(mail: String, isChecked: Boolean) {
        // Checking adds the address once; unchecking removes it and records it in unticked, so
        // checkIfChecked does not add it back.
        if (!addressed.contains(mail) && isChecked) {
            addressed.add(mail)
        } else if (!isChecked) {
            addressed.remove(mail)
        }
        if (isChecked) unticked.remove(mail) else unticked.add(mail)
    }
}
