/*
 * Holds one inspection file as a Realm-stored, Gson-mapped record that links the parties (owner,
 * driver, insurer, expert, sender), the vehicle, custom fields and photo-round data. Several
 * getters turn a stored null into "" or 0, so callers get no null from them. Export flags are set
 * one by one through setters and are cleared as a group by setPartlyExported. They feed
 * fileStatus, which also calls valid() to check the licence plate and each attached party.
 * Equality and hashing use only id, and clone deep-copies four of the party and vehicle references
 * while sharing the rest.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName
import com.brivimex.inspector3.utils.LogManager
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class File : RealmObject(), Cloneable {
    @Ignore
    private val fullDate: SimpleDateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm")

    @Ignore
    var isSelected = true
    @SerializedName("Id")
    var id: Int? = null
    var assignmentId: Int? = null
    @SerializedName("LocationId")
    private var locationId: Int? = null

    /**
     * Returns 0 when locationId is unset, so callers never get null even though the return type
     * allows it.
     */
    fun getLocationId(): Int? {
        return locationId ?: 0
    }

    fun setLocationId(locationId: Int?) {
        this.locationId = locationId
    }
    @SerializedName("Owner")
    var owner: Person? = null
    @SerializedName("Driver")
    var driver: Person? = null
    @SerializedName("Insurer")
    var insurer: Insurer? = null
    @SerializedName("Expert")
    var expert: Expert? = null
    @SerializedName("Mileage")
    private var mileage: String? = null

    /**
     * A value of only whitespace counts as missing and gives "". Any other value comes back
     * untrimmed: " 120 " returns " 120 ".
     */
    fun getMileage(): String {
        return if (mileage != null && !mileage!!.trim { it <= ' ' }.isEmpty()) mileage!! else ""
    }

    fun setMileage(mileage: String?) {
        this.mileage = mileage
    }
    /**
     * The custom getter maps null to "", so reading ownerId never gives null. driverId below works
     * the same way.
     */
    @SerializedName("OwnerId")
    var ownerId: String? = null
        get() = if (field != null) field else ""
    @SerializedName("DriverId")
    var driverId: String? = null
        get() = if (field != null) field else ""
    @SerializedName("ExpertId")
    private var expertId: String? = null

    fun setExpertId(expertId: String?) {
        this.expertId = expertId
    }
    @SerializedName("InsurerId")
    private var insurerId: String? = null

    fun setInsurerId(insurerId: String?) {
        this.insurerId = insurerId
    }
    @SerializedName("Ordernr")
    var orderNr: Int? = null
    @SerializedName("Vehicle")
    var vehicle: Vehicle? = null
    @SerializedName("VehicleId")
    private var vehicleId: String? = null

    fun setVehicleId(vehicleId: String?) {
        this.vehicleId = vehicleId
    }
    @SerializedName("Damage")
    var damage: String? = null
    @SerializedName("Date")
    var incidentDate: Date? = null
    @SerializedName("DateAppointment")
    private var dateAppointment: Date? = null
    var personnelId: Int? = null
    @SerializedName("Remarks")
    private var remarks: String? = null

    fun getRemarks(): String? {
        return if (remarks != null) remarks else ""
    }

    fun setRemarks(remarks: String?) {
        this.remarks = remarks
    }
    @SerializedName("DamagedAreas")
    var damagedAreas: String? = null
        /**
         * The private setter blocks outside writes. Gson fills the backing field by reflection
         * when it deserializes.
         */
        private set
    @SerializedName("customfields")
    var customFields: CustomFieldSet? = null
    @SerializedName("SentbyId")
    private var sentById: String? = null

    fun getSentById(): String? {
        return if (sentById != null) sentById else ""
    }

    fun setSentById(sentById: String?) {
        this.sentById = sentById
    }
    @SerializedName("Sentby")
    var sentBy: Person? = null
    @SerializedName("DamageFlowTypeId")
    var damageFlowTypeId: Int? = null
    var agreement: UserTemplate? = null
    /**
     * Only the list reference is locked by the private setter, and its contents can still be
     * changed through the list.
     */
    var pictureSteps: RealmList<PhotoRoundAction> = RealmList()
        private set
    var pictureStepsAnswer: RealmList<PictureStepAnswer> = RealmList()
    var generalPictures: RealmList<Picture> = RealmList()
    /**
     * export, exported, partlyExported, failedToExport and priceListError are read together in
     * fileStatus, where their combination picks the status.
     */
    private var export: Boolean = false

    fun setExport(export: Boolean) {
        this.export = export
    }
    private var priceListError: Boolean = false

    fun setPriceListError(priceListError: Boolean) {
        this.priceListError = priceListError
    }
    private var exported = false

    fun setExported(exported: Boolean) {
        this.exported = exported
    }
    var isExporting = false
    private var failedToExport = false

    fun setFailedToExport(failedToExport: Boolean) {
        this.failedToExport = failedToExport
    }
    /**
     * Per-section export flags. setPartlyExported(true) clears the file, owner, driver and sender
     * flags but leaves the expert and insurer flags unchanged.
     */
    private var exportedFileData: Boolean = false

    fun setExportedFileData(exportedFileData: Boolean) {
        this.exportedFileData = exportedFileData
    }
    private var exportedOwnerData: Boolean = false

    fun setExportedOwnerData(exportedOwnerData: Boolean) {
        this.exportedOwnerData = exportedOwnerData
    }
    private var exportedDriverData: Boolean = false

    fun setExportedDriverData(exportedDriverData: Boolean) {
        this.exportedDriverData = exportedDriverData
    }
    private var exportedSentByData: Boolean = false

    fun setExportedSentByData(exportedSentByData: Boolean) {
        this.exportedSentByData = exportedSentByData
    }
    private var exportedExpertData: Boolean = false

    fun setExportedExpertData(exportedExpertData: Boolean) {
        this.exportedExpertData = exportedExpertData
    }

    private var exportedInsurerData: Boolean = false

    fun setExportedInsurerData(exportedInsurerData: Boolean) {
        this.exportedInsurerData = exportedInsurerData
    }

    @SerializedName("DateAppointmentQuote")
    private var dateAppointmentQuote: Date? = null
    private var partlyExported: Boolean = false
        /**
         * When given true, it first clears the file, owner, driver and sender flags, the vehicle's
         * three export flags and both signature flags, so those parts read as not yet exported.
         * When given false, only partlyExported changes.
         */
        fun setPartlyExported(partlyExported: Boolean) {
            if (partlyExported) {
                this.exportedOwnerData = false
                this.exportedDriverData = false
                this.exportedSentByData = false
                this.exportedFileData = false
                // Each vehicle write has its own null check, so a file with no vehicle skips the
                // vehicle flags and still resets the rest.
                if (this.vehicle != null) this.vehicle!!.exported = false

                if (this.vehicle != null) this.vehicle!!.exportedModelData = false

                if (this.vehicle != null) this.vehicle!!.exportedMakeData = false

                this.expertiseSignatureDriver = false
                this.expertiseSignatureEmployee = false
            }
            this.partlyExported = partlyExported
        }

    private var inspectionStarted = false

    fun getPartlyExported(): Boolean {
        return partlyExported
    }

    fun getInspectionStarted(): Boolean {
        return inspectionStarted
    }

    fun setInspectionStarted(inspectionStarted: Boolean) {
        this.inspectionStarted = inspectionStarted
    }

    fun getExport(): Boolean {
        return export
    }

    fun getExported(): Boolean {
        return exported
    }

    fun getExportedFileData(): Boolean {
        return exportedFileData
    }

    fun getExportedOwnerData(): Boolean {
        return exportedOwnerData
    }

    fun getExportedDriverData(): Boolean {
        return exportedDriverData
    }

    fun getExportedSentByData(): Boolean {
        return exportedSentByData
    }

    fun getExportedExpertData(): Boolean {
        return exportedExpertData
    }

    fun getExportedInsurerData(): Boolean {
        return exportedInsurerData
    }
    fun getPriceListError(): Boolean {
        return priceListError
    }

    fun getFailedToExport(): Boolean {
        return failedToExport
    }

    var photoRound: PhotoRound? = null
    var expertiseSignatureDriver = false
    var expertiseSignatureEmployee = false
    private var hasDamages: Boolean = false
    private var shouldReloadAgreement: Boolean = false

    /**
     * Returns true on the first match, checked in this order: order number, block number, vehicle,
     * owner, sender. Numbers match as substrings, so orderNr 12345 matches "234". An empty filter
     * matches any file that has an orderNr or blockNr, because every string contains "". Driver,
     * insurer and expert are never searched.
     */
    fun filter(filterText: String): Boolean {

        val filterLower = filterText.lowercase(Locale.getDefault())

        this.orderNr?.let { if (it.toString().contains(filterLower)) return true }
        this.blockNr?.let { if (it.toString().contains(filterLower)) return true }

        if (this.vehicle?.filter(filterLower) == true) return true

        if (this.owner?.filter(filterLower) == true) return true

        if (this.sentBy?.filter(filterLower) == true) return true

        return false

    }

    /**
     * Uses the owner's language first and the driver's second. If neither is set, it falls back to
     * the device default Locale's toString form, such as en_US.
     */
    val communicationLanguage: String
        get() {
            if (this.owner?.language != null) {
                return this.owner!!.language!!
            }
            if (this.driver?.language != null) {
                return this.driver!!.language!!
            }
            return Locale.getDefault().toString()
        }

    fun getDateAppointment(): Date? {
        return dateAppointment
    }

    /**
     * Returns "---" when no appointment is set, so the display text is never empty.
     */
    fun getDateAppointmentString(): String {
        return if (dateAppointment == null) {
            "---"
        } else fullDate.format(dateAppointment!!)

    }

    @SerializedName("Blocknr")
    private var blockNr: Int? = null
    @SerializedName("ChecklistId")
    private var checkListId: Int? = null
    @SerializedName("InitialContactDirection")
    private var initialContactDirection: String? = null
    @SerializedName("Repairdesc")
    private var repairDesc: String? = null
    @SerializedName("RepairCreatorId")
    private var repairCreatorId: Int? = null

    /**
     * Passes the raw string to ContactDirection.fromString, and that includes null.
     */
    fun contactDirection(): ContactDirection {
        return ContactDirection.fromString(initialContactDirection)
    }

    /**
     * Returns null when customFields is absent. The lookup by type id is done inside
     * CustomFieldSet, and getInsurerFieldByTypeId below works the same way.
     */
    fun getExpertFieldByTypeId(typeId: Int): String? {
        return this.customFields?.getExpertFieldByTypeId(typeId)
    }

    fun getInsurerFieldByTypeId(typeId: Int): String? {
        return this.customFields?.getInsurerFieldByTypeId(typeId)
    }

    /**
     * Fails at once on a null vehicle or a blank plate. After that, each party that is present
     * must pass its own isValidForApi, and parties that are absent are skipped. Every failure logs
     * which check stopped the export under the EXPORT_LOG tag before returning false.
     */
    fun valid(): Boolean {
        LogManager.d("EXPORT_LOG", "START - File.valid()")
        var objectsValid = true
        val licensePlate = this.vehicle?.licensePlate
        if (licensePlate.isNullOrBlank()) {
            LogManager.d("EXPORT_LOG", "FLOW - File.valid() - License plate doesn't exist or is blank (licensePlate = ${this.vehicle?.licensePlate})")
            return false
        }
        if (this.owner != null) {
            objectsValid = this.owner!!.isValidForApi()
        }
        if (! objectsValid) {
            LogManager.d("EXPORT_LOG", "FLOW - File.valid() - Owner not valid for API")
            return false
        }
        if (this.driver != null) {
            objectsValid = this.driver!!.isValidForApi()
        }
        if (! objectsValid) {
            LogManager.d("EXPORT_LOG", "FLOW - File.valid() - Driver not valid for API")
            return false
        }
        if (this.insurer != null) {
            objectsValid = this.insurer!!.isValidForApi()
        }
        if (! objectsValid) {
            LogManager.d("EXPORT_LOG", "FLOW - File.valid() - Insurer not valid for API")
            return false
        }
        if (this.expert != null) {
            objectsValid = this.expert!!.isValidForApi()
        }

        if (! objectsValid) {
            LogManager.d("EXPORT_LOG", "FLOW - File.valid() - Expert not valid for API")
            return false
        }
        if (this.sentBy != null) {
            objectsValid = this.sentBy!!.isValidForApi()
        }

        if (! objectsValid) {
            LogManager.d("EXPORT_LOG", "FLOW - File.valid() - SentBy not valid for API")
            return false
        }

        return true
    }

    /**
     * Two files are equal when their ids match, so two unsaved files that both have a null id
     * compare as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as File
        return this.id == other.id
    }

    /**
     * A null id hashes to 0, the same as id 0, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return id ?: 0
    }
    /**
     * super.clone makes a shallow copy, and then owner, sender, driver and vehicle are replaced
     * with their own clones. Insurer, expert, customFields, photoRound and every RealmList stay
     * shared with the original.
     */
    public override fun clone(): File {
        val clone = super.clone() as File
        clone.owner = this.owner?.clone()
        clone.sentBy = this.sentBy?.clone()
        clone.driver = this.driver?.clone()
        clone.vehicle = this.vehicle?.clone()
        return clone
    }

    fun setHasDamages(hasDamages: Boolean) {
        this.hasDamages = hasDamages
    }

    fun getHasDamages(): Boolean {
        return hasDamages
    }

    /**
     * _TABLE holds the simple class name, "File", for callers that refer to the Realm table by
     * name.
     */
    object RealmColumn {
        val _TABLE: String = File::class.java.simpleName

    }

    /**
     * The first matching branch wins, and a price-list error overrides everything else. NO_LICENSE
     * catches only a plate of exactly "", since a null vehicle gives null. In the SENDING test, &&
     * binds tighter than ||. Example: export true, exported false and failedToExport false with a
     * valid file gives SENDING. The same flags with an invalid party fall through to NEW, because
     * the INSPECTING branch needs export to be false.
     */
    val fileStatus: FileStatus
        get() {
            return if (this.priceListError) FileStatus.PRICE_LIST_ERROR
            else if (this.exported && this.export && !this.partlyExported) FileStatus.EXPORTED
            else if (!this.export && this.partlyExported) FileStatus.PARTLY_EXPORTED
            else if (this.vehicle?.licensePlate == "") FileStatus.NO_LICENSE
            else if (this.export && this.failedToExport) FileStatus.FAILED_TO_EXPORT
            else if (this.export && !this.exported && this.valid() || this.exported && this.export && this.partlyExported && this.valid()) FileStatus.SENDING
            else if (this.inspectionStarted && !this.export && !this.exported) FileStatus.INSPECTING
            else FileStatus.NEW
        }
}
