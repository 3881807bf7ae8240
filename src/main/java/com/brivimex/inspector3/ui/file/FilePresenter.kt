/*
 * Presenter for the screen that edits one inspection file. It loads the file, makes, models, photo
 * rounds and locations from repositories, keeps them in fields and pushes them into a FileView.
 * Later it reads the edited values back, validates them and writes them into the file before
 * storing it. Two copies of the file exist. `file` is the stored record, and `cachedFile` is a
 * clone that receives picked people, photo rounds and unlinks and feeds the values shown.
 * isFileChanged compares the view against `file`. processFileData, processPhotoRounds and
 * processLocations each post a bus event, and attachView zips the three before it adds the view's
 * listeners. saveFile copies the links from cachedFile into file and the view fields through
 * saveChanges, then adds the record; close removes a file created during this session.
 */
package com.brivimex.inspector3.ui.file

import android.annotation.SuppressLint
import com.google.zxing.integration.android.IntentResult
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.api.repository.ApiConfigRepository
import com.brivimex.inspector3.data.api.repository.ExpertRepository
import com.brivimex.inspector3.data.api.repository.InsurerRepository
import com.brivimex.inspector3.data.api.repository.PersonRepository
import com.brivimex.inspector3.data.api.specifications.person.ExpertByName
import com.brivimex.inspector3.data.api.specifications.person.InsurerByName
import com.brivimex.inspector3.data.api.specifications.person.PersonByName
import com.brivimex.inspector3.data.model.CustomFieldSet
import com.brivimex.inspector3.data.model.Expert
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Insurer
import com.brivimex.inspector3.data.model.Location
import com.brivimex.inspector3.data.model.Make
import com.brivimex.inspector3.data.model.Model
import com.brivimex.inspector3.data.model.Person
import com.brivimex.inspector3.data.model.PhotoRound
import com.brivimex.inspector3.data.model.Picture
import com.brivimex.inspector3.data.model.PictureStepAnswer
import com.brivimex.inspector3.data.model.Vehicle
import com.brivimex.inspector3.data.repository.EstimationRepository
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.data.repository.LocationRepository
import com.brivimex.inspector3.data.repository.MakeRepository
import com.brivimex.inspector3.data.repository.ModelRepository
import com.brivimex.inspector3.data.repository.PhotoRoundRepository
import com.brivimex.inspector3.data.repository.PictureRepository
import com.brivimex.inspector3.data.repository.PictureStepAnswerRepository
import com.brivimex.inspector3.data.repository.UserTemplateRepository
import com.brivimex.inspector3.data.specifications.bodytype.AllTemplates
import com.brivimex.inspector3.data.specifications.estimation.EstimationByFile
import com.brivimex.inspector3.data.specifications.file.FileById
import com.brivimex.inspector3.data.specifications.location.AllLocations
import com.brivimex.inspector3.data.specifications.make.AllMakes
import com.brivimex.inspector3.data.specifications.make.MakeByName
import com.brivimex.inspector3.data.specifications.model.AllModels
import com.brivimex.inspector3.data.specifications.photoround.AllPhotoRounds
import com.brivimex.inspector3.ui.base.BasePresenter
import com.brivimex.inspector3.utils.ErrorUtils
import com.brivimex.inspector3.utils.FileUtil
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.PreferencesUtil.Companion.KEY_CONFIRM_PICTURES
import com.brivimex.inspector3.utils.PreferencesUtil.Companion.KEY_DEFAULT_LOCATION
import com.brivimex.inspector3.utils.PreferencesUtil.Companion.KEY_EXPORT
import com.brivimex.inspector3.utils.PreferencesUtil.Companion.KEY_FILE_DRIVER
import com.brivimex.inspector3.utils.PreferencesUtil.Companion.KEY_FILE_EXPERT
import com.brivimex.inspector3.utils.PreferencesUtil.Companion.KEY_FILE_INSURER
import com.brivimex.inspector3.utils.PreferencesUtil.Companion.KEY_FILE_OWNER
import com.brivimex.inspector3.utils.PreferencesUtil.Companion.KEY_FILE_SCAN
import com.brivimex.inspector3.utils.PreferencesUtil.Companion.KEY_FILE_SELECTED_LOCATION
import com.brivimex.inspector3.utils.PreferencesUtil.Companion.KEY_FILE_SENT_BY
import com.brivimex.inspector3.utils.PreferencesUtil.Companion.KEY_FILE_VIN_CODE
import com.brivimex.inspector3.utils.PreferencesUtil.Companion.KEY_GENERAL_PICTURES
import com.brivimex.inspector3.utils.PreferencesUtil.Companion.KEY_PHOTO_ROUND
import com.brivimex.inspector3.utils.PreferencesUtil.Companion.KEY_PRICELIST_SELECTION_REQUIRED
import com.brivimex.inspector3.utils.RxEventBus
import com.brivimex.inspector3.utils.asInt
import com.brivimex.inspector3.utils.incrementId
import es.dmoral.toasty.Toasty
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.realm.Case
import io.realm.Realm
import io.realm.RealmList
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.min

class FilePresenter(
    private val fileRepository: FileRepository,
    private val personRepository: PersonRepository,
    internal val pictureRepository: PictureRepository,
    private val expertRepository: ExpertRepository,
    private val insurerRepository: InsurerRepository,
    private val makeRepository: MakeRepository,
    private val modelRepository: ModelRepository,
    private val photoRoundRepository: PhotoRoundRepository,
    private val pictureStepAnswerRepository: PictureStepAnswerRepository,
    private val locationRepository: LocationRepository,
    private val estimationRepository: EstimationRepository,
    private val userTemplateRepository: UserTemplateRepository,
    internal val errorUtils: ErrorUtils,
    private val rxEventBus: RxEventBus,
    private val fileUtil: FileUtil,
    private val preferencesUtil: PreferencesUtil,
    apiConfigRepository: ApiConfigRepository
    ) : BasePresenter<FileView>(rxEventBus, apiConfigRepository) {

    // Data
    private var file: File? = null
    /**
     * Cached make list. loadData queries again only on reload or while this is empty; otherwise it
     * just shows the cached list.
     */
    private var makes: List<Make> = mutableListOf()
    private var models: List<Model> = mutableListOf()
    private var photoRounds: List<PhotoRound> = mutableListOf()
    /**
     * Reset to a new empty list on every attachView.
     */
    private var pictures: MutableList<Picture> = mutableListOf()
    /**
     * Step answers of the loaded file's photo round, or null before any file loads. While
     * non-empty they block switching photo rounds in photoRoundSelected, and they are what
     * hasPictureRoundErrors checks.
     */
    private var pictureAnswers: List<PictureStepAnswer>? = null
    /**
     * Set by loadData from its id argument, with null becoming 0. Only this class can assign it.
     */
    internal var fileId: Int = 0
        private set
    /**
     * True when loadFile found no record and created one. While set, close removes that record
     * instead of just closing. It is cleared after a successful save or removal.
     */
    private var newFile: Boolean = false
    /**
     * Clone of `file` made in loadFile. Picked, unlinked and photo round changes go here first and
     * reach `file` only in saveFile.
     */
    internal var cachedFile: File? = null
    /**
     * Disposed by disposePictureListener when the screen is closing.
     */
    private var generalPictureDisposable: Disposable? = null
    /**
     * Set by saveAndExportFile. It makes saveFile store the file even with no edits, is written
     * into the file, and is then reset to false.
     */
    private var export: Boolean = false
    /**
     * Cached location list, reloaded only on reload or while empty.
     */
    private var locations: List<Location> = mutableListOf()
    // Listeners
    private val attachViewCombiner = Function3<PhotoRoundsLoadedEvent, FileLoadedEvent, LocationsLoadedEvent, String> { _, _, _ -> "" }

    /**
     * Looks up a make by name, ignoring case, so "bmw" finds a stored "BMW". A hit is copied out
     * of Realm. With no hit, a new unmanaged Make carrying only the name is returned and is not
     * stored.
     */
    fun findMakeByName(name: String): Make {
        val realm = Realm.getDefaultInstance()
        var make =
            realm.where(Make::class.java).equalTo("name", name, Case.INSENSITIVE).findFirst()

        if (make == null) {
            make = Make()
            make.name = name
        } else {
            // The copy is needed because the Realm instance closes below, and a managed object
            // could not be used after that.
            make = realm.copyFromRealm(make)!!
        }

        // Closed on both paths, found or not.
        realm.close()

        return make
    }

    /**
     * Matches on both the name (ignoring case) and the id of the given make. The same name under
     * another make does not match. With no hit, it returns an unsaved Model linked to the passed
     * make.
     */
    fun findModelByName(name: String, make: Make): Model {
        val realm = Realm.getDefaultInstance()

        var model = realm.where(Model::class.java)
            .equalTo("name", name, Case.INSENSITIVE).equalTo("modelMake.id", make.getId()).findFirst()

        if (model == null) {
            model = Model()
            model.setName(name)
            model.modelMake = make
        } else {
            model = realm.copyFromRealm(model)!!
        }

        realm.close()

        return model
    }

    /**
     * Drops general pictures whose path is null or whose file no longer exists on disk from
     * cachedFile's list, then shows what remains. Dead entries are collected first and removed
     * afterwards, so the list is not changed while it is iterated. Only cachedFile's list is
     * pruned here.
     */
    private fun processGeneralPictures() {
        cachedFile?.let { f ->
            val deleteList = mutableListOf<Picture>()
            f.generalPictures?.forEach {
                val path = it.path

                if (path == null) {
                    deleteList.add(it)
                } else {
                    if (!java.io.File(path).exists()) {
                        deleteList.add(it)
                    }
                }
            }

            cachedFile?.generalPictures?.removeAll(deleteList)
        }

        // An empty list is still passed to the view. Nothing is shown if cachedFile or its picture
        // list is null.
        cachedFile?.generalPictures?.let { generalPictures ->
            view.showOrHideGeneralPictures(generalPictures.toMutableList())
        }

    }

    /**
     * Subscribes to damage changes, and to the zip of the three load events that finishes the
     * screen setup. Subscriptions go into the base presenter's disposables.
     */
    override fun attachView(mvpView: FileView) {
        super.attachView(mvpView)

        pictures = mutableListOf()

        // Copies the hasDamages flag from the event's file into the loaded file, then re-applies
        // the damage section state.
        disposables += rxEventBus.filteredObservable(DamageChangedEvent::class.java)
            .subscribe { event ->
                file?.setHasDamages(event.file.getHasDamages())

                checkDamage()
            }

        // zip pairs the n-th event of each of the three types, so one emission follows only after
        // every type has posted once. A reload that posts all three again produces a second
        // emission.
        disposables += Observable.zip(
            rxEventBus.filteredObservable(PhotoRoundsLoadedEvent::class.java),
            rxEventBus.filteredObservable(FileLoadedEvent::class.java),
            rxEventBus.filteredObservable(LocationsLoadedEvent::class.java),
            attachViewCombiner
        ).subscribe({
            // The photo round and the take-picture label are shown only when the file has a round.
            file?.photoRound?.let { photoRound ->
                mvpView.showPhotoRound(photoRound)
                mvpView.changeLabelTakePicture()
            }

            // True only for a locationId of 0; getLocationId reads a null id as 0.
            val noLocation = file?.getLocationId() != null && file?.getLocationId() == 0

            // For a non-zero id, the location with the same id is shown if it exists in the loaded
            // list. For example, id 3 shows the location with id 3. Because processFileData may
            // already have put the default location into `file`, that default can appear here.
            if (!noLocation) {
                locations.find { it.id == file?.getLocationId() }?.let {
                    view.showLocation(it)
                }
            }

            // The view's listeners are added only after the file, photo rounds and locations have
            // been pushed into the view.
            mvpView.addListeners()
        }, errorUtils::onError)
    }

    /**
     * Each data set is fetched again when `reload` is true or when nothing is cached yet;
     * otherwise the cached values are pushed to the view again. Damage flow types are requested on
     * every call.
     */
    fun loadData(id: Int?, reload: Boolean, passedFile: File?) {
        fileId = id ?: 0

        // Load preferences
        loadAndProcessPreferences()

        // Load data
        if (reload || file == null) {
            loadFile(id ?: 0, passedFile)
        } else {
            processFileData()
        }

        if (reload || makes.isEmpty()) {
            loadMakes()
        } else {
            processMakes()
        }

        if (reload || photoRounds.isEmpty()) {
            loadPhotoRounds()
        } else {
            processPhotoRounds()
        }

        if (reload || locations.isEmpty()) {
            loadLocations()
        } else {
            processLocations()
        }

        loadDamageFlowTypes()
    }

    /**
     * Each preference is read with its own default. General pictures, scan buttons, VIN code,
     * owner and driver are visible unless set to false. Photo round, sent-by, insurer and expert
     * stay hidden unless set to true. Sections are only ever hidden here, never shown again.
     */
    private fun loadAndProcessPreferences() {
        if (!preferencesUtil.load(KEY_GENERAL_PICTURES, true)) {
            if (isViewAttached) {
                view.hideGeneralPictures()
            }
        }

        if (!preferencesUtil.load(KEY_PHOTO_ROUND, false)) {
            if (isViewAttached) {
                view.hidePhotoRound()
            }
        }

        if (!preferencesUtil.load(KEY_FILE_SCAN, true)) {
            if (isViewAttached) {
                view.hideVehicleScanButtons()
            }
        }

        if (!preferencesUtil.load(KEY_FILE_VIN_CODE, true)) {
            if (isViewAttached) {
                view.hideVinCodeView()
            }
        }

        if (!preferencesUtil.load(KEY_FILE_OWNER, true)) {
            if (isViewAttached) {
                view.hideOwner()
            }
        }

        if (!preferencesUtil.load(KEY_FILE_DRIVER, true)) {
            if (isViewAttached) {
                view.hideDriver()
            }
        }

        if (!preferencesUtil.load(KEY_FILE_SENT_BY, false)) {
            if (isViewAttached) {
                view.hideSentBy()
            }
        }

        if (!preferencesUtil.load(KEY_FILE_INSURER, false)) {
            if (isViewAttached) {
                view.hideInsurer()
            }
        }

        if (!preferencesUtil.load(KEY_FILE_EXPERT, false)) {
            if (isViewAttached) {
                view.hideExpert()
            }
        }
    }

    /**
     * Each emission replaces the list, but processLocations runs only when the query completes. A
     * query that errors or never completes posts no LocationsLoadedEvent, which holds back the zip
     * in attachView.
     */
    private fun loadLocations() {
        disposables += locationRepository.query(AllLocations())
            .subscribe({
                locations = it
            }, errorUtils::onError, {
                processLocations()
            })
    }

    /**
     * With exactly one location, index 1 is selected. The event is posted even without an attached
     * view.
     */
    private fun processLocations() {
        if (isViewAttached) {
            view.showLocations(locations)

            if (locations.size == 1) {
                view.selectLocation(1)
            }
        }

        rxEventBus.post(LocationsLoadedEvent())
    }

    /**
     * Handed to the base class through withView with LoadDamageFlowTypesAction.
     */
    private fun loadDamageFlowTypes() {
        withView(LoadDamageFlowTypesAction)
    }

    @SuppressLint("CheckResult")
    private fun loadPhotoRounds() {
        // Unlike processPhotoRounds, this calls view.loadPhotoRound without checking that a view
        // is attached.
        disposables += photoRoundRepository.query(AllPhotoRounds())
            .subscribe({
                photoRounds = it

                view.loadPhotoRound(it)

                processPhotoRounds()
            }, errorUtils::onError)
    }

    /**
     * PhotoRoundsLoadedEvent is posted only while a view is attached, so without one the zip in
     * attachView does not get this event. A single round is auto-selected with force set to true,
     * which bypasses the picture-answer guard in photoRoundSelected.
     */
    private fun processPhotoRounds() {
        // show photo rounds
        if (isViewAttached) {
            view.showPhotoRounds(photoRounds)

            rxEventBus.post(PhotoRoundsLoadedEvent())

            if (photoRounds.size == 1) {
                photoRoundSelected(photoRounds[0], true)
            }
        }
    }

    /**
     * The make query is subscribed without an error handler.
     */
    private fun loadMakes() {
        disposables += makeRepository.query(AllMakes())
            .subscribe {
                makes = it

                processMakes()
            }
    }

    private fun processMakes() {
        view.showMakes(makes)
    }

    /**
     * Loads every model, then looks the make up by name and filters by its id. When no make
     * matches, id 0 is used and all models are shown. With a null make the models are stored but
     * not shown.
     */
    private fun loadModels(make: String?) {
        disposables += modelRepository.query(AllModels())
            .subscribe {
                models = it

                make?.run {
                    disposables += makeRepository.query(MakeByName(this))
                        .subscribe { makes ->
                            processModels(makes.firstOrNull()?.getId() ?: 0)
                        }
                }
            }
    }

    /**
     * 0 means no filter. Otherwise only models whose make id matches are shown: make 4 keeps
     * models of make 4 and drops models without a make.
     */
    internal fun processModels(make: Int) {
        if (make == 0) {
            // all makes
            view.showModels(models)
        } else {
            val models = models.filter { it.modelMake?.getId() == make }

            view.showModels(models)
        }
    }

    /**
     * Queries the file by id. An empty result sets newFile and adds the passed file, or a blank
     * File, to the repository; what add emits then flows into onNext like a found file.
     * processFileData runs when the stream completes.
     */
    private fun loadFile(id: Int, passedFile: File?) {
        disposables += fileRepository.query(FileById(id))
            .flatMap { files ->
                if (files.isEmpty()) {
                    newFile = true

                    fileRepository.add(listOf(passedFile ?: File()))
                } else
                    Flowable.just(files)
            }
            .subscribeBy(onComplete = { processFileData() },
                onNext = {
                    if (it.isNotEmpty()) {
                        // Only the first file of a non-empty result is used.
                        file = it[0]
                        pictureAnswers = file?.pictureStepsAnswer as List<PictureStepAnswer>

                        // create a copy so we can listen for changes
                        cachedFile = file?.clone()

                        // The damage section state depends on the freshly loaded hasDamages flag.
                        checkDamage()
                    }
                })
    }

    /**
     * Queries the stored file again, keeping the current objects, and copies its step answers and
     * general pictures into them. Once the stream completes, the picture status and general
     * pictures are shown again. A null file is queried with id 0.
     */
    fun reloadPictures() {
        disposables += fileRepository.query(FileById(file?.id ?: 0)).subscribeBy(
            onNext = {
                if (it.isNotEmpty()) {
                    val pictureStepAnswers = it[0].pictureStepsAnswer
                    // clear then addAll refills the list `file` already holds, so the list object
                    // is kept.
                    file?.pictureStepsAnswer?.clear()
                    file?.pictureStepsAnswer?.addAll(pictureStepAnswers)
                    pictureAnswers = pictureStepAnswers

                    val generalPictures = it[0].generalPictures
                    file?.generalPictures?.clear()
                    file?.generalPictures?.addAll(generalPictures)

                    // After the refill, `file` and cachedFile are both pointed at the fetched
                    // picture list, so both share that one list object.
                    file?.generalPictures = generalPictures
                    cachedFile?.generalPictures = generalPictures
                }
            },
            onComplete = {
                processPictureAnswers()

                processGeneralPictures()
            }
        )
    }

    /**
     * Pushes everything known about the file into the view, then posts FileLoadedEvent for the zip
     * in attachView. The default location goes into `file` after the clone was made, so cachedFile
     * keeps the stored location id.
     */
    internal fun processFileData() {
        processPictureAnswers()
        processGeneralPictures()

        // An unset or unparsable preference gives the -1 that the check below treats as no
        // default.
        val defaultLocation = preferencesUtil.load(KEY_DEFAULT_LOCATION, "").asInt()

        // fall back to the default location when the file has none
        if (file?.getLocationId() == 0 && defaultLocation != -1) {
            file?.setLocationId(defaultLocation)
        }

        // The shown values come from cachedFile, so people picked earlier in the session stay on
        // screen when this runs again from cached data.
        cachedFile?.let { f ->
            view.showOrderNr(f.orderNr?.toString() ?: "")
            view.showRemarks(f.getRemarks() ?: "")
            view.showDamage(f.damage ?: "")
            view.showDamageFlowTypeId(f.damageFlowTypeId)

            processVehicle(f.vehicle)
            processOwner(f.owner)
            processDriver(f.driver)
            processInsurer(f.insurer, cachedFile)
            processExpert(f.expert, cachedFile)
            processSentBy(f.sentBy)
        }

        rxEventBus.post(FileLoadedEvent())
    }

    /**
     * Nothing is shown while there are no answers. Otherwise an error or completed status is shown
     * first, then the answers.
     */
    private fun processPictureAnswers() {
        val answers = pictureAnswers

        if (answers != null && answers.isNotEmpty()) {
            if (hasPictureRoundErrors()) {
                view.showPictureRoundErrors()
            } else {
                view.showPictureRoundCompleted()
            }

            view.showPictureStepAnswers(answers)
        }
    }

    /**
     * Reports an error when the number of answers differs from the number of actions in
     * cachedFile's photo round. For example, 4 answers for 5 actions is an error without
     * validating anything. A missing round compared with a non-null answer list also differs.
     * Otherwise the first answer whose validate returns false makes it an error, and later answers
     * are not validated.
     */
    private fun hasPictureRoundErrors(): Boolean {
        val answers = pictureAnswers

        var errors = answers?.size != cachedFile?.photoRound?.photoRoundActions?.size

        if (errors) {
            return errors
        }

        answers?.forEach {
            if (!errors) {
                errors = !it.validate()
            }
        }

        return errors
    }

    /**
     * Mileage is read from the file, not from the vehicle. loadModels is started with the
     * vehicle's make, so the model list is filtered for it. countVIN refreshes the VIN length
     * counter.
     */
    private fun processVehicle(vehicle: Vehicle?) {
        vehicle?.let {
            view.showLicensePlate(it.licensePlate)
            view.showVatDeduct(it.vatDeductability?.toString())
            view.showMake(it.make)
            view.showModel(it.model)
            view.showMileage(file?.getMileage())

            loadModels(it.make)

            view.showColor(it.color)
            view.showType(it.type)
            view.showColorCode(it.colorCode)
            view.showVIN(it.vin)
            countVIN(it.vin)
            view.showVINCode(it.vinCode)
        }
    }

    /**
     * For a linked person, the name field is shown disabled because nameDisabled keeps its default
     * of true. Without a person, all fields are blanked and the name field is enabled for typing a
     * new owner.
     */
    private fun processOwner(person: Person?) {
        if (person != null) {
            showOwner(
                person.getName(),
                person.mobile,
                person.tel,
                person.email,
                person.language,
                person.businessNr,
                person.vatLiable
            )
        } else {
            showOwner("", "", "", "", "", "", false, false)
        }
    }

    private fun processSentBy(person: Person?) {
        if (person != null) {
            showSentBy(
                person.getName(),
                person.mobile,
                person.tel,
                person.email,
                person.language,
                person.businessNr,
                person.vatLiable
            )
        } else {
            showSentBy("", "", "", "", "", "", false, false)
        }
    }

    /**
     * The phone field shows mobile and falls back to tel only when mobile is null; an empty mobile
     * is shown as is. A null language leaves the current language selection untouched. The VAT
     * toggle is refreshed after its value and the business number are set.
     */
    private fun showOwner(
        name: String?,
        mobile: String?,
        tel: String?,
        email: String?,
        language: String?,
        businessNr: String?,
        vatLiable: Boolean = false,
        nameDisabled: Boolean = true
    ) {
        view.showOwnerName(name)
        view.showOwnerPhone(mobile ?: tel)
        view.showOwnerEmail(email)

        language?.let {
            view.showOwnerLanguage(it)
        }

        view.showOwnerVatLiable(vatLiable)
        view.showOwnerBusinessNr(businessNr)
        view.toggleOwnerVatLiable()

        if (!nameDisabled) {
            view.enableOwnerName()
        } else {
            view.disableOwnerName()
        }
    }

    /**
     * Same filling rules as showOwner, applied to the sent-by fields.
     */
    private fun showSentBy(
        name: String?,
        mobile: String?,
        tel: String?,
        email: String?,
        language: String?,
        businessNr: String?,
        vatLiable: Boolean = false,
        nameDisabled: Boolean = true
    ) {
        view.showSentByName(name)
        view.showSentByPhone(mobile ?: tel)
        view.showSentByEmail(email)

        language?.let {
            view.showSentByLanguage(it)
        }

        view.showSentByVatLiable(vatLiable)
        view.showSentByBusinessNr(businessNr)
        view.toggleSentByVatLiable()

        if (!nameDisabled) {
            view.enableSentByName()
        } else {
            view.disableSentByName()
        }
    }

    /**
     * Same filling rules as showOwner, applied to the driver fields.
     */
    private fun showDriver(
        name: String?,
        mobile: String?,
        tel: String?,
        email: String?,
        language: String?,
        businessNr: String?,
        vatLiable: Boolean = false,
        nameDisabled: Boolean = true
    ) {
        view.showDriverName(name)
        view.showDriverPhone(mobile ?: tel)
        view.showDriverEmail(email)

        language?.let {
            view.showDriverLanguage(it)
        }

        view.showDriverVatLiable(vatLiable)
        view.showDriverBusinessNr(businessNr)
        view.toggleDriverVatLiable()

        if (!nameDisabled) {
            view.enableDriverName()
        } else {
            view.disableDriverName()
        }
    }

    /**
     * The expert's job is shown next to the name and informex number.
     */
    private fun showExpert(
        name: String? = "",
        informexNumber: String? = "",
        job: String? = "",
        nameDisabled: Boolean = true
    ) {
        view.showExpertName(name)

        if (!nameDisabled) {
            view.enableExpertName()
        } else {
            view.disableExpertName()
        }

        view.showExpertInformexNumber(informexNumber)
        view.showJob(job)
    }

    /**
     * Name, incident date, damage claim and policy number are shown as given; empty text clears a
     * field.
     */
    private fun showInsurer(
        name: String? = "",
        incidentDate: String? = "",
        damageClaim: String? = "",
        policyNumber: String? = "",
        nameDisabled: Boolean = true
    ) {
        view.showInsurerName(name)

        if (!nameDisabled) {
            view.enableInsurerName()
        } else {
            view.disableInsurerName()
        }

        view.showInsurerIncidentDate(incidentDate)
        view.showInsurerDamageClaim(damageClaim)
        view.showInsurerPolicyNumber(policyNumber)
    }

    /**
     * A linked driver shows a disabled name field; no driver blanks the fields and enables the
     * name.
     */
    private fun processDriver(person: Person?) {
        if (person != null) {
            showDriver(
                person.getName(),
                person.mobile,
                person.tel,
                person.email,
                person.language,
                person.businessNr,
                person.vatLiable
            )
        } else {
            showDriver("", "", "", "", "", "", false, false)
        }
    }

    /**
     * Custom insurer fields 5 and 7 are shown as damage claim and policy number even when no
     * insurer is linked. The incident date is formatted as d/M/yyyy only when an insurer exists;
     * without one the date field is blank. nameDisabled is never passed here, so the insurer name
     * field is disabled in both branches.
     */
    private fun processInsurer(insurer: Insurer?, file: File?) {
        if (insurer != null) {
            val incidentDate = if (file?.incidentDate != null) DATE_FORMAT.format(file.incidentDate) else ""

            showInsurer(
                insurer.name,
                incidentDate,
                file?.getInsurerFieldByTypeId(5) ?: "",
                file?.getInsurerFieldByTypeId(7) ?: ""
            )
        } else {
            showInsurer(
                "",
                "",
                file?.getInsurerFieldByTypeId(5) ?: "",
                file?.getInsurerFieldByTypeId(7) ?: ""
            )
        }
    }

    /**
     * Custom expert field 1 is shown as the job, with or without a linked expert. The expert name
     * field is disabled in both branches.
     */
    private fun processExpert(expert: Expert?, file: File?) {
        if (expert != null) {
            showExpert(expert.name, expert.informexNumber, file?.getExpertFieldByTypeId(1) ?: "")
        } else {
            showExpert("", "", file?.getExpertFieldByTypeId(1) ?: "")
        }
    }

    /**
     * The change check runs before the picture listener is disposed. The screen closes directly
     * only when nothing changed, the file is not new and the plate is not an empty string. A null
     * plate or missing vehicle passes that last test; otherwise the changed-data dialog appears.
     */
    fun closing() {
        val changed = isFileChanged()

        disposePictureListener()

        // a file without a license plate always asks for confirmation
        if (!changed && !newFile && file?.vehicle?.licensePlate?.isEmpty() != true) {
            close()
        } else {
            view.showChangedDataDialog()
        }
    }

    /**
     * Writes the current view values into cachedFile without storing anything.
     */
    fun cacheFile() {
        // save changes
        cachedFile?.let { saveChanges(it) }
    }

    /**
     * validateFile returns true on errors, so any error stops the save. With no edits, no new file
     * and no export pending, the screen just closes unless keepOpen is set. Otherwise the links
     * and view values are written into `file` and the record is added through the repository.
     */
    fun saveFile(keepOpen: Boolean = false) {
        if (validateFile()) {
            return
        }

        if (!isFileChanged() && !newFile && !export) {
            newFile = false
            if (!keepOpen) {
                close()
            }
        } else {
            // check if file object needs to be created (if only picture has been taken)
            if (file == null && view.getOrderNr().isEmpty()) {
                // A blank file with an empty vehicle is created only when no file is loaded and
                // the order number field is empty.
                file = File()
                file?.vehicle = Vehicle()
            }

            file?.let { f ->
                f.setExport(export)
                // Reset right after being written into the file, so the next save exports only if
                // export is requested again.
                export = false

                // copy people links
                f.owner = cachedFile?.owner
                // The picked objects are copied from cachedFile and the owner, driver, insurer and
                // expert id fields are set to null, leaving the linked objects as the reference.
                f.ownerId = null
                f.sentBy = cachedFile?.sentBy
                f.driver = cachedFile?.driver
                f.driverId = null
                f.insurer = cachedFile?.insurer
                f.setInsurerId(null)
                f.expert = cachedFile?.expert
                f.setExpertId(null)
                // A null round on cachedFile does not clear the round already on `file`.
                if (cachedFile?.photoRound != null) {
                    f.photoRound = cachedFile?.photoRound
                }

                saveChanges(f)

                // save file
                disposables += fileRepository.add(f)
                    .subscribe({
                        // newFile is cleared only on success. After a failed add, newFile stays
                        // set, so the next close still removes the record.
                        newFile = false

                        if (!keepOpen) {
                            close()
                        }
                    }, errorUtils::onError)

            }
        }
    }

    /**
     * Returns true when any check fails, after marking each failing field and showing one summary
     * message. A party's name is required once any of its other fields is filled; for example, an
     * owner email without an owner name fails. Owner, sent-by and driver also need a language once
     * a name is entered. The license plate must not be blank, and a model needs a make.
     */
    private fun validateFile(): Boolean {
        view.resetErrors()

        var error = false

        // location missing
        val missingLocation = view.getLocation() == 0

        // Despite its name, this flag checks the license plate field.
        val missingVIN = view.getLicensePlate().isBlank()

        val driverLanguage = view.getDriverLanguage()?.getLocale()

        // Driver, owner and sent-by also count a chosen language as filled data; expert and
        // insurer count only email, phone and business number.
        val missingDriverName = (view.getDriverName().isEmpty() &&
                (view.getDriverEmail().isNotEmpty() ||
                        view.getDriverPhone().isNotEmpty() ||
                        driverLanguage != null ||
                        view.getDriverBusinessNr().isNotEmpty())
                )

        val missingOwnerName = (view.getOwnerName().isEmpty() &&
                (view.getOwnerEmail().isNotEmpty() ||
                        view.getOwnerPhone().isNotEmpty() ||
                        view.getOwnerLanguage() != null ||
                        view.getOwnerBusinessNr().isNotEmpty())
                )

        val missingSentByName = (view.getSentByName().isEmpty() &&
                (view.getSentByEmail().isNotEmpty() ||
                        view.getSentByPhone().isNotEmpty() ||
                        view.getSentByLanguage() != null ||
                        view.getSentByBusinessNr().isNotEmpty())
                )

        val missingExpertName = (view.getExpertName().isEmpty() &&
                (view.getExpertEmail().isNotEmpty() ||
                        view.getExpertPhone().isNotEmpty() ||
                        view.getExpertBusinessNr().isNotEmpty())
                )

        val missingInsurerName = (view.getInsurerName().isEmpty() &&
                (view.getInsurerEmail().isNotEmpty() ||
                        view.getInsurerPhone().isNotEmpty() ||
                        view.getInsurerBusinessNr().isNotEmpty())
                )

        val onlyOwnerLanguage = view.getOwnerName().isNotEmpty() &&
                view.getOwnerLanguage() == null

        val onlySentByLanguage = view.getSentByName().isNotEmpty() &&
                view.getSentByLanguage() == null

        val onlyDriverLanguage = view.getDriverName().isNotEmpty() &&
                view.getDriverLanguage() == null

        val missingMake = !view.getModel().isBlank() && view.getMake().isBlank()

        // Every check also requires an attached view, so nothing is marked without one.
        if (isViewAttached && missingLocation) {
            view.showNoLocationSelectedError()
            view.focusOnLocation()

            error = true
        }

        if (isViewAttached && onlyOwnerLanguage) {
            view.showOwnerLanguageRequired()

            // A location error keeps focus on the location; most later checks move focus only when
            // the location is set.
            if (!missingLocation) {
                view.focusOnOwnerLanguage()
            }

            error = true
        }

        if (isViewAttached && onlySentByLanguage) {
            view.showSentByLanguageRequired()

            if (!missingLocation) {
                view.focusOnSentByLanguage()
            }

            error = true
        }

        if (isViewAttached && onlyDriverLanguage) {
            view.showDriverLanguageRequired()

            if (!missingLocation) {
                view.focusOnDriverLanguage()
            }

            error = true
        }
        if (isViewAttached && missingExpertName) {
            view.showExpertNameRequired()

            if (!missingLocation) {
                view.focusOnExpert()
            }

            error = true
        }

        if (isViewAttached && missingInsurerName) {
            view.showInsurerNameRequired()

            if (!missingLocation) {
                view.focusOnInsurer()
            }
            error = true
        }

        if (isViewAttached && missingOwnerName) {
            view.showOwnerNameRequired()

            if (!missingLocation) {
                view.focusOnOwner()
            }

            error = true
        }

        if (isViewAttached && missingDriverName) {
            view.showDriverNameRequired()

            // Driver, license plate and sent-by take focus only when no earlier field in this
            // chain already failed.
            if (!missingLocation && !missingOwnerName) {
                view.focusOnDriver()
            }

            error = true
        }

        if (isViewAttached && missingVIN) {
            view.showLicensePlateRequired()

            if (!missingLocation && !missingOwnerName && !missingDriverName) {
                view.focusOnLicense()
            }

            error = true
        }

        if (isViewAttached && missingSentByName) {
            view.showSentByNameRequired()
            if (!missingLocation && !missingOwnerName && !missingDriverName && !missingVIN) {
                view.focusOnSentBy()
            }

            error = true
        }

        if (isViewAttached && missingMake) {
            view.showMakeRequired()
            // The make field takes focus only when no other check failed.
            if (!error) {
                view.focusOnMake()
            }

            error = true
        }

        if (error) {
            view.showErrorMessage(R.string.file_validation_failed)
        }

        return error
    }

    /**
     * Copies the view's fields into the given file, which is either `file` or cachedFile. Each
     * party already linked is updated in place. A new party is created only when the view holds
     * data for it: for driver, owner and sent-by a non-blank name, phone, email or language; for
     * the expert a name or number; for the insurer a name. A business number or VAT flag alone
     * creates no person.
     */
    private fun saveChanges(file: File) {
        val orderNr = view.getOrderNr()

        // When asInt yields -1, the stored order number is left as it was.
        if (orderNr.asInt() != -1) {
            file.orderNr = orderNr.asInt()
        }

        file.setRemarks(view.getRemarks())
        file.damage = view.getDamage()

        val location = view.getLocation()

        // Location 0 from the view is stored as null.
        file.setLocationId(if (location == 0) null else location)

        val damageFlowTypeId = view.getDamageFlowTypeId()

        // A damage flow type of 0 or below is stored as null.
        file.damageFlowTypeId = if (damageFlowTypeId > 0) damageFlowTypeId else null

        /**
         * Driver details
         */
        val driverName = view.getDriverName().trim()
        val driverPhone = view.getDriverPhone()
        val driverEmail = view.getDriverEmail()
        val driverLanguage: String? = view.getDriverLanguage()?.getLocale()
        val driverVatLiable: Boolean = view.isDriverVatLiable()
        val driverBusinessNr = view.getDriverBusinessNr()

        if (file.driver != null) {
            file.driver?.let {
                save(
                    it,
                    driverName,
                    driverPhone,
                    driverEmail,
                    driverLanguage ?: "",
                    driverVatLiable,
                    driverBusinessNr
                )
            }
        } else if (!(driverName.trim().isEmpty() && driverPhone.trim().isEmpty() && driverEmail.trim().isEmpty()) || !(driverLanguage.isNullOrEmpty() || driverLanguage.trim().isEmpty())
        ) { // assume new driver only if the data segment isn't empty
            // For example, blank name, phone and email with language "nl" still creates a driver
            // that carries only the language.
            val person = Person()

            save(
                person,
                driverName,
                driverPhone,
                driverEmail,
                driverLanguage ?: "",
                driverVatLiable,
                driverBusinessNr
            )
            file.driver = person
        }


        /**
         * Expert details
         */
        val expertName = view.getExpertName().trim()
        val expertNumber = view.getExpertInformexNumber().trim()

        // An existing expert is updated even with blank fields; blank input clears values it held,
        // following the rules of the save overloads below.
        if (file.expert != null) {
            file.expert?.let {
                save(it, expertName, expertNumber)
            }
        } else if (!expertName.isBlank() || !expertNumber.isBlank()) {
            val expert = Expert()

            save(expert, expertName, expertNumber)
            file.expert = expert
        }

        /**
         * Insurer details
         */
        val insurerName = view.getInsurerName().trim()

        if (file.insurer != null) {
            file.insurer?.let {
                save(it, insurerName)
            }
        } else if (!insurerName.isBlank()) {
            val insurer = Insurer()

            save(insurer, insurerName)
            file.insurer = insurer
        }

        /**
         * File
         */
        save(
            file, view.getInsurerIncidentDate().trim()
        )

        /**
         * CustomFields
         */
        val expertJob = view.getExpertJob().trim()
        val insurerDamageClaim = view.getInsurerDamageClaimNumber().trim()
        val insurerPolicyNumber = view.getInsurerPolicyNumber().trim()

        // Check Custom field set
        if (file.customFields == null) {
            // A missing custom field set is created, and job, damage claim and policy number are
            // always written into it, empty text included.
            file.customFields = CustomFieldSet()
        }

        file.customFields?.let {
            save(it, expertJob, insurerDamageClaim, insurerPolicyNumber)
        }

        /**
         * Owner details
         */
        val ownerName = view.getOwnerName().trim()
        val ownerPhone = view.getOwnerPhone()
        val ownerEmail = view.getOwnerEmail()
        val ownerLanguage: String? = view.getOwnerLanguage()?.getLocale()
        val ownerVatLiable: Boolean = view.isOwnerVatLiable()
        val ownerBusinessNr = view.getOwnerBusinessNr()

        if (file.owner != null) {
            file.owner?.let {
                save(
                    it,
                    ownerName,
                    ownerPhone,
                    ownerEmail,
                    ownerLanguage ?: "",
                    ownerVatLiable,
                    ownerBusinessNr
                )
            }
        } else if (!(ownerName.trim().isEmpty() && ownerPhone.trim().isEmpty() && ownerEmail.trim().isEmpty()) || !(ownerLanguage.isNullOrEmpty() || ownerLanguage.trim().isEmpty())
        ) {
            // assume new debtor only if the data segment isn't empty
            val person = Person()

            save(
                person,
                ownerName,
                ownerPhone,
                ownerEmail,
                ownerLanguage ?: "",
                ownerVatLiable,
                ownerBusinessNr
            )
            file.owner = person
        }

        /**
         * SentBy details
         */
        val sentByName = view.getSentByName().trim()
        val sentByPhone = view.getSentByPhone()
        val sentByEmail = view.getSentByEmail()
        val sentByLanguage: String? = view.getSentByLanguage()?.getLocale()
        val sentByVatLiable: Boolean = view.isSentByVatLiable()
        val sentByBusinessNr = view.getSentByBusinessNr()

        if (file.sentBy != null) {
            file.sentBy?.let {
                save(
                    it,
                    sentByName,
                    sentByPhone,
                    sentByEmail,
                    sentByLanguage ?: "",
                    sentByVatLiable,
                    sentByBusinessNr
                )
            }
        } else if (!(sentByName.trim().isEmpty() && sentByPhone.trim().isEmpty() && sentByEmail.trim().isEmpty()) || !(sentByLanguage.isNullOrEmpty() || sentByLanguage.trim().isEmpty())
        ) {
            // assume new sentBy only if the data segment isn't empty
            val person = Person()

            save(
                person,
                sentByName,
                sentByPhone,
                sentByEmail,
                sentByLanguage ?: "",
                sentByVatLiable,
                sentByBusinessNr
            )
            file.sentBy = person
        }

        /**
         * Vehicle data
         */
        file.vehicle?.let {
            it.licensePlate = view.getLicensePlate()
            it.vatDeductability = if (view.getVatDeduct() != "") view.getVatDeduct()?.toDouble() else null
            it.make = view.getMake()
            it.model = view.getModel()
            file.setMileage(view.getMileage())
            it.color = view.getColor()
            it.type = view.getType()
            it.colorCode = view.getColorCode()
            it.vin = view.getVIN()
            it.vinCode = view.getVINCode()
        }

        // Remove file from .../documents if file was exported
        if (file.getExported()) {
            // Exporting a file again after edits: its generated documents are deleted and it is
            // marked partly exported.
            deleteFileDocument(file)
            file.setPartlyExported(true)
        }
    }

    private fun deleteFileDocument(file: File) {
        disposables += userTemplateRepository.query(AllTemplates())
            .subscribe { userTemplates ->
                for (userTemplate in userTemplates) {
                    val id = file.id
                    val doc = java.io.File(view.getDocBaseDir(), userTemplate.name + "_" + (id ?: 0) + ".pdf")

                    if (doc.exists()) {
                        doc.delete()
                    }
                }
            }
    }

    /**
     * Each text field follows one rule. Non-blank input overwrites the stored value. Blank input
     * overwrites only a non-empty stored value, which clears it. Blank input leaves a null or
     * empty stored value as it was, so null stays null. For example, a stored mobile "0470" with
     * blank input becomes blank. The phone always goes into mobile and tel is never touched. The
     * VAT flag is always overwritten.
     */
    private fun save(
        person: Person,
        name: String,
        phone: String,
        email: String,
        language: String,
        vatLiable: Boolean,
        businessNr: String
    ) {
        if (name.trim().isNotEmpty()) {
            person.setName(name)
        } else if (person.getName()?.isNotEmpty() == true) {
            person.setName(name)
        }

        if (phone.trim().isNotEmpty()) {
            person.mobile = phone
        } else if (person.mobile?.isNotEmpty() == true) {
            person.mobile = phone
        }

        if (email.trim().isNotEmpty()) {
            person.email = email
        } else if (person.email?.isNotEmpty() == true) {
            person.email = email
        }

        if (language.trim().isNotEmpty()) {
            person.language = language
        } else if (person.language?.isNotEmpty() == true) {
            person.language = language
        }

        person.vatLiable = vatLiable
        if (businessNr.trim().isNotEmpty()) {
            person.businessNr = businessNr

        } else if (person.businessNr?.isNotEmpty() == true) {
            person.businessNr = businessNr
        }
    }

    /**
     * Same overwrite rule as the person overload, for the expert name and informex number.
     */
    private fun save(expert: Expert, name: String, informexNumber: String) {
        if (name.trim().isNotEmpty()) {
            expert.name = name
        } else if (expert.name?.isNotEmpty() == true) {
            expert.name = name
        }

        if (!informexNumber.isBlank()) {
            expert.informexNumber = informexNumber
        } else if (expert.informexNumber?.isNotEmpty() == true) {
            expert.informexNumber = informexNumber
        }
    }

    /**
     * Same overwrite rule, for the insurer name.
     */
    private fun save(insurer: Insurer, name: String) {
        if (name.trim().isNotEmpty()) {
            insurer.name = name
        } else if (insurer.name?.isNotEmpty() == true) {
            insurer.name = name
        }
    }

    /**
     * The text is parsed with the shared d/M/yyyy format. A ParseException, which empty text also
     * raises, keeps the previous date, so clearing the field does not clear the date.
     * SimpleDateFormat is lenient by default, so out-of-range days roll over into the next month.
     */
    private fun save(file: File, date: String) {
        // save incident date
        try {
            file.incidentDate = DATE_FORMAT.parse(date)
        } catch (e: ParseException) {
            // do nothing
        }
    }

    /**
     * Type ids 1, 5 and 7 match the ids processExpert, processInsurer and isInsurerChanged read
     * back for job, damage claim and policy number.
     */
    private fun save(cfs: CustomFieldSet, expertJob: String, damageClaim: String, policyNumber: String) {
        // update expert job
        cfs.setExpertFieldByTypeId(1, expertJob)

        // update damage claim
        cfs.setInsurerFieldByTypeId(5, damageClaim)

        // update policy number
        cfs.setInsurerFieldByTypeId(7, policyNumber)
    }

    /**
     * Returns false without an attached view. Otherwise it compares the view with `file`, not
     * cachedFile; any differing field or party counts as a change. A person picked from search
     * shows up here through the name shown in the view.
     */
    private fun isFileChanged(): Boolean {
        if (!isViewAttached) return false

        var changed = true

        if (view.getOrderNr() == (file?.orderNr?.toString() ?: "")
            && view.getRemarks() == (file?.getRemarks() ?: "")
            && view.getDamage() == (file?.damage ?: "")
            && view.getDamageFlowTypeId() == file?.damageFlowTypeId
            && view.getLocation() == file?.getLocationId()
            && !isDriverChanged(file?.driver)
            && !isInsurerChanged(file?.insurer, file)
            && !isExpertChanged(file?.expert, file)
            && !isOwnerChanged(file?.owner)
            && !isSentByChanged(file?.sentBy)
            && !isVehicleChanged(file?.vehicle)
        ) {
            changed = false
        }

        return changed
    }

    /**
     * A missing expert is compared as empty name, number and job text.
     */
    private fun isExpertChanged(expert: Expert?, file: File?): Boolean {
        var changed = true

        if (view.getExpertName() == (expert?.name ?: "")
            && view.getExpertInformexNumber() == (expert?.informexNumber ?: "")
            && view.getExpertJob() == (file?.getExpertFieldByTypeId(1) ?: "")
        ) {
            changed = false
        }

        return changed
    }

    /**
     * The incident date is compared as formatted text, so a typed date with leading zeros differs
     * from the d/M/yyyy form of the same day.
     */
    private fun isInsurerChanged(insurer: Insurer?, file: File?): Boolean {
        var changed = true

        if (view.getInsurerName() == (insurer?.name ?: "")
            && view.getInsurerIncidentDate() == (if (file?.incidentDate != null) DATE_FORMAT.format(file.incidentDate) else "")
            && view.getInsurerDamageClaimNumber() == (file?.getInsurerFieldByTypeId(5) ?: "")
            && view.getInsurerPolicyNumber() == (file?.getInsurerFieldByTypeId(7) ?: "")
        ) {
            changed = false
        }

        return changed
    }

    /**
     * The phone is compared with mobile, falling back to tel, as showDriver displays it. The
     * language is compared as a locale string, so no selection equals a null stored language.
     */
    private fun isDriverChanged(driver: Person?): Boolean {
        var changed = true

        if (view.getDriverName() == (driver?.getName() ?: "")
            && view.getDriverEmail() == (driver?.email ?: "")
            && view.getDriverPhone() == (driver?.mobile ?: (driver?.tel ?: ""))
            && view.getDriverLanguage()?.getLocale() == driver?.language
            && view.getDriverBusinessNr() == (driver?.businessNr ?: "")
        ) {
            changed = false
        }

        return changed
    }

    /**
     * Same comparison rules as isDriverChanged, for the owner.
     */
    private fun isOwnerChanged(owner: Person?): Boolean {
        var changed = true

        if (view.getOwnerName() == (owner?.getName() ?: "")
            && view.getOwnerEmail() == (owner?.email ?: "")
            && view.getOwnerPhone() == (owner?.mobile ?: (owner?.tel ?: ""))
            && view.getOwnerLanguage()?.getLocale() == (owner?.language)
            && view.getOwnerBusinessNr() == (owner?.businessNr ?: "")
        ) {
            changed = false
        }

        return changed
    }

    /**
     * Same comparison rules as isDriverChanged, for sent-by.
     */
    private fun isSentByChanged(sentBy: Person?): Boolean {
        var changed = true

        if (view.getSentByName() == (sentBy?.getName() ?: "")
            && view.getSentByEmail() == (sentBy?.email ?: "")
            && view.getSentByPhone() == (sentBy?.mobile ?: (sentBy?.tel ?: ""))
            && view.getSentByLanguage()?.getLocale() == (sentBy?.language)
            && view.getSentByBusinessNr() == (sentBy?.businessNr ?: "")
        ) {
            changed = false
        }

        return changed
    }

    /**
     * An empty VAT field compares as null and other VAT text as a number. Make, model and mileage
     * are read from `file` itself. The other vehicle fields compare against empty text when the
     * vehicle is missing.
     */
    private fun isVehicleChanged(vehicle: Vehicle?): Boolean {
        var changed = true

        if (view.getLicensePlate() == (vehicle?.licensePlate ?: "")
            && ((if (view.getVatDeduct() != "") view.getVatDeduct()?.toDouble() else null) == vehicle?.vatDeductability)
            && view.getMake() == file?.vehicle?.make
            && view.getModel() == file?.vehicle?.model
            && view.getMileage() == (file?.getMileage() ?: "")
            && view.getColor() == (vehicle?.color ?: "")
            && view.getType() == (vehicle?.type ?: "")
            && view.getColorCode() == (vehicle?.colorCode ?: "")
            && view.getVIN() == (vehicle?.vin ?: "")
            && view.getVINCode() == (vehicle?.vinCode ?: "")
        ) {
            changed = false
        }

        return changed
    }

    /**
     * A new file is removed first; removeFileAndClose clears newFile and calls close again, which
     * then closes the view.
     */
    fun close() {
        if (newFile) {
            removeFileAndClose()
        } else {
            view.close()
        }
    }

    private fun removeFileAndClose() {
        file?.let {
            // The view closes only after the removal succeeds; a failure goes to errorUtils and
            // leaves the screen open.
            disposables += fileRepository.remove(it)
                .subscribe({
                    newFile = false

                    close()
                }, errorUtils::onError)
        }
    }

    /**
     * First call asks for confirmation. The confirmed call starts deleting the exported documents
     * and removes the file record, closing after the removal succeeds.
     */
    fun deleteFile(confirmed: Boolean) {
        if (!confirmed) {
            view.showConfirmDeletionDialog()
        } else {
            file?.let { f ->
                // Remove file from .../documents if file was exported
                deleteFileDocument(f)

                disposables += fileRepository.remove(f)
                    .subscribe({
                        close()
                    }, errorUtils::onError)
            }
        }
    }

    /**
     * Without confirmation only the dialog is shown. With it, the image is deleted from disk
     * first, then the record is removed through concatMap, and each removed item is taken out of
     * the adapter. The picture's path must be non-null.
     */
    fun deletePicture(picture: Picture, confirmed: Boolean) {
        if (confirmed) {
            disposables += fileUtil.deletePicture(picture.path!!)
                .concatMap { pictureRepository.remove(picture) }
                .subscribe({
                    view.removeFromAdapter(it)
                    view.notifyAdapters()
                }, errorUtils::onError)
        } else {
            view.showDeletePictureConfirmationDialog(picture)
        }
    }

    fun searchPersonOnline(person: String, typePerson: TypePerson) {
        queryPersonByName(person, typePerson)
    }

    /**
     * Expert and insurer searches use their own repositories. Driver, owner and sent-by share the
     * person search, and the results go to the list that matches the type. Sent-by falls into the
     * inner else branch.
     */
    private fun queryPersonByName(name: String, type: TypePerson) {
        when (type) {
            TypePerson.EXPERT -> {
                disposables += expertRepository.query(ExpertByName(name))
                    .subscribe({
                        view.showExpertSearchResults(it)
                    }, {
                        errorUtils.onError(it)
                    })
            }
            TypePerson.INSURER -> {
                disposables += insurerRepository.query(InsurerByName(name))
                    .subscribe({
                        view.showInsurerSearchResults(it)
                    }, {
                        errorUtils.onError(it)
                    })
            }
            else -> {
                disposables += personRepository.query(PersonByName(name))
                    .subscribe({ persons ->
                        when (type) {
                            TypePerson.DRIVER -> view.showDriverSearchResults(persons)
                            TypePerson.OWNER -> view.showOwnerSearchResults(persons)
                            else -> view.showSentBySearchResults(persons)
                        }
                    }, {
                        errorUtils.onError(it)
                    })
            }
        }
    }

    /**
     * The chosen person is set on cachedFile only and shown with a disabled name; `file` gets it
     * when saveFile copies the links. A null person, a missing cachedFile or the INSURER and
     * EXPERT types change nothing.
     */
    fun addPerson(person: Person?, typePerson: TypePerson) {
        cachedFile?.let { f ->
            person?.let { p ->
                when (typePerson) {
                    TypePerson.DRIVER -> {
                        f.driver = p
                        processDriver(p)
                    }
                    TypePerson.OWNER -> {
                        f.owner = p
                        processOwner(p)
                    }
                    TypePerson.SENT_BY -> {
                        f.sentBy = p
                        processSentBy(p)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Links the expert to cachedFile only and shows it, including the job from cachedFile's custom
     * fields.
     */
    fun addExpert(expert: Expert?) {
        cachedFile?.let { f ->
            expert?.let { expert ->
                f.expert = expert

                processExpert(expert, f)
            }
        }
    }

    /**
     * Links the insurer to cachedFile only and shows it, including the incident date and the
     * custom insurer fields.
     */
    fun addInsurer(insurer: Insurer?) {
        cachedFile?.let { f ->
            insurer?.let { insurer ->
                f.insurer = insurer

                processInsurer(insurer, f)
            }
        }
    }

    /**
     * An error is shown when cachedFile has no round and more than one round exists. With exactly
     * one round and no id passed, that round's id is used even if cachedFile has none. Otherwise
     * cachedFile's round id, or 0, is used. The file id falls back to 0.
     */
    fun openPictureRound(photoRoundId: Int?) {
        if (cachedFile?.photoRound == null && photoRounds.size > 1) {
            view.showErrorMessage(view.getString(R.string.file_picture_round_select))
        } else {

            if (photoRounds.size == 1 && photoRoundId == null) {
                // select photoRound and open photoRound menu
                view.showPictureRoundView(
                    file?.id ?: 0,
                    photoRounds.first().id
                )
            } else {
                // show photoRound selection menu
                view.showPictureRoundView(
                    file?.id ?: 0, cachedFile?.photoRound?.id ?: 0
                )
            }
        }
    }

    /**
     * Validation must pass first. The chosen location is saved under a key built from
     * KEY_FILE_SELECTED_LOCATION and the file id, then the damages view opens.
     */
    fun openDamagesView() {
        if (validateFile()) {
            return
        }

        file?.let { file ->
            preferencesUtil.save(String.format(KEY_FILE_SELECTED_LOCATION, file.id),
                view.getLocation())

            view.showDamagesView(file.id ?: 0)
        }
    }

    /**
     * Shows the make, moves to model selection and reloads models filtered by this make's name. A
     * null make does nothing.
     */
    fun makeSelected(make: Make?) {
        make?.run {
            view.showMake(this.toString())
            view.selectModel()
            loadModels(make = this.name)
        }
    }

    fun modelSelected(model: Model?) {
        view.showModel(model?.toString())
        view.selectModel()
    }

    /**
     * Typing a make by hand clears the model field.
     */
    fun makeEntered() {
        view.clearModel()
    }

    /**
     * Contents of one character or less, or a null result, only show the scan error. Lengths
     * outside 11 to 20 show an invalid-VIN warning, but the value is still used. The branches
     * check the trimmed length while % is still in the text. Exactly 11 characters are shown with
     * % removed. 17 or more are cut to 17 after % is removed. Any other length loses its last two
     * characters, so 14 characters without % show 12.
     */
    fun parseVinScan(result: IntentResult?) {
        if (result != null && result.contents != null && result.contents.toString().length > 1) {
            if (result.contents.toString().length < 11 || result.contents.toString().length > 20) {
                Toasty.error(
                    view.applicationContext(),
                    view.getString(R.string.no_valid_vin)
                ).show()
            }

            if (result.contents.trim().length == 11) {
                view.showVIN(result.contents?.trim()?.replace("%", ""))
            } else if (result.contents.trim().length >= 17) {
                // get first 17 characters of result
                val trimmedResult = result.contents?.trim()?.replace("%", "")
                if (trimmedResult == null) {
                    view.showVIN("")
                } else {
                    view.showVIN(trimmedResult.substring(0, min(trimmedResult.length, 17)))
                }
            } else {
                // remove last 2 place holders
                val trimmedResult = result.contents?.trim()?.replace("%", "")
                if (trimmedResult != null && trimmedResult.length >= 2) {
                    view.showVIN(trimmedResult.substring(0, trimmedResult.length - 2))
                } else {
                    view.showVIN("")
                }
            }
        } else {
            Toasty.error(
                view.applicationContext(),
                view.getString(R.string.error_vin_scan)
            ).show()
        }
    }

    /**
     * With a '+', every '+' is removed and then the last two characters are dropped. Without one,
     * values longer than 6 characters lose their last five, and shorter values are kept. Dashes
     * are removed last. For example, "1-ABC-123+XX" becomes "1ABC123", and "AB-123-XYZ12" becomes
     * "AB123".
     */
    fun parseLicensePlateScan(result: IntentResult?) {
        result?.contents?.run {
            var value = this.trim()

            // check for country label
            if (value.indexOf("+") > -1) {
                value = value.replace("+", "")

                // remove country code
                value = value.substring(0, value.length - 2)
            } else {
                if (value.length > 6) {
                    // remove country code
                    value = value.substring(0, value.length - 5)
                }
            }

            // remove country label
            value = value.replace("-", "")

            view.showLicensePlate(value)
        }
    }

    /**
     * Only a file that passes validation sets the export preference and flag. saveFile runs in
     * every case and performs its own validation again.
     */
    private fun saveAndExportFile() {
        if (!validateFile()) {
            file?.let {
                preferencesUtil.save(KEY_EXPORT, true)

                export = true
            }
        }

        saveFile()
    }

    /**
     * When a price list is required, the first estimation of the file must carry a pricingId;
     * otherwise the error is shown and nothing is saved. The file and its id must be non-null
     * here.
     */
    @SuppressLint("CheckResult")
    fun exportClicked() {
        if (preferencesUtil.load(KEY_PRICELIST_SELECTION_REQUIRED, false)) {
            estimationRepository.query(EstimationByFile(file?.id!!))
                .subscribe {
                    if (it.firstOrNull()?.pricingId == null) {
                        view.showNoPriceListError()
                    } else {
                        saveAndExportFile()
                    }
                }
        } else {
            saveAndExportFile()
        }
    }

    /**
     * First call asks for confirmation. The confirmed call clears the owner and its id on
     * cachedFile only and shows blank fields with an editable name. `file` loses the owner when
     * saveFile copies cachedFile's null link.
     */
    fun unlinkOwner(confirmed: Boolean) {
        if (confirmed) {
            cachedFile?.let { file ->
                file.owner = null
                file.ownerId = null

                processOwner(file.owner)
            }
        } else {
            if (isViewAttached) {
                view.showDialogDeleteOwner()
            }
        }
    }

    /**
     * Same two-step unlink as unlinkOwner, for sent-by.
     */
    fun unlinkSentBy(confirmed: Boolean) {
        if (confirmed) {
            cachedFile?.let { file ->
                file.sentBy = null
                file.setSentById(null)

                processSentBy(file.sentBy)
            }
        } else {
            if (isViewAttached) {
                view.showDialogDeleteSentBy()
            }
        }
    }

    /**
     * Same two-step unlink as unlinkOwner, for the driver.
     */
    fun unlinkDriver(confirmed: Boolean) {
        if (confirmed) {
            cachedFile?.let { file ->
                file.driver = null
                file.driverId = null

                processDriver(file.driver)
            }
        } else {
            if (isViewAttached) {
                view.showDialogDeleteDriver()
            }
        }
    }

    /**
     * Same two-step unlink on cachedFile; the expert job from the custom fields stays shown.
     */
    fun unlinkExpert(confirmed: Boolean) {
        if (confirmed) {
            cachedFile?.let { file ->
                file.expert = null
                file.setExpertId(null)

                processExpert(file.expert, file)
            }
        } else {
            if (isViewAttached) {
                view.showDialogDeleteExpert()
            }
        }
    }

    /**
     * Same two-step unlink on cachedFile; damage claim and policy number stay shown and the
     * incident date is blanked.
     */
    fun unlinkInsurer(confirmed: Boolean) {
        if (confirmed) {
            cachedFile?.let { file ->
                file.insurer = null
                file.setInsurerId(null)

                processInsurer(file.insurer, file)
            }
        } else {
            if (isViewAttached) {
                view.showDialogDeleteInsurer()
            }
        }
    }

    /**
     * There are three cases. If answers exist and force is not set, an error is shown and the view
     * goes back to cachedFile's round. If answers exist and both force and detach are set, only
     * the view shows the round and no data changes. In every other case the round goes onto
     * cachedFile and `file`; an exported file becomes partly exported and its export flag is
     * cleared.
     */
    fun photoRoundSelected(photoRound: PhotoRound?, force: Boolean = false, detach: Boolean = false) {
        photoRound?.run {
            if (!pictureAnswers.isNullOrEmpty() && !force) {
                view.showErrorMessage(R.string.file_photo_round_selected_w_pictures)

                cachedFile?.photoRound?.let {
                    view.showPhotoRound(it)
                }
            } else if (!pictureAnswers.isNullOrEmpty() && force && detach) {
                view.showPhotoRound(photoRound)

                return@run
            } else {
                cachedFile?.photoRound = this

                file?.let {
                    if (it.getExported()) {
                        it.setPartlyExported(true)
                        it.setExport(false)
                    }

                    it.photoRound = this

                    if (isViewAttached) {
                        view.changeLabelTakePicture()
                    }
                }
            }
        }
    }

    /**
     * With KEY_CONFIRM_PICTURES set, openGeneralPictures opens the camera directly; otherwise the
     * view listens for pictures while the camera is open.
     */
    private fun showConfirmWindow() = preferencesUtil.load(KEY_CONFIRM_PICTURES, false)

    fun openGeneralPictures() {
        if (showConfirmWindow()) {
            view.openCamera()
        } else {
            view.listenForPicturesAndOpenCamera()
        }
    }

    private fun disposePictureListener() {
        generalPictureDisposable?.dispose()
    }

    fun generalPictureSelected(picture: Picture) {
        // The picture must already have an id.
        view.showPictureView(picture.id!!)
    }

    /**
     * First call asks for confirmation. The confirmed call clears the round on both copies, gives
     * the file an empty answer list and updates it. It then removes the answers still held in
     * pictureAnswers, and only after that resets the list and the view. The reset lets a new round
     * be chosen without the picture-answer guard.
     */
    fun detachPictureRound(confirmed: Boolean = false) {
        if (!confirmed) {
            view.showPictureDetachDialog()
        } else {
            file?.let { f ->
                f.photoRound = null
                cachedFile?.photoRound = null

                f.pictureStepsAnswer = RealmList()

                disposables += fileRepository.update(f)
                    .concatMap {
                        pictureStepAnswerRepository.remove(pictureAnswers ?: emptyList())
                    }
                    .subscribe {
                        pictureAnswers = mutableListOf()
                        view.changeLabelNoPictureRound()
                        view.hidePictureStepAnswers()
                        view.deselectPictureRound()
                    }
            }
        }
    }

    // region bus listener

    class PhotoRoundsLoadedEvent

    /**
     * Posted by processLocations; one of the three streams zipped in attachView.
     */
    class LocationsLoadedEvent

    /**
     * Posted at the end of processFileData; one of the three streams zipped in attachView.
     */
    class FileLoadedEvent

    /**
     * Carries the file whose hasDamages flag attachView copies into the loaded file.
     */
    class DamageChangedEvent(val file: File)

    // endregion

    fun checkDamage() {
        // check if details are disabled
        val disableDetails = preferencesUtil.load(PreferencesUtil.KEY_USE_DAMAGE_DETAILS, false)

        /**
         * The damage section is disabled, with its notice shown, only when the file has damages
         * and KEY_USE_DAMAGE_DETAILS is true. Otherwise it is enabled. Nothing changes while no
         * file is loaded.
         */
        file?.run {
            if (this.getHasDamages() && disableDetails) {
                // disable details section
                view.disableDamage()
                view.setDamageDisabledVisible()
            } else {
                // enable details section and hide label
                view.enableDamage()
                view.setDamageDisabledGone()
            }
        }
    }

    /**
     * More than 17 characters turns the counter red, and exactly 17 stays black; for example, 18
     * shows red "18". A null VIN shows a black "0".
     */
    fun countVIN(vin: String?) {
        val count = vin?.length

        if (count != null) {
            if (count > 17) {
                view.makeVinCountRed()
            } else {
                view.makeVinCountBlack()
            }
        } else {
            view.makeVinCountBlack()
        }

        view.showVINCount(count?.toString() ?: "0")
    }

    /**
     * Builds a category 1 picture from the path and announces the file through the view's
     * broadcast. The picture is added to `file`'s general pictures unless the list already
     * contains it, and the file is updated without a result handler. An exported file is marked
     * partly exported the first time a picture is added. The camera opens again for the next shot.
     */
    @SuppressLint("CheckResult")
    fun pictureTaken(filePath: String) {
        val path = java.io.File(filePath)

        val picture = Picture()
        picture.name = path.name
        picture.path = path.absolutePath
        picture.categoryNr = 1

        view.sendBroadcast(filePath)

        this.file?.let { f ->
            if (!f.generalPictures.contains(picture)) {
                f.generalPictures.add(picture)

                if (f.getExported() && !f.getPartlyExported()) {
                    f.setPartlyExported(true)
                    f.setExport(false)
                }
            }

            fileRepository.update(f).subscribe()
        }

        view.openCamera()
    }

    /**
     * Inside one Realm transaction, finds the file by id, gives the picture the next id, appends
     * it and applies the same export flags as pictureTaken. A missing file stores nothing. After
     * the instance closes, reloadPictures refreshes both copies and the view.
     */
    fun addPictureToFile(fileId: Int, picture: Picture) {
        val realm = Realm.getDefaultInstance()

        realm.executeTransaction { transactionRealm ->
            val file = transactionRealm.where(File::class.java).equalTo("id", fileId).findFirst()
            file?.let {
                picture.id = transactionRealm.incrementId(Picture::class.java)
                file.generalPictures.add(picture)

                if (file.getExported() && !file.getPartlyExported()) {
                    file.setPartlyExported(true)
                    file.setExport(false)
                }

                realm.copyToRealmOrUpdate(file)
            }
        }

        realm.close()

        reloadPictures()
    }

    companion object {
        /**
         * One shared day/month/year format with the device locale, used both to parse and to
         * format incident dates.
         */
        private val DATE_FORMAT = SimpleDateFormat("d/M/yyyy", Locale.getDefault())
    }

    /**
     * Selects the search repository and result list in queryPersonByName, and the link to set in
     * addPerson.
     */
    enum class TypePerson {
        DRIVER, OWNER, INSURER, EXPERT, SENT_BY
    }
}
