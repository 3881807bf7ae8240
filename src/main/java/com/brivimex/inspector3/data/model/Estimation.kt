/*
 * Realm-stored, Gson-mapped estimation for a file, holding instructions plus six monetary rates
 * that Realm keeps as Long hundredths while Gson maps them as Doubles. prepareForSending turns a
 * stored estimation into an outgoing one: it clears the id and prepares every instruction with an
 * amount from EstimationConfig. It then optionally fills the Double rates from the raw values or
 * from the config, and optionally splits the instructions so each carries a single instruction
 * type. Equality and hashing rest on id alone.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore

open class Estimation : RealmObject() {
    //region POJO
    @SerializedName("Id")
    var id: Int? = null

    @SerializedName("FileId")
    var fileId: Int? = null

    @SerializedName("Nr")
    private var nr: String? = null

    @SerializedName("Active")
    private var active: Boolean = true

    @SerializedName("RepairOrder")
    private var repairOrder: Boolean = false

    /**
     * Realm ignores this field, so only workRateRaw is stored; the Double is what Gson maps, and
     * it is set from the raw value before sending, as are the other five rate pairs below.
     */
    @Ignore
    @SerializedName("WorkRate")
    var workRate: Double? = null

    /**
     * Hundredths of the rate, so 4550 becomes 45.5 in setWorkRate.
     */
    var workRateRaw: Long? = null

    @Ignore
    @SerializedName("PaintRate")
    var paintRate: Double? = null

    var paintRateRaw: Long? = null

    @Ignore
    @SerializedName("PaintProduct")
    var paintProduct: Double? = null

    var paintProductRaw: Long? = null

    @Ignore
    @SerializedName("SmallMaterial")
    var smallMaterial: Double? = null

    var smallMaterialRaw: Long? = null

    @Ignore
    @SerializedName("AntiRust")
    var antiRust: Double? = null

    var antiRustRaw: Long? = null

    @Ignore
    @SerializedName("Environment")
    var environment: Double? = null

    var environmentRaw: Long? = null

    @SerializedName("PricingId")
    var pricingId: Int? = null

    @SerializedName("Invoiced")
    private var invoiced: Boolean = false

    var exported = false

    @SerializedName("Instructions")
    var instructions: RealmList<Instruction> = RealmList()
    //endregion POJO

    //region ENTITY
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Identity rests on id only, so two estimations with a null id, such as after
        // prepareForSending, are equal.
        if (javaClass != other?.javaClass) return false

        other as Estimation

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, consistent with equals.
        return id ?: 0
    }

    //endregion ENTITY

    //region POST
    private fun setWorkRate(config: EstimationConfig) {
        // A stored raw value wins over the config; EstimationConfig computes the rate only when
        // workRateRaw is null.
        workRate = if (workRateRaw != null) (workRateRaw?.toDouble() ?: 0.0) / 100.0 else config.salaryFor(this)
    }

    private fun setPaintRate(config: EstimationConfig) {
        paintRate = if (paintRateRaw != null) (paintRateRaw?.toDouble() ?: 0.0) / 100.0 else config.paintSalaryFor(this)
    }

    private fun setPaintProduct(config: EstimationConfig) {
        paintProduct = if (paintProductRaw != null) (paintProductRaw?.toDouble() ?: 0.0) / 100.0 else config.calculatePaintProductsFor(this)
    }

    private fun setSmallMaterial(config: EstimationConfig) {
        smallMaterial = if (smallMaterialRaw != null) (smallMaterialRaw?.toDouble() ?: 0.0) / 100.0 else config.calculateSmallMaterialFor(this)
    }

    private fun setAntiRust(config: EstimationConfig) {
        antiRust = if (antiRustRaw != null) (antiRustRaw?.toDouble() ?: 0.0) / 100.0 else config.calculateAntiRustFor(this)
    }

    private fun setEnvironment(config: EstimationConfig) {
        environment = if (environmentRaw != null) (environmentRaw?.toDouble() ?: 0.0) / 100.0 else config.calculateEnvironmentFor(this)
    }

    /**
     * Each instruction's amount is computed from the config before any rate is set, and repacking
     * runs last, so the split copies are built from instructions that are already prepared.
     */
    fun prepareForSending(estimationConfig: EstimationConfig, calculate: Boolean, forExport: Boolean, repack: Boolean) {
        // Clearing the id also changes equals and hashCode for this object, which now hashes to 0.
        id = null
        for (instruction in instructions) {
            instruction.prepareForSending(
                calculate,
                forExport,
                estimationConfig.calculateAmountFor(this, instruction)
            )
        }

        if (calculate) {
            // With a pricingId set, the work and paint rates are not filled here and keep whatever
            // value they already hold.
            if (pricingId == null) {
                setWorkRate(estimationConfig)
                setPaintRate(estimationConfig)
            }

            setPaintProduct(estimationConfig)
            setSmallMaterial(estimationConfig)
            setAntiRust(estimationConfig)
            setEnvironment(estimationConfig)
        }

        if (repack) {
            repackInstructions()
        }
    }

    // Loop into instructions and create a new instruction for each instructionType set
    // into a new instructions list.
    // Replace the current instructions with the new one.
    private fun repackInstructions() {
        // Each instruction with N instruction type entries becomes N copies, each holding one
        // entry with its own disassembly, body work, paint and smart repair times; an instruction
        // with no entries produces no copies and is dropped.
        val newInstructions = RealmList<Instruction>()
        for (instruction in instructions) {
            // These flags reset for each source instruction, so of, say, three copies only the
            // first gets parts, pictures and amount, and this code leaves them unset on the other
            // two.
            var partsSet = false
            var picturesSet = false
            var amountSet = false
            for (instructionTypeIns in instruction.instructionTypeInstructions) {
                val newIns = Instruction().apply {
                    this.id = instruction.id
                    this.point = instruction.point
                    this.exportedPoint = instruction.exportedPoint
                    this.setUsage("Smart Repair")
                    this.subZone = instruction.subZone
                    this.instructionTypeInstructions.add(instructionTypeIns)
                    this.setInstructions(instructionTypeIns.instructionType?.getNameTranslated() ?: "")
                    this.instructionsDisplay = instruction.instructionsDisplay
                    // Throws if an entry has no instructionType.
                    this.instructionTypes += instructionTypeIns.instructionType!!
                    this.setDisassembly(instructionTypeIns.disassembly?.toDouble() ?: 0.0)
                    this.setBodyWork(instructionTypeIns.bodyWork?.toDouble() ?: 0.0)
                    this.setPaint(instructionTypeIns.paint?.toDouble() ?: 0.0)
                    this.setSmartRepair(instructionTypeIns.smartRepair?.toDouble() ?: 0.0)
                    this.partName = instruction.partName
                    this.factor = instruction.factor
                    this.discountPercentage = instruction.discountPercentage
                    this.comment = instruction.comment
                    if (!partsSet) {
                        this.parts = instruction.parts // Keep the parts & partsRaw
                        this.partsRaw = instruction.partsRaw
                        partsSet = true
                    }
                    if (!picturesSet) {
                        this.pictures = instruction.pictures // Set the pictures the first time
                        picturesSet = true
                    }
                    if (!amountSet) {
                        this.amount = instruction.amount // Keep the amount & amountRaw
                        this.amountRaw = instruction.amountRaw
                        amountSet = true
                    }
                    // Every copy is marked unexported, whatever the source's state.
                    this.exported = false
                }
                newInstructions.add(newIns)
            }
        }
        instructions = newInstructions
    }

    //endregion POST
}
