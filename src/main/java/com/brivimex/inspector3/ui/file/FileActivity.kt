/*
 * Drives the Android screen that edits one inspection File: the vehicle, five person panels
 * (driver, owner, sent-by, insurer, expert), location, damage flow type, photo round and general
 * pictures. FileActivity is a passive view for FilePresenter. The presenter pushes values in
 * through the show, enable, hide and focus methods and reads the form back through the getters,
 * while every widget listener only forwards the event to the presenter. onCreate must inject and
 * attach the presenter before loadData runs. The heartbeat service, running between onResume and
 * onPause, switches the export button, the network warning and online person search. Pictures
 * arrive from the system camera, the gallery or CameraActivity, and VIN and plate values come from
 * the zxing scanner.
 */
package com.brivimex.inspector3.ui.file

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.InputFilter
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.zxing.integration.android.IntentIntegrator
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.DamageFlowType
import com.brivimex.inspector3.data.model.Expert
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Insurer
import com.brivimex.inspector3.data.model.Language
import com.brivimex.inspector3.data.model.Location
import com.brivimex.inspector3.data.model.Make
import com.brivimex.inspector3.data.model.Model
import com.brivimex.inspector3.data.model.NothingSelectedSpinnerAdapter
import com.brivimex.inspector3.data.model.Person
import com.brivimex.inspector3.data.model.PhotoRound
import com.brivimex.inspector3.data.model.Picture
import com.brivimex.inspector3.data.model.PictureStepAnswer
import com.brivimex.inspector3.data.model.Vehicle
import com.brivimex.inspector3.ui.base.BaseActivity
import com.brivimex.inspector3.ui.camera.CameraActivity
import com.brivimex.inspector3.ui.damageinstructions.PictureAdapter
import com.brivimex.inspector3.ui.damages.DamagesActivity
import com.brivimex.inspector3.ui.picture.PictureViewActivity
import com.brivimex.inspector3.ui.pictureround.PictureRoundActivity
import com.brivimex.inspector3.utils.HeartBeatCallback
import com.brivimex.inspector3.utils.HeartBeatService
import com.brivimex.inspector3.utils.InputFilterMinMax
import com.brivimex.inspector3.utils.NetworkUtil
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.StorageHelper
import com.brivimex.inspector3.utils.addAfterTextChangedListener
import com.brivimex.inspector3.utils.addTextChangedListener
import com.brivimex.inspector3.utils.decrementId
import com.brivimex.inspector3.utils.getPositionFromId
import com.brivimex.inspector3.utils.moveCursorToEnd
import com.brivimex.inspector3.utils.setBackgroundTint
import com.brivimex.inspector3.utils.setGone
import com.brivimex.inspector3.utils.setVisible
import com.brivimex.inspector3.utils.showKeyboard

import es.dmoral.toasty.Toasty

import io.realm.Realm

import kotlinx.android.synthetic.main.activity_file.*

import java.io.BufferedInputStream
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

/**
 * Implements FileView for the presenter, the select listeners of both picture adapters and the
 * heartbeat callback. File data lives in the presenter; this class only copies values between
 * widgets and presenter calls and launches other activities for it.
 */
class FileActivity : BaseActivity(),
    FileView,
    PictureStepAnswerAdapter.PictureSelectListener,
    PictureAdapter.PictureSelectListener,
    HeartBeatCallback {
    /**
     * Injected by activityComponent.inject in onCreate. Because it is lateinit, any access before
     * that call throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var filePresenter: FilePresenter

    /**
     * Replaced by a new adapter on every showMakes call. The make item-click handler reads it with
     * ?., so a click before the first showMakes passes null to makeSelected.
     */
    private var makeAdapter: ArrayAdapter<Make>? = null
    /**
     * Replaced on every showModels call and emptied whenever the make text changes, so model
     * suggestions for an earlier make do not stay in the dropdown.
     */
    private var modelAdapter: ArrayAdapter<Model>? = null
    /**
     * These three spinner adapters are built in onCreate before loadData, so the presenter's
     * showPhotoRounds, showLocations and showDamageFlowTypes can fill them with addAll.
     */
    private lateinit var photoRoundAdapter: ArrayAdapter<PhotoRound>
    private lateinit var locationAdapter: ArrayAdapter<Location>
    private lateinit var damageFlowTypeAdapter: ArrayAdapter<DamageFlowType>
    /**
     * Created in onCreate; notifyAdapters dereferences it with !!, which holds once onCreate has
     * run.
     */
    private var pictureStepAnswerAdapter: PictureStepAnswerAdapter? = null
    private lateinit var generalPicturesAdapter: PictureAdapter
    /**
     * Absolute path of the image file handed to the system camera. prepareTakePicture sets it, the
     * 1337 result reads it, and it is stored under KEY_FILE_PATH so it survives recreation of the
     * activity while the camera app is in front.
     */
    private var filePath: String? = null

    private lateinit var preferencesUtil: PreferencesUtil
    /**
     * Gets this activity as both context and HeartBeatCallback. It is started in onResume and
     * stopped in onPause.
     */
    private val heartBeatService = HeartBeatService(this, this)

    /**
     * Resolves the id used for gallery pictures. It returns the presenter's fileId when that is
     * non-zero. Otherwise it opens the default Realm, takes the smallest File id and closes the
     * Realm again, giving null when no File rows exist. Example: presenter id 0 and stored ids -3,
     * -1 and 5 give -3.
     */
    private val fileId : Int? get() {
        return if (filePresenter.fileId != 0) {
            filePresenter.fileId
        } else {
            // A new Realm instance is opened and closed on every read of this property, so the
            // value is never cached.
            val realm = Realm.getDefaultInstance()

            val fileId = realm.where(File::class.java).min("id")?.toInt()

            realm.close()

            fileId
        }
    }

    /**
     * The setup order matters. The presenter is injected and attached first, all adapters and
     * filters are in place before loadData can call back into the view, and the VAT toggles run
     * last against whatever the fields hold at that point.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file)
        // Must come before the first use of filePresenter below, including the one inside
        // createFileFromLicenseDisk.
        activityComponent.inject(this)
        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.file_edit_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        preferencesUtil = PreferencesUtil(this)

        // The view is attached before updateExportButton and loadData so that presenter callbacks
        // reach this activity.
        filePresenter.attachView(this)

        updateExportButton()

        // += builds a new filter array that keeps each panel's existing business number filters
        // and appends upper-casing.
        pvOwner.findViewById<EditText>(R.id.etBusinessNr).filters += InputFilter.AllCaps()
        pvSentBy.findViewById<EditText>(R.id.etBusinessNr).filters += InputFilter.AllCaps()
        pvDriver.findViewById<EditText>(R.id.etBusinessNr).filters += InputFilter.AllCaps()
        pvExpert.findViewById<EditText>(R.id.etBusinessNr).filters += InputFilter.AllCaps()
        pvInsurer.findViewById<EditText>(R.id.etBusinessNr).filters += InputFilter.AllCaps()

        // Each panel gets its own personSearchId before its role-specific show call configures it.
        pvDriver.personSearchId = 2131297184
        pvDriver.showDriver()

        pvOwner.personSearchId = 2131297190
        pvOwner.showOwner()

        pvSentBy.personSearchId = 2131297191
        pvSentBy.showSentBy()

        pvExpert.personSearchId = 2131297186
        pvExpert.showExpert()

        pvInsurer.personSearchId = 2131297188
        pvInsurer.showInsurer()

        // bind(this) registers the activity as the adapter's PictureSelectListener; onDestroy
        // calls unbind.
        pictureStepAnswerAdapter = PictureStepAnswerAdapter()
        pictureStepAnswerAdapter?.bind(this)

        rvPictureStepAns.setHasFixedSize(true)
        rvPictureStepAns.adapter = pictureStepAnswerAdapter

        // The general pictures list uses the item_picture_general row layout, with false as the
        // adapter's second argument.
        generalPicturesAdapter = PictureAdapter(R.layout.item_picture_general, false)
        generalPicturesAdapter.bind(this)

        rvGeneralPictures.setHasFixedSize(true)
        rvGeneralPictures.adapter = generalPicturesAdapter

        val photoRounds = ArrayList<PhotoRound>()

        // The backing list starts empty and is filled later by showPhotoRounds. Wrapping it in
        // NothingSelectedSpinnerAdapter makes spinner position 0 the no-selection row, which
        // loadPhotoRound and deselectPictureRound rely on.
        photoRoundAdapter = ArrayAdapter(this, R.layout.spinner_item, photoRounds)
        photoRoundAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item)

        spPhotoRound.adapter = NothingSelectedSpinnerAdapter(photoRoundAdapter,
                R.layout.spinner_photo_round,
                this)

        val damageFlowTypes = ArrayList<DamageFlowType>()

        damageFlowTypeAdapter = ArrayAdapter(this, R.layout.spinner_item, damageFlowTypes)
        damageFlowTypeAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item)

        spinnerDamageFlowType.adapter = NothingSelectedSpinnerAdapter(damageFlowTypeAdapter,
                R.layout.spinner_damage_flow_type,
                this)
        // Made focusable so the presenter can move focus here when validation fails.
        spinnerDamageFlowType.isFocusable = true

        val locations = ArrayList<Location>()

        locationAdapter = ArrayAdapter(this, R.layout.spinner_item, locations)
        locationAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item)

        // Same placeholder wrapping as the photo round spinner; getLocation subtracts one from the
        // spinner position to reach locationAdapter.
        spLocation.adapter = NothingSelectedSpinnerAdapter(locationAdapter,
                R.layout.spinner_location,
                this)
        spLocation.isFocusable = true

        // Licence plate, model and make input is upper-cased as it is typed.
        etLicensePlate.filters += InputFilter.AllCaps()
        etModel.filters += InputFilter.AllCaps()
        etMake.filters += InputFilter.AllCaps()
        // The VAT deduction field is filtered by InputFilterMinMax with bounds 0 and 100.
        etVATDeduct.filters += InputFilterMinMax(0, 100)

        // Passes the file id extra (0 when absent, as from the argument-less getStartIntent),
        // whether this is a fresh start rather than a recreation, and an optional File prefilled
        // from licence disk data.
        filePresenter.loadData( intent.getIntExtra("key_file_id", 0), savedInstanceState == null, createFileFromLicenseDisk())

        // Evaluated here once from the current field state and again in every onResume.
        toggleDriverVatLiable()
        toggleOwnerVatLiable()
        toggleSentByVatLiable()
    }

    /**
     * Builds an unsaved File holding only a Vehicle from the '%'-separated licence disk string in
     * the intent. It returns null when the extra is missing or the split does not give exactly 16
     * fields.
     */
    private fun createFileFromLicenseDisk() : File? {
        if (!intent.hasExtra("argument_license_disk_data")) {
            return null
        }
        val licenseDiskData = intent.getStringExtra("argument_license_disk_data")
        // A null extra becomes an empty list, which then fails the 16-field check.
        val split = licenseDiskData?.split("%") ?: emptyList()
        // license disk data consists of 16 '%'-separated fields
        if (split.size != 16) {
            return null
        }
        // The make is looked up first because the model lookup is scoped by that make.
        val make = filePresenter.findMakeByName(split[9].trim())
        val model = filePresenter.findModelByName(split[10].trim(), make)

        val vehicle = Vehicle()
        val realm = Realm.getDefaultInstance()
        // The vehicle id comes from the decrementId extension on a short-lived default Realm,
        // which is closed right after.
        vehicle.id = realm.decrementId(Vehicle::class.java)
        realm.close()
        vehicle.licensePlate = split[6].trim()
        // Type and colour keep only the text before the first "/". For example, "A / B" becomes
        // "A", and a field with no slash is kept whole after trimming.
        vehicle.type = split[8].trim().split("/")[0].trim()
        vehicle.color = split[11].trim().split("/")[0].trim()
        vehicle.vin = split[12].trim()
        vehicle.make = make.name
        vehicle.model = model.getName()
        // Only the vehicle is filled in; all other File fields keep their defaults.
        val file = File()
        file.vehicle = vehicle
        return file
    }

    /**
     * Each return to the foreground restarts the heartbeat, reloads pictures, rechecks damage and
     * reapplies the VAT toggles and the export button state.
     */
    override fun onResume() {
        super.onResume()

        heartBeatService.start()

        filePresenter.reloadPictures()
        filePresenter.resumed()
        filePresenter.checkDamage()

        toggleDriverVatLiable()
        toggleOwnerVatLiable()
        toggleSentByVatLiable()

        updateExportButton()
    }

    /**
     * Saves the three language spinner positions, the pending camera path and the current make and
     * model text, which onRestoreInstanceState puts back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_LANGUAGE_DRIVER, pvDriver.findViewById<Spinner>(R.id.spLanguage).selectedItemPosition)
        outState.putInt(KEY_LANGUAGE_OWNER, pvOwner.findViewById<Spinner>(R.id.spLanguage).selectedItemPosition)
        outState.putInt(KEY_LANGUAGE_SENT_BY, pvSentBy.findViewById<Spinner>(R.id.spLanguage).selectedItemPosition)
        outState.putString(KEY_FILE_PATH, filePath)
        outState.putString(KEY_MAKE_KEY, getMake())
        outState.putString(KEY_MODEL, getModel())
    }

    /**
     * A missing language key reads as 0, which selects position 0 of that spinner.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        pvDriver.findViewById<Spinner>(R.id.spLanguage).setSelection(savedInstanceState.getInt(KEY_LANGUAGE_DRIVER))
        pvOwner.findViewById<Spinner>(R.id.spLanguage).setSelection(savedInstanceState.getInt(KEY_LANGUAGE_OWNER))
        pvSentBy.findViewById<Spinner>(R.id.spLanguage).setSelection(savedInstanceState.getInt(KEY_LANGUAGE_SENT_BY))
        filePath = savedInstanceState.getString(KEY_FILE_PATH)

        val make = savedInstanceState.getString(KEY_MAKE_KEY)
        val model = savedInstanceState.getString(KEY_MODEL)

        // makeEntered is reported before the saved make text is written back, and the model is
        // written after the make.
        if(make != null) {
            filePresenter.makeEntered()
        }

        showMake(make)
        showModel(model)
    }

    /**
     * The heartbeat is stopped before the presenter is told about the pause, so no network
     * callbacks arrive while paused.
     */
    public override fun onPause() {
        super.onPause()
        heartBeatService.stop()
        filePresenter.paused()
        updateExportButton()
    }

    /**
     * View-facing overload taking a path. It wraps the path in a media scanner intent and sends it
     * through Context.sendBroadcast so the image gets indexed.
     */
    override fun sendBroadcast(filePath: String) {
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)

        mediaScanIntent.data = Uri.fromFile(java.io.File(filePath))
        sendBroadcast(mediaScanIntent)
    }

    /**
     * Handles results from the system camera (1337), the gallery (1338), the zxing scanner
     * (REQUEST_SCAN_VIN, REQUEST_SCAN_LICENSE_PLATE) and the picture view (REQUEST_PICTURE).
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // For a camera result, pictureTaken runs only when filePath is set, but the
                // pictures are reloaded either way.
                1337 -> {
                    filePath?.let {
                        filePresenter.pictureTaken(filePath!!)
                    }
                    filePresenter.reloadPictures()
                }
                1338 -> {
                    if (data != null) {
                        processGalleryPictures(data)
                    }
                }
            }
        }

        // parseActivityResult only recognises IntentIntegrator.REQUEST_CODE, so that code is
        // passed in place of the real one, and the real requestCode then decides between VIN and
        // plate. Every other result with non-null data, including camera, gallery and picture view
        // results, falls through to super; results without data never reach super.
        if (data != null) {
            /*GENERAL SCANNING*/
            val result = IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, resultCode, data)
            when {
                requestCode == REQUEST_SCAN_VIN && result != null -> {
                    filePresenter.parseVinScan(result)
                }

                requestCode == REQUEST_SCAN_LICENSE_PLATE && result != null -> {
                    filePresenter.parseLicensePlateScan(result)
                }

                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Wires every widget to a presenter call. Clear buttons pass false to the unlink methods,
     * while the matching confirmation dialogs below pass true. Delete works the same way with
     * deleteFile.
     */
    override fun addListeners() {
        // The lambda casts the selected item to the type the panel is expected to hold; another
        // type throws ClassCastException.
        pvDriver.addPersonSelectListener { person -> filePresenter.addPerson(person as Person, FilePresenter.TypePerson.DRIVER) }
        pvOwner.addPersonSelectListener { person -> filePresenter.addPerson(person as Person, FilePresenter.TypePerson.OWNER) }
        pvSentBy.addPersonSelectListener { person -> filePresenter.addPerson(person as Person, FilePresenter.TypePerson.SENT_BY) }
        pvInsurer.addPersonSelectListener { insurer -> filePresenter.addInsurer(insurer as Insurer) }
        pvExpert.addPersonSelectListener { expert -> filePresenter.addExpert(expert as Expert) }

        pvDriver.addPersonSearchWatcher { filePresenter.searchPersonOnline(it, FilePresenter.TypePerson.DRIVER) }
        pvOwner.addPersonSearchWatcher { filePresenter.searchPersonOnline(it, FilePresenter.TypePerson.OWNER) }
        pvSentBy.addPersonSearchWatcher { filePresenter.searchPersonOnline(it, FilePresenter.TypePerson.SENT_BY) }

        pvInsurer.addPersonSearchWatcher { filePresenter.searchPersonOnline(it, FilePresenter.TypePerson.INSURER) }
        pvExpert.addPersonSearchWatcher { filePresenter.searchPersonOnline(it, FilePresenter.TypePerson.EXPERT) }

        pvDriver.addPersonClearClickListener { filePresenter.unlinkDriver(false) }
        pvOwner.addPersonClearClickListener { filePresenter.unlinkOwner(false) }
        pvSentBy.addPersonClearClickListener { filePresenter.unlinkSentBy(false) }
        pvInsurer.addPersonClearClickListener { filePresenter.unlinkInsurer(false) }
        pvExpert.addPersonClearClickListener { filePresenter.unlinkExpert(false) }

        // Every finished edit of the VIN hands the whole text to countVIN, which then updates the
        // counter through showVINCount and the colour methods.
        etVIN.addAfterTextChangedListener { vin -> filePresenter.countVIN(vin) }

        // Any change to the make text notifies the presenter and empties the model suggestions.
        etMake.addTextChangedListener {
            filePresenter.makeEntered()
            modelAdapter?.clear()
        }
        // ArrayAdapter.getItem on a filtering dropdown returns the item at that position in the
        // filtered list, which matches the clicked row.
        etMake.setOnItemClickListener { _, _, position, _ ->
            filePresenter.makeSelected(makeAdapter?.getItem(position))
        }
        etModel.setOnItemClickListener { _, _, position, _ ->
            filePresenter.modelSelected(modelAdapter?.getItem(position))
        }

        // Each scanner launch uses its own request code so onActivityResult can tell a VIN scan
        // from a plate scan.
        btnScanLicensePlate.setOnClickListener { openScanner(REQUEST_SCAN_LICENSE_PLATE) }
        btnScanVin.setOnClickListener { openScanner(REQUEST_SCAN_VIN) }

        btnExport.setOnClickListener { filePresenter.exportClicked() }

        // The first action opens the round with no step id; the second starts detaching, and
        // showPictureDetachDialog's positive button confirms with detachPictureRound(true).
        csPictureRound.setActionOnClickListener { filePresenter.openPictureRound(null) }
        csPictureRound.setActionTwoOnClickListener { filePresenter.detachPictureRound() }

        csGeneralPictures.setActionOnClickListener { filePresenter.openGeneralPictures() }
        // The second general pictures action opens the system picker for one or more images.
        csGeneralPictures.setActionTwoOnClickListener { openGallery() }

        btnSaveFile.setOnClickListener { filePresenter.saveFile() }
        btnDamageDisabled.setOnClickListener { showDialogDamageDisabled() }

        btnDeleteFile.setOnClickListener { filePresenter.deleteFile(false) }

        // Selecting position 0, the placeholder row, may yield a null item, which is why the cast
        // allows PhotoRound?.
        spPhotoRound.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                filePresenter.photoRoundSelected(parent?.getItemAtPosition(position) as PhotoRound?, false)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    /**
     * Reads connectivity from NetworkUtil right now; the heartbeat path passes its own value to
     * the overload.
     */
    private fun updateExportButton() {
        updateExportButton(NetworkUtil.hasInternet(this))
    }

    /**
     * The ?. calls skip the update when the synthetic lookup of btnExport returns null. Offline
     * the button is disabled and tinted with the divider colour.
     */
    private fun updateExportButton(hasInternet: Boolean) {
        btnExport?.isEnabled = hasInternet
        btnExport?.setBackgroundTint(ContextCompat.getColor(this, if (hasInternet) R.color.colorAccent else R.color.dividerColor))
    }

    /**
     * A non-blank business number always stays editable. An empty one is editable only while the
     * panel reports VAT liability. Example: blank number and unchecked VAT means disabled; "BE1"
     * with VAT unchecked means enabled.
     */
    override fun toggleDriverVatLiable() {
        if (pvDriver.findViewById<EditText>(R.id.etBusinessNr).text.isBlank())
            pvDriver.findViewById<EditText>(R.id.etBusinessNr).isEnabled = isDriverVatLiable()
        else
            pvDriver.findViewById<EditText>(R.id.etBusinessNr).isEnabled = true
    }

    override fun toggleOwnerVatLiable() {
        if (pvOwner.findViewById<EditText>(R.id.etBusinessNr).text.isBlank())
            pvOwner.findViewById<EditText>(R.id.etBusinessNr).isEnabled = isOwnerVatLiable()
        else
            pvOwner.findViewById<EditText>(R.id.etBusinessNr).isEnabled = true
    }

    override fun toggleSentByVatLiable() {
        if (pvSentBy.findViewById<EditText>(R.id.etBusinessNr).text.isBlank())
            pvSentBy.findViewById<EditText>(R.id.etBusinessNr).isEnabled = isSentByVatLiable()
        else
            pvSentBy.findViewById<EditText>(R.id.etBusinessNr).isEnabled = true
    }

    override fun showOwnerVatLiable(value: Boolean) {
        pvOwner.findViewById<CheckBox>(R.id.cbVat).isChecked = value
    }

    override fun showSentByVatLiable(value: Boolean) {
        pvSentBy.findViewById<CheckBox>(R.id.cbVat).isChecked = value
    }

    override fun showDriverVatLiable(value: Boolean) {
        pvDriver.findViewById<CheckBox>(R.id.cbVat).isChecked = value
    }

    override fun showDriverBusinessNr(value: String?) {
        pvDriver.findViewById<EditText>(R.id.etBusinessNr).setText(value)
    }

    override fun showOwnerBusinessNr(value: String?) {
        pvOwner.findViewById<EditText>(R.id.etBusinessNr).setText(value)
    }

    override fun showSentByBusinessNr(value: String?) {
        pvSentBy.findViewById<EditText>(R.id.etBusinessNr).setText(value)
    }

    override fun showNoPriceListError() {
        Toasty.error(this, getString(R.string.no_price_list_selected), Toast.LENGTH_LONG).show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.file_menu, menu)
        return true
    }

    /**
     * cacheFile runs while the view is still attached, before detaching. Both adapters are unbound
     * before super.onDestroy.
     */
    public override fun onDestroy() {
        filePresenter.cacheFile()
        filePresenter.detachView()

        pictureStepAnswerAdapter?.unbind()
        generalPicturesAdapter.unbind()
        super.onDestroy()
    }

    /**
     * Builds the zxing scan intent but starts it with this screen's own request code instead of
     * letting the integrator pick one.
     */
    private fun openScanner(requestCode: Int) {
        val scanner = IntentIntegrator(this)
        scanner.setOrientationLocked(false)
        val scanIntent = scanner.createScanIntent()

        startActivityForResult(scanIntent, requestCode)
    }

    /**
     * Every item is reported as handled; Up goes through presenter.closing just like back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_damages -> filePresenter.openDamagesView()
            android.R.id.home -> filePresenter.closing()
        }
        return true
    }

    /**
     * super is not called, so back never finishes the activity by itself; finishing happens only
     * when the presenter calls close().
     */
    override fun onBackPressed() {
        filePresenter.closing()
    }

    override fun showOrderNr(value: String?) {
        etOrderNumber.text = value
    }

    override fun showRemarks(value: String?) {
        etRemarks.setText(value)
    }

    override fun showDamage(value: String?) {
        etDamage.setText(value)
    }

    override fun disableDamage() {
        etDamage.isEnabled = false
    }

    override fun enableDamage() {
        etDamage.isEnabled = true
    }

    override fun setDamageDisabledVisible() {
        btnDamageDisabled.setVisible()
    }

    override fun setDamageDisabledGone() {
        btnDamageDisabled.setGone()
    }

    override fun enableOwnerName() {
        pvOwner.nameEnabled = true
    }

    override fun enableSentByName() {
        pvSentBy.nameEnabled = true
    }

    override fun disableOwnerName() {
        pvOwner.nameEnabled = false
    }

    override fun disableSentByName() {
        pvSentBy.nameEnabled = false
    }

    override fun showOwnerName(value: String?) {
        pvOwner.showName(value)
    }

    override fun showSentByName(value: String?) {
        pvSentBy.showName(value)
    }

    override fun showOwnerPhone(value: String?) {
        pvOwner.showPhone(value)
    }

    override fun showSentByPhone(value: String?) {
        pvSentBy.showPhone(value)
    }

    override fun showOwnerEmail(value: String?) {
        pvOwner.showEmail(value)
    }

    override fun showSentByEmail(value: String?) {
        pvSentBy.showEmail(value)
    }

    override fun enableDriverName() {
        pvDriver.nameEnabled = true
    }

    override fun disableDriverName() {
        pvDriver.nameEnabled = false
    }

    override fun showDriverName(value: String?) {
        pvDriver.showName(value)
    }

    override fun showDriverPhone(value: String?) {
        pvDriver.showPhone(value)
    }

    override fun showDriverEmail(value: String?) {
        pvDriver.showEmail(value)
    }

    override fun enableInsurerName() {
        pvInsurer.nameEnabled = true
    }

    override fun disableInsurerName() {
        pvInsurer.nameEnabled = false
    }

    override fun showInsurerName(value: String?) {
        pvInsurer.showName(value)
    }

    override fun showInsurerIncidentDate(value: String?) {
        pvInsurer.showIncidentDate(value)
    }

    override fun showInsurerDamageClaim(value: String?) {
        pvInsurer.showDamageClaim(value)
    }

    override fun showInsurerPolicyNumber(value: String?) {
        pvInsurer.showPolicyNumber(value)
    }

    override fun enableExpertName() {
        pvExpert.nameEnabled = true
    }

    override fun disableExpertName() {
        pvExpert.nameEnabled = false
    }

    override fun showExpertName(value: String?) {
        pvExpert.showName(value)
    }

    override fun showExpertInformexNumber(value: String?) {
        pvExpert.showInformexNumber(value)
    }

    override fun showJob(value: String?) {
        pvExpert.showJob(value)
    }

    override fun showLicensePlate(value: String?) {
        etLicensePlate.setText(value)
    }

    /**
     * A null value leaves the current field text unchanged instead of clearing it.
     */
    override fun showVatDeduct(value: String?) {
        value?.let { etVATDeduct.setText(value) }
    }

    /**
     * Uses ?. because it is also called from onRestoreInstanceState.
     */
    override fun showMake(value: String?) {
        etMake?.setText(value)
    }

    override fun showModel(value: String?) {
        etModel?.setText(value)
    }

    override fun showMileage(value: String?) {
        etMileage?.setText(value)
    }

    override fun showColor(value: String?) {
        etColor.setText(value)
    }

    override fun showType(value: String?) {
        etType.setText(value)
    }

    override fun showColorCode(value: String?) {
        etColorCode.setText(value)
    }

    override fun showLicensePlateRequired() {
        etLicensePlate.error = getString(R.string.required_field)
    }

    override fun showDriverNameRequired() {
        pvDriver.showNameError(getString(R.string.required_field))
    }

    override fun showInsurerNameRequired() {
        pvInsurer.showNameError(getString(R.string.required_field))
    }

    override fun showExpertNameRequired() {
        pvExpert.showNameError(getString(R.string.required_field))
    }

    /**
     * The error sits on tvMake, and its message takes the vehicle model label as the condition
     * argument.
     */
    override fun showMakeRequired() {
        tvMake.error = getString(R.string.required_field_with_condition, getString(R.string.file_vehicle_model_label))
    }

    override fun showDriverLanguage(value: String?) {
        pvDriver.showLanguage(value)
    }

    override fun showOwnerLanguage(value: String?) {
        pvOwner.showLanguage(value)
    }

    override fun showSentByLanguage(value: String?) {
        pvSentBy.showLanguage(value)
    }

    override fun showOwnerNameRequired() {
        pvOwner.showNameError(getString(R.string.required_field))
    }

    override fun showSentByNameRequired() {
        pvSentBy.showNameError(getString(R.string.required_field))
    }

    /**
     * Sets the error through the placeholder adapter with an empty message.
     */
    override fun showNoLocationSelectedError() {
        (spLocation.adapter as NothingSelectedSpinnerAdapter).setError(spLocation, "")
    }

    override fun selectLocation(index: Int) {
        spLocation.setSelection(index)
    }

    override fun showVIN(value: String?) {
        etVIN.setText(value)
    }

    override fun showVINCount(value: String?) {
        tvVINCount.text = value
    }

    /**
     * The VIN counter is shown red or in the vin_count colour depending on which method the
     * presenter calls after countVIN.
     */
    override fun makeVinCountRed() {
        tvVINCount.setTextColor(Color.RED)
    }

    override fun makeVinCountBlack() {
        tvVINCount.setTextColor(ContextCompat.getColor(this, R.color.vin_count))
    }

    override fun showVINCode(value: String?) {
        etCode.setText(value)
    }

    override fun getOrderNr(): String {
        return etOrderNumber.text.toString()
    }

    override fun getRemarks(): String {
        return etRemarks.text.toString()
    }

    override fun getDamage(): String {
        return etDamage.text.toString()
    }

    /**
     * Person names and business numbers are trimmed here; phones, emails and the plain vehicle
     * fields are returned as typed.
     */
    override fun getOwnerName(): String {
        return pvOwner.getName().trim()
    }

    override fun getSentByName(): String {
        return pvSentBy.getName().trim()
    }

    override fun getOwnerPhone(): String {
        return pvOwner.getPhone()
    }

    override fun getSentByPhone(): String {
        return pvSentBy.getPhone()
    }

    override fun getOwnerEmail(): String {
        return pvOwner.getEmail()
    }

    override fun getSentByEmail(): String {
        return pvSentBy.getEmail()
    }

    override fun getOwnerLanguage(): Language? {
        return pvOwner.getLanguage()
    }

    override fun getSentByLanguage(): Language? {
        return pvSentBy.getLanguage()
    }

    override fun isOwnerVatLiable() : Boolean {
        return pvOwner.isVatLiable()
    }

    override fun isSentByVatLiable() : Boolean {
        return pvSentBy.isVatLiable()
    }

    override fun getOwnerBusinessNr(): String {
        return pvOwner.getBusinessNr().trim()
    }

    override fun getSentByBusinessNr(): String {
        return pvSentBy.getBusinessNr().trim()
    }

    override fun getDriverName(): String {
        return pvDriver.getName().trim()
    }

    override fun getDriverPhone(): String {
        return pvDriver.getPhone()
    }

    override fun getDriverEmail(): String {
        return pvDriver.getEmail()
    }

    override fun getDriverLanguage(): Language? {
        return pvDriver.getLanguage()
    }

    override fun isDriverVatLiable(): Boolean {
        return pvDriver.isVatLiable()
    }

    override fun getDriverBusinessNr(): String {
        return pvDriver.getBusinessNr().trim()
    }

    override fun getInsurerName(): String {
        return pvInsurer.getName().trim()
    }

    override fun getInsurerPhone(): String {
        return pvInsurer.getPhone()
    }

    override fun getInsurerEmail(): String {
        return pvInsurer.getEmail()
    }

    override fun getInsurerBusinessNr(): String {
        return pvInsurer.getBusinessNr().trim()
    }

    override fun getInsurerIncidentDate(): String {
        return pvInsurer.getDamageDate().trim()
    }

    override fun getInsurerDamageClaimNumber(): String {
        return pvInsurer.getDamageClaim().trim()
    }

    override fun getInsurerPolicyNumber(): String {
        return pvInsurer.getPolicyNumber().trim()
    }

    override fun getExpertName(): String {
        return pvExpert.getName().trim()
    }

    override fun getExpertPhone(): String {
        return pvExpert.getPhone()
    }

    override fun getExpertEmail(): String {
        return pvExpert.getEmail()
    }

    override fun getExpertBusinessNr(): String {
        return pvExpert.getBusinessNr().trim()
    }

    override fun getExpertInformexNumber(): String {
        return pvExpert.getInformexNumber().trim()
    }

    override fun getExpertJob(): String {
        return pvExpert.getJob().trim()
    }

    override fun getLicensePlate(): String {
        return etLicensePlate.text.toString()
    }

    /**
     * Blank input, including whitespace only, is reported as null rather than an empty string.
     */
    override fun getVatDeduct(): String? {
        return if (etVATDeduct.text.isBlank())
            null
        else
            etVATDeduct.text.toString()
    }

    override fun getMake(): String {
        return etMake.text.toString()
    }

    override fun getModel(): String {
        return etModel.text.toString()
    }

    override fun getMileage(): String {
        return etMileage.text.toString()
    }

    override fun getColor(): String {
        return etColor.text.toString()
    }

    override fun getType(): String {
        return etType.text.toString()
    }

    override fun getColorCode(): String {
        return etColorCode.text.toString()
    }

    override fun getVIN(): String {
        return etVIN.text.toString()
    }

    override fun getVINCode(): String {
        return etCode.text.toString()
    }

    /**
     * Returns 0 when the placeholder row is selected or the item is null. Otherwise it takes the
     * location one slot below the spinner position; for example, position 3 reads locationAdapter
     * item 2.
     */
    override fun getLocation(): Int {
        var locationId = 0

        if (spLocation.selectedItemPosition != 0) {
            val location = locationAdapter.getItem(spLocation.selectedItemPosition - 1)

            if (location != null) {
                locationId = location.id
            }
        }

        return locationId
    }

    /**
     * Same offset as getLocation. It also yields 0 when the chosen type has a null id.
     */
    override fun getDamageFlowTypeId(): Int {
        var damageFlowTypeId = 0

        if (spinnerDamageFlowType.selectedItemPosition > 0) {
            val damageFlowType = damageFlowTypeAdapter.getItem(spinnerDamageFlowType.selectedItemPosition - 1)

            if (damageFlowType != null) {
                val id = damageFlowType.id
                if (id != null) {
                    damageFlowTypeId = id
                }
            }
        }

        return damageFlowTypeId
    }

    /**
     * Turns on focusable-in-touch-mode only long enough for requestFocus to take effect in touch
     * mode, opens the dropdown with performClick, then restores the previous setting.
     */
    override fun focusOnLocation() {
        spLocation.isFocusableInTouchMode = true
        spLocation.requestFocus()
        spLocation.performClick()
        spLocation.isFocusableInTouchMode = false
    }

    override fun focusOnLicense() {
        etLicensePlate.requestFocus()
        showKeyboard(etLicensePlate)
    }

    override fun focusOnOwner() {
        pvOwner.requestFocus()
        showKeyboard(pvOwner)
    }

    override fun focusOnSentBy() {
        pvSentBy.requestFocus()
        showKeyboard(pvSentBy)
    }

    /**
     * Same focus-and-open sequence as focusOnLocation, applied to the owner panel's language
     * spinner.
     */
    override fun focusOnOwnerLanguage() {
        val spLanguage = pvOwner.findViewById<Spinner>(R.id.spLanguage)
        spLanguage.isFocusableInTouchMode = true
        spLanguage.requestFocus()
        spLanguage.performClick()
        spLanguage.isFocusableInTouchMode = false
    }

    override fun focusOnSentByLanguage() {
        val spLanguage = pvSentBy.findViewById<Spinner>(R.id.spLanguage)
        spLanguage.isFocusableInTouchMode = true
        spLanguage.requestFocus()
        spLanguage.performClick()
        spLanguage.isFocusableInTouchMode = false
    }

    override fun focusOnDriver() {
        pvDriver.requestFocus()
        showKeyboard(pvDriver)
    }

    override fun focusOnDriverLanguage() {
        val spLanguage = pvDriver.findViewById<Spinner>(R.id.spLanguage)
        spLanguage.isFocusableInTouchMode = true
        spLanguage.requestFocus()
        spLanguage.performClick()
        spLanguage.isFocusableInTouchMode = false
    }

    override fun focusOnInsurer() {
        pvInsurer.requestFocus()
        showKeyboard(pvInsurer)
    }

    override fun focusOnExpert() {
        pvExpert.requestFocus()
        showKeyboard(pvExpert)
    }

    override fun focusOnMake() {
        tvMake.requestFocus()
        showKeyboard(tvMake)
    }

    /**
     * Positive saves through the presenter; negative closes without saving.
     */
    override fun showChangedDataDialog() {
        MaterialDialog.Builder(this)
                .title(getString(R.string.file_changes_title))
                .content(getString(R.string.file_changes_content))
                .positiveText(getString(R.string.file_changes_positive))
                .negativeText(getString(R.string.file_changes_negative))
                .onPositive { _, _ -> filePresenter.saveFile() }
                .onNegative { _, _ -> filePresenter.close() }
                .show()
    }

    /**
     * Deletion happens only from the positive button, with the confirmed flag set to true.
     */
    override fun showConfirmDeletionDialog() {
        MaterialDialog.Builder(this)
                .title(getString(R.string.file_delete_title))
                .content(getString(R.string.file_delete_content))
                .positiveText(getString(R.string.file_delete_positive))
                .negativeText(getString(R.string.file_delete_negative))
                .onPositive { _, _ -> filePresenter.deleteFile(true) }
                .show()
    }

    /**
     * The positive button deletes with the confirmed flag true; onInvalidPictureSelected calls the
     * same method with false.
     */
    override fun showDeletePictureConfirmationDialog(picture: Picture) {
        MaterialDialog.Builder(this)
                .title(getString(R.string.picture_delete_title))
                .content(getString(R.string.picture_delete_content))
                .positiveText(getString(R.string.dialog_positive))
                .negativeText(getString(R.string.dialog_negative))
                .onPositive { _, _ -> filePresenter.deletePicture(picture, true) }
                .show()
    }

    override fun removeFromAdapter(picture: Picture) {
        generalPicturesAdapter.removePicture(picture)
    }

    /**
     * The !! relies on pictureStepAnswerAdapter having been set in onCreate.
     */
    override fun notifyAdapters() {
        generalPicturesAdapter.notifyDataSetChanged()
        pictureStepAnswerAdapter!!.notifyDataSetChanged()
    }

    /**
     * Unchecked casts to the panel's generic type; the presenter must pass results that match the
     * panel's role.
     */
    override fun showDriverSearchResults(persons: List<Person>) {
        (pvDriver as PersonView<Person>).showPersonSearchResults(persons)
    }

    override fun showOwnerSearchResults(persons: List<Person>) {
        (pvOwner as PersonView<Person>).showPersonSearchResults(persons)
    }

    override fun showSentBySearchResults(persons: List<Person>) {
        (pvSentBy as PersonView<Person>).showPersonSearchResults(persons)
    }

    override fun showInsurerSearchResults(persons: List<Insurer>) {
        (pvInsurer as PersonView<Insurer>).showPersonSearchResults(persons)
    }

    override fun showExpertSearchResults(persons: List<Expert>) {
        (pvExpert as PersonView<Expert>).showPersonSearchResults(persons)
    }

    override fun showPictureRoundView(fileId: Int, photoRoundId: Int) {
        startActivity(PictureRoundActivity.getStartIntent(this, fileId, photoRoundId))
    }

    /**
     * Hides the placeholder before showing the step answers.
     */
    override fun showPictureStepAnswers(pictureStepAnswers: List<PictureStepAnswer>) {
        tvPlaceholder.setGone()
        rvPictureStepAns.setVisible()
        pictureStepAnswerAdapter?.showPictureStepAnswers(pictureStepAnswers)
    }

    /**
     * Clears both round status labels and empties the adapter, so old answers do not reappear when
     * the list is shown again.
     */
    override fun hidePictureStepAnswers() {
        tvPlaceholder.setVisible()

        tvPictureRoundComplete.setGone()

        tvPictureRoundIncomplete.setGone()

        rvPictureStepAns.setGone()
        pictureStepAnswerAdapter?.showPictureStepAnswers(emptyList())
    }

    override fun showPictureDetachDialog() {
        MaterialDialog.Builder(this)
                .title(R.string.file_photo_round_detach_title)
                .content(R.string.file_photo_round_detach_content)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive { _, _ -> filePresenter.detachPictureRound(true) }
                .show()
    }

    override fun showDamagesView(fileId: Int) {
        startActivity(DamagesActivity.getStartIntent(this, fileId))
    }

    /**
     * Each call replaces the dropdown adapter, dropping earlier suggestions.
     */
    override fun showMakes(makes: List<Make>) {
        makeAdapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, makes)
        etMake.setAdapter(makeAdapter)
    }

    override fun showModels(models: List<Model>) {
        modelAdapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, models)
        etModel.setAdapter(modelAdapter)
    }

    override fun clearModel() {
        etModel?.setText("")
    }

    /**
     * Moves focus to the model field with the cursor at the end of any existing text.
     */
    override fun selectModel() {
        etModel?.requestFocus()
        etModel?.moveCursorToEnd()
    }

    /**
     * addAll appends to the rows already in the adapter.
     */
    override fun showPhotoRounds(photoRounds: List<PhotoRound>) {
        photoRoundAdapter.addAll(photoRounds)
    }

    /**
     * Only when exactly one round exists, position 1, the first real row after the placeholder, is
     * selected; otherwise the selection stays as it is.
     */
    override fun loadPhotoRound(photoRounds: List<PhotoRound>) {
        if (photoRounds.size == 1)
            spPhotoRound.setSelection(1)
    }

    /**
     * false turns off the selection animation; the position comes from getPositionFromId on the
     * spinner.
     */
    override fun showPhotoRound(photoRound: PhotoRound) {
        spPhotoRound.setSelection(spPhotoRound.getPositionFromId(photoRound.id), false)
    }

    override fun showLocations(locations: List<Location>) {
        locationAdapter.addAll(locations)
    }

    override fun showDamageFlowTypes(damageFlowTypes: List<DamageFlowType>) {
        damageFlowTypeAdapter.addAll(damageFlowTypes)
    }

    override fun showLocation(location: Location) {
        spLocation.setSelection(spLocation.getPositionFromId(location.id))
    }

    override fun showDamageFlowTypeId(damageFlowTypeId: Int?) {
        spinnerDamageFlowType.setSelection(spinnerDamageFlowType.getPositionFromId(damageFlowTypeId))
    }

    /**
     * The placeholder text is swapped between setFade(true) and setFade(false).
     */
    override fun changeLabelTakePicture() {
        tvPlaceholder.setFade(true)
        tvPlaceholder.text = getString(R.string.file_photo_round_no_pictures)
        tvPlaceholder.setFade(false)
    }

    /**
     * Position 0 is the placeholder row, so this clears the visible choice.
     */
    override fun deselectPictureRound() {
        spPhotoRound.setSelection(0)
    }

    override fun changeLabelNoPictureRound() {
        tvPlaceholder.setFade(true)
        tvPlaceholder.text = getString(R.string.file_photo_round_no)
        tvPlaceholder.setFade(false)
    }

    /**
     * The incomplete and complete labels are toggled as a pair so at most one of them shows.
     */
    override fun showPictureRoundErrors() {
        tvPictureRoundIncomplete.setVisible()
        tvPictureRoundComplete.setGone()
    }

    override fun showPictureRoundCompleted() {
        tvPictureRoundComplete.setVisible()
        tvPictureRoundIncomplete.setGone()
    }

    override fun showDialogDeleteOwner() {
        MaterialDialog.Builder(this)
                .title(getString(R.string.file_detach_owner_title))
                .content(getString(R.string.file_detach_owner_content))
                .positiveText(getString(R.string.yes))
                .negativeText(getString(R.string.no))
                .onPositive { _, _ -> filePresenter.unlinkOwner(true) }
                .show()
    }

    override fun showDialogDeleteSentBy() {
        MaterialDialog.Builder(this)
                .title(getString(R.string.file_detach_sent_by_title))
                .content(getString(R.string.file_detach_sent_by_content))
                .positiveText(getString(R.string.yes))
                .negativeText(getString(R.string.no))
                .onPositive { _, _ -> filePresenter.unlinkSentBy(true) }
                .show()
    }

    override fun showDialogDeleteDriver() {
        MaterialDialog.Builder(this)
                .title(getString(R.string.file_detach_driver_title))
                .content(getString(R.string.file_detach_driver_content))
                .positiveText(getString(R.string.yes))
                .negativeText(getString(R.string.no))
                .onPositive { _, _ -> filePresenter.unlinkDriver(true) }
                .show()
    }

    override fun showDialogDeleteInsurer() {
        MaterialDialog.Builder(this)
                .title(getString(R.string.file_detach_insurer_title))
                .content(getString(R.string.file_detach_insurer_content))
                .positiveText(getString(R.string.yes))
                .negativeText(getString(R.string.no))
                .onPositive { _, _ -> filePresenter.unlinkInsurer(true) }
                .show()
    }

    override fun showDialogDeleteExpert() {
        MaterialDialog.Builder(this)
                .title(getString(R.string.file_detach_Expert_title))
                .content(getString(R.string.file_detach_Expert_content))
                .positiveText(getString(R.string.yes))
                .negativeText(getString(R.string.no))
                .onPositive { _, _ -> filePresenter.unlinkExpert(true) }
                .show()
    }

    /**
     * Information-only dialog with a single OK button, opened by btnDamageDisabled.
     */
    fun showDialogDamageDisabled() {
        MaterialDialog.Builder(this)
                .title(R.string.file_damage_disabled_title)
                .content(R.string.file_damage_disabled_content)
                .positiveText(R.string.OK)
                .show()
    }

    override fun hideGeneralPictures() {
        csGeneralPictures.setGone()
    }

    override fun hidePhotoRound() {
        csPictureRound.setGone()
    }

    /**
     * Does nothing when no app can handle image capture. Otherwise the camera writes the full-size
     * image to a FileProvider URI under the "<package>.provider" authority, and the result returns
     * with code 1337.
     */
    override fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        val canHandleIntent = intent.resolveActivity(packageManager)

        if (canHandleIntent != null) {

            val photoFile = prepareTakePicture()

            val photoUri = FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", photoFile)

            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)

            startActivityForResult(intent, 1337)
        }
    }

    /**
     * createTempFile inserts random digits between prefix and suffix, and the prefix already ends
     * in ".jpg", so names look like "<timestamp>.jpg<digits>.jpg". It throws IOException when the
     * directory cannot be written. mkdirs also creates missing parent directories.
     */
    private fun prepareTakePicture(): java.io.File {

        val storageDir = java.io.File(Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_PICTURES)

        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }

        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmssSS", Locale.getDefault()).format(Date())
        val fileName = "$timeStamp.jpg"

        val image = java.io.File.createTempFile(fileName, JPG, storageDir)

        Log.d("preparePath", image.absolutePath)

        // The path is stored before the camera starts so the 1337 result can find the file.
        filePath = image.absolutePath

        return image
    }

    /**
     * Opens the in-app CameraActivity with the presenter's file id and "general" under "key"; it
     * is not started for a result.
     */
    override fun listenForPicturesAndOpenCamera() {
        val intent = Intent(this, CameraActivity::class.java)
        intent.putExtra("key_file_id", filePresenter.fileId)
        intent.putExtra("key", "general")
        startActivity(intent)
    }

    /**
     * With an empty list only the placeholder switches on, and the adapter keeps its previous
     * pictures.
     */
    override fun showOrHideGeneralPictures(generalPictures: List<Picture>) {
        if (generalPictures.isEmpty()) {
            rvGeneralPictures.setGone()
            tvPlaceholderGeneralPic.setVisible()
        } else {
            rvGeneralPictures.setVisible()
            tvPlaceholderGeneralPic.setGone()
            generalPicturesAdapter.showPictures(generalPictures)
        }
    }

    /**
     * Results for REQUEST_PICTURE are not handled here and reach super when they carry data.
     */
    override fun showPictureView(pictureId: Int) {
        val intent = PictureViewActivity.getStartIntent(this, pictureId)

        startActivityForResult(intent, REQUEST_PICTURE)
    }

    override fun hideVehicleScanButtons() {
        btnScanLicensePlate.setGone()
        btnScanVin.setGone()
    }

    override fun hideOwner() {
        pvOwner.setGone()
    }

    override fun hideDriver() {
        pvDriver.setGone()
    }

    override fun hideSentBy() {
        pvSentBy.setGone()
    }

    override fun hideInsurer() {
        pvInsurer.setGone()
    }

    override fun hideExpert() {
        pvExpert.setGone()
    }

    override fun hideVinCodeView() {
        trCode.setGone()
    }

    override fun onPictureStepSelected(photoRoundId: Int) {
        filePresenter.openPictureRound(photoRoundId)
    }

    override fun onPictureSelected(picture: Picture) {
        filePresenter.generalPictureSelected(picture)
    }

    /**
     * Passes false, the flag value used before confirmation; the picture delete dialog passes
     * true.
     */
    override fun onInvalidPictureSelected(picture: Picture) {
        filePresenter.deletePicture(picture, false)
    }

    override fun close() {
        finish()
    }

    /**
     * Documents are based in app-internal storage.
     */
    override fun getDocBaseDir(): java.io.File = filesDir

    override fun resetErrors() {}

    override fun showOwnerLanguageRequired() {
        pvOwner.showLanguageError(getString(R.string.language_required))
    }

    override fun showSentByLanguageRequired() {
        pvSentBy.showLanguageError(getString(R.string.language_required))
    }

    override fun showDriverLanguageRequired() {
        pvDriver.showLanguageError(getString(R.string.language_required))
    }

    private fun updatePersonViews(hasInternet : Boolean) {
        pvDriver?.setHasInternet(hasInternet)
        pvOwner?.setHasInternet(hasInternet)
        pvSentBy?.setHasInternet(hasInternet)
        pvExpert?.setHasInternet(hasInternet)
        pvInsurer?.setHasInternet(hasInternet)
    }

    /**
     * The updates are posted to the UI thread, so onHeartBeat may be called from any thread.
     */
    private fun updateNetworkWarning(hasInternet : Boolean) {
        runOnUiThread {
            containerNetworkWarning?.visibility = if (hasInternet) View.GONE else View.VISIBLE

            updateExportButton(hasInternet)
            updatePersonViews(hasInternet)
        }
    }

    override fun onHeartBeat(hasInternet : Boolean) {
        updateNetworkWarning(hasInternet)
    }

    override fun hideProgressDialog() {
    }

    /**
     * Saves the file through the presenter before opening the picker, since saveGalleryPicture
     * later needs a file id. EXTRA_ALLOW_MULTIPLE lets the picker return several images, and the
     * result comes back with code 1338.
     */
    private fun openGallery() {
        filePresenter.saveFile(true)

        val partType = "image/*"
        val intent = Intent(Intent.ACTION_GET_CONTENT)

        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.type = partType

        startActivityForResult(intent, 1338)
    }

    /**
     * Several picks arrive as clipData, a single pick only as data. The picture list is reloaded
     * once after all images are stored; with neither present nothing happens.
     */
    private fun processGalleryPictures(intent : Intent) {
        val clipData : ClipData? = intent.clipData

        if (clipData != null) {
            processMultipleGalleryPictures(clipData)

            filePresenter.reloadPictures()
        } else {
            val data = intent.data

            if (data != null) {
                processSingleGalleryPicture(data)

                filePresenter.reloadPictures()
            }
        }
    }

    /**
     * Each URI is stored independently; one that cannot be read is skipped without stopping the
     * loop.
     */
    private fun processMultipleGalleryPictures(clipData : ClipData) {
        for (i in 0 until clipData.itemCount) {
            val uri = clipData.getItemAt(i).uri

            processSingleGalleryPicture(uri)
        }
    }

    /**
     * Copies one picked image into the picture storage directory under a name made from the
     * current time, asks the media scanner to index it, then attaches it to the file.
     */
    private fun processSingleGalleryPicture(uri : Uri) {
        // An unreadable URI returns early, so nothing is written or saved for it.
        val bytes = getBytes(uri) ?: return

        val pictureDir = StorageHelper.getPictureStorageDirectory(this)

        // mkdir creates only the last directory level.
        if (!pictureDir.exists()) {
            pictureDir.mkdir()
        }

        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmssSS", Locale.getDefault()).format(Date())
        val fileName = "$timeStamp.jpg"

        val file = java.io.File(pictureDir, fileName)

        // If the first write throws FileNotFoundException, the failure is logged, the file is
        // created and written once more. Either failing check logs to Crashlytics and returns
        // before the broadcast and save.
        try {
            file.writeBytes(bytes)
        } catch (e : FileNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(Exception("Could not write bytes to ${pictureDir}/${fileName}, will try to create", e))

            file.createNewFile()

            if (!file.canWrite()) {
                FirebaseCrashlytics.getInstance().recordException(Exception("File ${pictureDir}/${fileName} is not writable", e))

                return
            }

            try {
                file.writeBytes(bytes)
            } catch (e : FileNotFoundException) {
                FirebaseCrashlytics.getInstance().recordException(Exception("Could not write bytes to ${pictureDir}/${fileName} after creating it", e))

                return
            }
        }

        // The media scanner is notified only after a successful write.
        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply { data = Uri.fromFile(file) })

        saveGalleryPicture(file)
    }

    /**
     * Uses the stream as-is when it is already buffered, otherwise wraps it; use closes it after
     * readBytes. A null stream or any exception yields null.
     */
    private fun getBytes(uri : Uri) : ByteArray? {
        try {
            val inputStream = contentResolver.openInputStream(uri) ?: return null

            return (if (inputStream is BufferedInputStream) inputStream else BufferedInputStream(inputStream, DEFAULT_BUFFER_SIZE))
                .use { it.readBytes() }
        } catch (e : Exception) {
            return null
        }
    }

    /**
     * Builds a Picture with the stored file's name and path and category number 1. It is added
     * only when the fileId property resolves to a non-null id.
     */
    private fun saveGalleryPicture(file : java.io.File) {
        val picture = Picture().apply {
            name = file.name
            path = file.path
            categoryNr = 1
        }

        fileId?.let {
            filePresenter.addPictureToFile(fileId = it, picture = picture)
        }
    }

    /**
     * Request codes and bundle keys shared by the methods above; the camera (1337) and gallery
     * (1338) codes are written as literals in those methods.
     */
    companion object {
        /**
         * These codes are distinct from each other and from 1337 and 1338, which onActivityResult
         * relies on to route results.
         */
        private const val REQUEST_SCAN_VIN = 12
        private const val REQUEST_SCAN_LICENSE_PLATE = 13
        private const val REQUEST_PICTURE = 12365
        private const val JPG = ".jpg"
        /**
         * Keys for onSaveInstanceState and onRestoreInstanceState; both methods must use the same
         * key for each value.
         */
        private const val KEY_LANGUAGE_DRIVER = "key_language_driver"
        private const val KEY_LANGUAGE_OWNER = "key_language_owner"
        private const val KEY_LANGUAGE_SENT_BY = "key_language_sent_by"
        private const val KEY_FILE_PATH = "key_file_path"
        private const val KEY_MAKE_KEY = "key_make"
        private const val KEY_MODEL = "key_model"

        /**
         * The id goes under "key_file_id", which onCreate reads with a default of 0; the
         * argument-less overload therefore loads with id 0.
         */
        fun getStartIntent(context: Context, fileId: Int): Intent = Intent(context, FileActivity::class.java).apply {
            putExtra("key_file_id", fileId)
        }

        fun getStartIntent(context: Context): Intent = Intent(context, FileActivity::class.java)

        /**
         * The raw string is read back by createFileFromLicenseDisk, which accepts it only when it
         * splits into exactly 16 '%'-separated fields.
         */
        fun createFromLicenseDisk(context: Context,licenseDiskData : String) : Intent = Intent(context, FileActivity::class.java).apply {
            putExtra("argument_license_disk_data", licenseDiskData)
        }
    }
}
