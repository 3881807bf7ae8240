/*
 * Holds one communication record that Realm stores and Gson maps to and from JSON using the
 * SerializedName keys, and that can also travel between Android components as a Parcelable.
 * writeToParcel and the private Parcel constructor form a pair and must handle the fields in
 * exactly the same order, because a Parcel carries no field names. CREATOR is the entry point
 * Android uses to rebuild an instance from a Parcel. Only some fields have setters, so the rest
 * are filled by deserialization, by Realm or by the Parcel constructor.
 */
package com.brivimex.inspector3.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * The empty primary constructor is the no-argument one Realm needs, and the Parcel constructor
 * chains to it before overwriting every field.
 */
open class Communication() : RealmObject(), Cloneable, Parcelable {
    @SerializedName("Id")
    private var id: Int? = null

    @SerializedName("PersonnelId")
    private var personnelId: Int? = null
    /**
     * Passing null clears the link, because the field is nullable and no check is made.
     */
    fun setPersonnelId(personId: Int?){
        this.personnelId = personId
    }

    @SerializedName("FileId")
    private var fileId: Int? = null
    fun setFileId(fileId: Int?){
        this.fileId = fileId
    }

    @SerializedName("InvoiceId")
    private var invoiceId: Int? = null

    @SerializedName("SupplierOfferId")
    private var supplierOfferId: Int? = null

    @SerializedName("ParentId")
    private var parentId: Int? = null

    @SerializedName("Date")
    private var date: String? = null

    @SerializedName("Type")
    private var type: String? = null
    fun setType(type: String?){
        this.type = type
    }

    @SerializedName("Contact")
    private var contact: String? = null
    fun setContact(contact: String?){
        this.contact = contact
    }

    @SerializedName("Direction")
    private var direction: String? = null
    fun setDirection(direction: String?){
        this.direction = direction
    }

    @SerializedName("Subject")
    private var subject: String? = null
    fun setSubject(subject: String?){
        this.subject = subject
    }

    @SerializedName("Body")
    private var body: String? = null
    fun setBody(body: String?){
        this.body = body
    }

    @SerializedName("Status")
    private var currentStatus: String? = null
    fun setCurrentStatus(currentStatus: String?){
        this.currentStatus = currentStatus
    }

    @SerializedName("To")
    private var to: String? = null
    fun setTo(to: String?){
        this.to = to
    }

    @SerializedName("Cc")
    private var cc: String? = null

    @SerializedName("Sentinformex")
    private var sentinformex: Boolean? = null

    @SerializedName("Bcc")
    private var bcc: String? = null
    fun setBcc(bcc: String?){
        this.bcc = bcc
    }

    @SerializedName("Visible")
    private var visible: String? = null

    @SerializedName("MessageIdentifier")
    private var messageIdentifier: Int? = null

    @SerializedName("DocumentId")
    private var documentId: Int? = null
    fun setDocumentId(documentId: Int?){
        this.documentId = documentId
    }

    /**
     * Each nullable Int is written as a presence byte, 0 for null or 1 followed by the int, so id
     * = 42 writes 1 then 42 and a null id writes a single 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeByte(0)
        } else {
            dest.writeByte(1)
            dest.writeInt(id!!)
        }
        if (personnelId == null) {
            dest.writeByte(0)
        } else {
            dest.writeByte(1)
            dest.writeInt(personnelId!!)
        }
        if (fileId == null) {
            dest.writeByte(0)
        } else {
            dest.writeByte(1)
            dest.writeInt(fileId!!)
        }
        if (invoiceId == null) {
            dest.writeByte(0)
        } else {
            dest.writeByte(1)
            dest.writeInt(invoiceId!!)
        }
        if (supplierOfferId == null) {
            dest.writeByte(0)
        } else {
            dest.writeByte(1)
            dest.writeInt(supplierOfferId!!)
        }
        if (parentId == null) {
            dest.writeByte(0)
        } else {
            dest.writeByte(1)
            dest.writeInt(parentId!!)
        }
        // Strings need no presence byte, because writeString records null itself and readString
        // gives it back.
        dest.writeString(date)
        dest.writeString(type)
        dest.writeString(contact)
        dest.writeString(direction)
        dest.writeString(subject)
        dest.writeString(body)
        dest.writeString(currentStatus)
        dest.writeString(to)
        dest.writeString(cc)
        // 0 = null, 1 = true, 2 = false
        dest.writeByte(when (sentinformex) {
            null -> 0
            true -> 1
            else -> 2
        }.toByte())
        dest.writeString(bcc)
        dest.writeString(visible)
        // The last two ids use the same presence-byte scheme, after bcc and visible, matching the
        // read order in the Parcel constructor.
        if (messageIdentifier == null) {
            dest.writeByte(0)
        } else {
            dest.writeByte(1)
            dest.writeInt(messageIdentifier!!)
        }
        if (documentId == null) {
            dest.writeByte(0)
        } else {
            dest.writeByte(1)
            dest.writeInt(documentId!!)
        }
    }

    /**
     * Returns 0 because the written content includes no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads back in the write order, and any presence byte other than 0 counts as present, so a 1
     * followed by 7 restores personnelId = 7.
     */
    private constructor(parcel: Parcel) : this() {
        this.id = if (parcel.readByte() == 0.toByte()) null else parcel.readInt()
        this.personnelId = if (parcel.readByte() == 0.toByte()) null else parcel.readInt()
        this.fileId = if (parcel.readByte() == 0.toByte()) null else parcel.readInt()
        this.invoiceId = if (parcel.readByte() == 0.toByte()) null else parcel.readInt()
        this.supplierOfferId = if (parcel.readByte() == 0.toByte()) null else parcel.readInt()
        this.parentId = if (parcel.readByte() == 0.toByte()) null else parcel.readInt()
        this.date = parcel.readString()
        this.type = parcel.readString()
        this.contact = parcel.readString()
        this.direction = parcel.readString()
        this.subject = parcel.readString()
        this.body = parcel.readString()
        this.currentStatus = parcel.readString()
        this.to = parcel.readString()
        this.cc = parcel.readString()
        // Any byte other than 0 or 1 decodes as false, so the 2 written for false round-trips
        // correctly.
        this.sentinformex = when (parcel.readByte()) {
            0.toByte() -> null
            1.toByte() -> true
            else -> false
        }
        this.bcc = parcel.readString()
        this.visible = parcel.readString()
        this.messageIdentifier = if (parcel.readByte() == 0.toByte()) null else parcel.readInt()
        this.documentId = if (parcel.readByte() == 0.toByte()) null else parcel.readInt()
    }


    /**
     * Made public so callers can copy a record, and the result is typed Any, so it must be cast
     * back to Communication.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Communication> = object : Parcelable.Creator<Communication> {
            override fun createFromParcel(parcel: Parcel): Communication {
                return Communication(parcel)
            }

            // The returned array is filled with nulls, which is why its element type is nullable.
            override fun newArray(size: Int): Array<Communication?> {
                return arrayOfNulls(size)
            }
        }
    }
}
