/*
 * Declares every call a presenter can make on the file screen. The getters come first, and each
 * returns a non-null String, Int or Boolean, apart from one nullable text field and three nullable
 * Language values. The calls after them take no arguments or take the values to display, usually
 * as nullable Strings. Most fields have a pair of calls, one to show them and one to hide them, or
 * one to enable them and one to disable them. The validation calls at the end report problems
 * without any arguments.
 */
package com.brivimex.inspector3.ui.file

import com.brivimex.inspector3.data.model.DamageFlowType
import com.brivimex.inspector3.data.model.Expert
import com.brivimex.inspector3.data.model.Insurer
import com.brivimex.inspector3.data.model.Language
import com.brivimex.inspector3.data.model.Location
import com.brivimex.inspector3.data.model.Make
import com.brivimex.inspector3.data.model.Model
import com.brivimex.inspector3.data.model.Person
import com.brivimex.inspector3.data.model.PhotoRound
import com.brivimex.inspector3.data.model.Picture
import com.brivimex.inspector3.data.model.PictureStepAnswer
import com.brivimex.inspector3.ui.base.MvpView

/**
 * Contract for the file screen. The getters read back what the form currently holds; the
 * methods push data, focus, dialogs and errors to it.
 */
interface FileView : MvpView {
    /**
     * This text getter returns a non-null String, and so do the others in the group, so callers
     * need no null check. Only getVatDeduct returns a nullable value.
     */
    fun getLicensePlate(): String
    fun getVIN(): String
    fun getVINCode(): String
    fun getMileage(): String
    fun getMake(): String
    fun getModel(): String
    /**
     * This is the only nullable text getter, so every caller has to handle a null result.
     */
    fun getVatDeduct(): String?
    fun getRemarks(): String
    fun getColor(): String
    fun getColorCode(): String
    fun getType(): String
    fun getDamage(): String
    /**
     * The id is read back as a non-null Int. The setter showDamageFlowTypeId accepts Int?, so a
     * missing id can be pushed to the view but is never returned as null.
     */
    fun getDamageFlowTypeId(): Int
    fun getOrderNr(): String
    /**
     * Returns an Int, not a Location. selectLocation also takes an Int, while showLocation takes a
     * Location object.
     */
    fun getLocation(): Int
    fun getInsurerName(): String
    fun getInsurerPhone(): String
    fun getInsurerEmail(): String
    fun getInsurerDamageClaimNumber(): String
    fun getInsurerIncidentDate(): String
    fun getInsurerPolicyNumber(): String
    fun getInsurerBusinessNr(): String
    fun getOwnerEmail(): String
    fun getOwnerName(): String
    fun getOwnerPhone(): String
    /**
     * The flag is read here, set with showOwnerVatLiable and flipped with toggleOwnerVatLiable.
     * The driver and sent-by flags use the same three calls.
     */
    fun isOwnerVatLiable(): Boolean
    fun getOwnerBusinessNr(): String
    /**
     * The result is nullable, so callers must handle a missing Language. The matching setter
     * showOwnerLanguage takes a String? instead of a Language.
     */
    fun getOwnerLanguage(): Language?
    fun getDriverEmail(): String
    fun getDriverName(): String
    fun getDriverPhone(): String
    fun isDriverVatLiable(): Boolean
    fun getDriverBusinessNr(): String
    /**
     * This works like the owner getter: a nullable Language is read here, and showDriverLanguage
     * takes a String? to set it.
     */
    fun getDriverLanguage(): Language?
    fun getExpertName(): String
    fun getExpertPhone(): String
    fun getExpertEmail(): String
    fun getExpertJob(): String
    fun getExpertBusinessNr(): String
    fun getExpertInformexNumber(): String
    fun getSentByEmail(): String
    fun getSentByName(): String
    fun getSentByPhone(): String
    fun isSentByVatLiable(): Boolean
    fun getSentByBusinessNr(): String
    fun getSentByLanguage(): Language?

    fun openCamera()

    /**
     * Each focusOn call takes no arguments, and its name gives the section or field that receives
     * focus.
     */
    fun focusOnDriver()

    fun focusOnExpert()

    fun focusOnInsurer()

    fun focusOnLicense()

    fun focusOnLocation()

    fun focusOnMake()

    fun focusOnOwner()

    fun focusOnSentBy()

    fun focusOnDriverLanguage()

    fun focusOnOwnerLanguage()

    fun focusOnSentByLanguage()

    /**
     * The delete dialogs for each person section take no arguments. Only
     * showDeletePictureConfirmationDialog receives the item involved, a Picture.
     */
    fun showDialogDeleteSentBy()

    fun deselectPictureRound()

    fun changeLabelNoPictureRound()

    fun listenForPicturesAndOpenCamera()

    fun showPictureRoundErrors()

    fun showDialogDeleteOwner()

    fun showDialogDeleteInsurer()

    /**
     * This call is paired with setDamageDisabledGone. enableDamage and disableDamage are a
     * separate pair of calls.
     */
    fun setDamageDisabledVisible()

    fun setDamageDisabledGone()

    fun showDriverBusinessNr(businessNumber: String?)

    fun showExpertSearchResults(experts: List<Expert>)

    fun showInsurerSearchResults(insurers: List<Insurer>)

    fun showSentBySearchResults(persons: List<Person>)

    /**
     * This call is paired with makeVinCountRed. The count text itself is set through showVINCount
     * as a nullable String.
     */
    fun makeVinCountBlack()

    fun showVIN(vin: String?)

    fun showVINCode(vin: String?)

    fun showPictureDetachDialog()

    fun showColor(color: String?)

    fun showColorCode(colorCode: String?)

    fun showVINCount(count: String?)

    fun showDriverVatLiable(liable: Boolean)

    fun showSentByVatLiable(liable: Boolean)

    fun makeVinCountRed()

    fun notifyAdapters()

    fun hideDriver()

    fun hideExpert()

    fun hideInsurer()

    fun hideVinCodeView()

    fun showDialogDeleteDriver()

    fun showDialogDeleteExpert()

    fun hidePhotoRound()

    fun resetErrors()

    /**
     * Takes two Ints, pictureRound and selectedPhoto. showPictureView takes a single Int for a
     * general picture.
     */
    fun showPictureRoundView(pictureRound: Int, selectedPhoto: Int)

    fun showOwnerVatLiable(liable: Boolean)

    fun hideOwner()

    /**
     * Receives a single PhotoRound. showPhotoRounds and loadPhotoRound both take a list.
     */
    fun showPhotoRound(photoRound: PhotoRound)

    fun showPictureStepAnswers(answers: List<PictureStepAnswer>)

    fun hideSentBy()

    fun sendBroadcast(destination: String)

    /**
     * Receives the whole list of general pictures. hideGeneralPictures is the matching call that
     * takes no list.
     */
    fun showOrHideGeneralPictures(generalPictures: List<Picture>)

    fun showChangedDataDialog()

    fun showConfirmDeletionDialog()

    fun hideGeneralPictures()

    fun showPictureRoundCompleted()

    fun showDriverName(name: String?)

    fun hidePictureStepAnswers()

    fun hideVehicleScanButtons()

    fun showDamage(damage: String?)

    fun showDriverPhone(phone: String?)

    fun showDriverEmail(email: String?)

    fun showDriverLanguage(driverLanguage: String?)

    fun showPictureView(selectedGeneralPicture: Int)

    fun showExpertName(name: String?)

    fun showJob(job: String?)

    fun showExpertInformexNumber(informexNumber: String?)

    fun showMileage(mileage: String?)

    fun showModel(model: String?)

    fun showModels(models: List<Model>)

    fun showType(typeSuv: String?)

    fun showSentByName(name: String?)

    fun showSentByPhone(phone: String?)

    fun showSentByEmail(email: String?)

    fun showSentByBusinessNr(businessNumber: String?)

    fun showSentByLanguage(sentByLanguage: String?)

    fun showLicensePlate(licensePlate: String?)

    fun enableOwnerName()

    fun showOwnerName(name: String?)

    fun toggleOwnerVatLiable()

    fun toggleDriverVatLiable()

    fun toggleSentByVatLiable()

    fun showMake(make: String?)

    fun showMakes(makes: List<Make>)

    fun enableSentByName()

    fun enableDriverName()

    fun showOwnerPhone(phone: String?)

    fun showOwnerEmail(email: String?)

    fun showOwnerBusinessNr(businessNumber: String?)

    fun showOwnerLanguage(ownerLanguage: String?)

    fun enableDamage()

    fun showOwnerSearchResults(persons: List<Person>)

    /**
     * Selects by Int index. The full list is supplied separately through showLocations.
     */
    fun selectLocation(locationIndex: Int)

    fun selectModel()

    fun showLocations(locations: List<Location>)

    fun showLocation(location: Location)

    fun enableExpertName()

    /**
     * The flow type arrives here as a non-null Int.
     */
    fun showDamagesView(flowType: Int)

    /**
     * Accepts a nullable Int, unlike getDamageFlowTypeId, which returns Int.
     */
    fun showDamageFlowTypeId(damageFlowTypeId: Int?)

    fun showDriverSearchResults(persons: List<Person>)

    fun showDeletePictureConfirmationDialog(picture: Picture)

    fun disableDamage()

    /**
     * Takes the Picture to drop. notifyAdapters takes no arguments and names no item.
     */
    fun removeFromAdapter(picture: Picture)

    fun disableInsurerName()

    fun disableDriverName()

    fun showVatDeduct(vatDeduct: String?)

    fun disableExpertName()

    fun disableSentByName()

    fun clearModel()

    fun disableOwnerName()

    fun changeLabelTakePicture()

    fun showRemarks(remarks: String?)

    fun showOrderNr(orderNr: String?)

    fun showPhotoRounds(localPhotoRounds: List<PhotoRound>)

    fun showInsurerName(insurerName: String?)

    fun showInsurerDamageClaim(damageClaim: String?)

    fun showInsurerPolicyNumber(policyNumber: String?)

    fun showInsurerIncidentDate(incidentDate: String?)

    fun showDamageFlowTypes(damageFlowTypes: List<DamageFlowType>)

    /**
     * Takes a list of PhotoRound even though the name is singular, in the same way as
     * showPhotoRounds.
     */
    fun loadPhotoRound(photoRounds: List<PhotoRound>)

    fun close()

    // Validation
    fun showLicensePlateRequired()
    fun showOwnerNameRequired()
    fun showNoPriceListError()
    fun showMakeRequired()
    fun showDriverLanguageRequired()
    fun showOwnerLanguageRequired()
    fun showSentByLanguageRequired()
    /**
     * This is worded as an error rather than a required-field message, in the same way as
     * showNoPriceListError.
     */
    fun showNoLocationSelectedError()
    fun showDriverNameRequired()
    fun showInsurerNameRequired()
    fun showExpertNameRequired()
    fun showSentByNameRequired()
    /**
     * This call appears under Validation, but it is the enabling counterpart of disableInsurerName
     * rather than a message.
     */
    fun enableInsurerName()
}
