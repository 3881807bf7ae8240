/*
 * A repair instruction that is stored in Realm and mapped to and from JSON by Gson. Fields marked
 * @Ignore are not kept in Realm and only carry JSON values. Before upload, prepareForSending
 * rewrites the object in place. It clears a negative local id, derives the cost fields and the
 * usage label from instructionTypeInstructions, collects their instruction types into
 * instructionTypes and fills amount and parts. Equality and hashing depend only on id.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore

open class Instruction : RealmObject() {
    @SerializedName("Id")
    var id: Int? = null

    @SerializedName("Comment")
    var comment: String? = null

    @SerializedName("Instructions")
    private var instructions: String? = null

    @SerializedName("InstructionsDisplay")
    var instructionsDisplay: String? = null

    @SerializedName("Usage")
    private var usage: String? = null

    @SerializedName("Subzone")
    var subZone: SubZone? = null

    /**
     * Stored in Realm with no JSON key. In prepareForSending only its null or non-null state
     * matters: it decides whether amount is set.
     */
    var amountRaw: Long? = null

    /**
     * Read as hundredths when converted to parts in prepareForSending.
     */
    var partsRaw: Long? = null

    @SerializedName("Factor")
    var factor: Double? = null

    @Ignore
    @SerializedName("Parts")
    var parts: Double? = null

    @Ignore
    @SerializedName("Amount")
    var amount: Double? = null

    @SerializedName("Partname")
    var partName: String? = null

    @SerializedName("DamagePoint")
    var point: Point? = null

    @SerializedName("Point")
    var exportedPoint: Point? = null

    var exported: Boolean = false

    @SerializedName("DiscountPercentage")
    var discountPercentage: Int? = null

    @Ignore
    @SerializedName("SmartRepair")
    private var smartRepair: Double? = null

    @Ignore
    @SerializedName("Bodywork")
    private var bodyWork: Double? = null

    @Ignore
    @SerializedName("Paint")
    private var paint: Double? = null

    @Ignore
    @SerializedName("Disassembly")
    private var disassembly: Double? = null

    @Ignore
    @SerializedName("InstructionTypes")
    var instructionTypes: List<InstructionType> = ArrayList()

    var instructionTypeInstructions = RealmList<InstructionTypeInstruction>()

    var pictures = RealmList<Picture>()

    fun setInstructions(instructions: String?) {
        this.instructions = instructions
    }

    fun setUsage(usage: String?) {
        this.usage = usage
    }

    fun setSmartRepair(smartRepair: Double?) {
        this.smartRepair = smartRepair
    }

    fun setBodyWork(bodyWork: Double?) {
        this.bodyWork = bodyWork
    }

    fun setPaint(paint: Double?) {
        this.paint = paint
    }

    fun setDisassembly(disassembly: Double?) {
        this.disassembly = disassembly
    }

    /**
     * id must be non-null, because the `id!!` check throws otherwise. amountValue is copied into
     * amount as given; it is not computed from amountRaw.
     */
    fun prepareForSending(updateAmounts: Boolean, ignoreFreePart: Boolean, amountValue: Double) {
        // Set local id to null so that server can set real id (local id starts with -)
        if (id!! < 0) {
            id = null
        }

        point?.prepareForSending()

        // Calculate estimate or not
        val freePart = ignoreFreePart || point != null && point!!.freePart

        // The costs start at 0.0 because `?.plus` on a null field would leave it null, so the sums
        // below would never accumulate.
        if (freePart) {
            smartRepair = 0.0
            bodyWork = 0.0
            paint = 0.0
            disassembly = 0.0
        }
        for (it in instructionTypeInstructions) {
            if (freePart) {
                // Sum up cost of the instruction type instructions
                if (it.smartRepair != null) smartRepair = smartRepair?.plus(it.smartRepair!!)
                if (it.bodyWork != null) bodyWork = bodyWork?.plus(it.bodyWork!!)
                if (it.paint != null) paint = paint?.plus(it.paint!!)
                if (it.disassembly != null) disassembly = disassembly?.plus(it.disassembly!!)
            }
            // Collect all instruction types
            if (it.instructionType != null) {
                // `+` builds a new list that holds the earlier entries plus this type.
                instructionTypes = instructionTypes + it.instructionType!!
            }
        }

        // Smart repair cost takes priority. For example, smartRepair 5.0 with bodyWork 20.0 gives
        // "Smart Repair", while smartRepair 0.0 with paint 3.0 gives "Classic Repair", and all
        // zeros give null.
        if (freePart) {
            // Update usage
            val usage: String? = if ((smartRepair ?: 0.0) > 0.0) {
                "Smart Repair"
            } else if ((bodyWork ?: 0.0) + (paint ?: 0.0) + (disassembly ?: 0.0) > 0.0) {
                "Classic Repair"
            } else {
                null
            }
            this.usage = usage
        } else {
            // Ensure costs are reset
            smartRepair = null
            bodyWork = null
            paint = null
            disassembly = null
        }

        if (updateAmounts) {
            if (amountRaw != null) this.amount = amountValue
            // partsRaw 250 becomes 2.5.
            if (partsRaw != null) this.parts = (partsRaw?.toDouble() ?: 0.0) / 100
        }
    }

    /**
     * Only id is compared, so two instructions that both have a null id count as equal. hashCode
     * matches this by returning 0 for a null id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Instruction

        if (this.id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return this.id ?: 0
    }
}
