/*
 * Holds per-location cost settings as strings stored through Realm and turns them into money
 * amounts for an Estimation. Each surcharge is either a fixed number or a value ending in "%".
 * That percentage applies to the parts total or to the paint labour cost. Labour rates come from
 * the estimation's own raw rates when it has them, otherwise from the configured strings, and time
 * values become units through timeUnitRatio. Text that does not parse resolves to 0.0 instead of
 * throwing.
 */
package com.brivimex.inspector3.data.model

import com.brivimex.inspector3.utils.isDouble

import io.realm.RealmObject

open class EstimationConfig : RealmObject() {

    var locationId = 0

    /**
     * Default labour rate as text. salaryFor parses it only when the estimation has no
     * workRateRaw, and a non-numeric value yields 0.0.
     */
    private var salary: String = ""

    private var paintSalary: String = ""

    /**
     * Either a flat amount such as "25" or a share of the parts total such as "3%".
     */
    var environment : String = ""

    var antiRust: String = ""

    var paintProduct: String = ""

    var smallMaterial : String = ""

    /**
     * Time values are divided by 60 / this ratio, so the default "6" turns every 10 into one unit.
     */
    private var timeUnitRatio: String = ""

    /**
     * Sets the rates to parseable defaults, while the surcharges start empty and so compute to
     * 0.0.
     */
    init {
        salary = "0.0"
        paintSalary = "0.0"
        environment = ""
        antiRust = ""
        paintProduct = ""
        smallMaterial = ""
        timeUnitRatio = "6"
    }

    fun setSalary(salary: String) {
        this.salary = salary
    }

    fun setPaintSalary(paintSalary: String) {
        this.paintSalary = paintSalary
    }

    fun setTimeUnitRatio(timeUnitRatio: String) {
        this.timeUnitRatio = timeUnitRatio
    }

    // ------------------------ CALCULATIONS ------------------------

    /**
     * Calculates small material as configured.
     * It can be a percentage of the parts, or a fixed amount.
     */
    fun calculateSmallMaterialFor(estimation: Estimation): Double {
        // A trailing "%" is checked before the numeric test, so "10%" applies to the parts total
        // while "10" is returned as a flat amount.
        return if (smallMaterial.endsWith("%")) {
            calculatePartsPercentageFor(estimation, smallMaterial)

        } else if (smallMaterial.isDouble()) {
            val smallMaterialDouble: Double? = smallMaterial.toDoubleOrNull()
            smallMaterialDouble ?: 0.0

        } else {
            0.0
        }
    }

    /**
     * Calculates the environment cost as configured.
     * It can be a percentage of the parts, or a fixed amount.
     */
    fun calculateEnvironmentFor(estimation: Estimation): Double {
        return if (environment.endsWith("%")) {
            calculatePartsPercentageFor(estimation, environment)

        } else if (environment.isDouble()) {
            val environmentDouble: Double? = environment.toDoubleOrNull()
            environmentDouble ?: 0.0

        } else {
            0.0
        }
    }

    /**
     * Sums partsRaw over all instructions as hundredths, skipping nulls. Example: 12500 and 5000
     * with "10%" give (125.0 + 50.0) × 0.10 = 17.5.
     */
    private fun calculatePartsPercentageFor(estimation: Estimation, percentage: String): Double {
        val percent = percentage.replace("%", "")
        val percentDouble: Double? = percent.toDoubleOrNull()
        val percentValue = (percentDouble ?: 0.0) / 100

        val instructionsPartsRaw = estimation.instructions.map { instruction ->
            instruction.partsRaw?.let { instructionPartsRaw ->
                instructionPartsRaw / 100.0
            }
        }

        var totalRegularPartsRaw  = 0.0
        for (partsRaw in instructionsPartsRaw) {
            totalRegularPartsRaw += partsRaw ?: 0.0
        }

        return totalRegularPartsRaw * percentValue
    }

    /**
     * Calculates paint products as configured.
     * It can be a percentage of the paint work, or a fixed amount.
     */
    fun calculatePaintProductsFor(estimation: Estimation): Double {
        // The percentage branch also needs a numeric timeUnitRatio. Otherwise a "%" value falls to
        // the fixed-amount check instead of being applied to paint labour.
        return if (paintProduct.endsWith("%") && timeUnitRatio.isDouble()) {
            calculatePaintWorkPercentageFor(estimation, paintProduct)

        } else if (paintProduct.isDouble()) {
            val paintProductDouble: Double? = paintProduct.toDoubleOrNull()
            paintProductDouble ?: 0.0

        } else {
            0.0
        }
    }

    /**
     * Calculates anti-rust as configured.
     * It can be a percentage of the paint work, or a fixed amount.
     */
    fun calculateAntiRustFor(estimation: Estimation): Double {
        return if (antiRust.endsWith("%") && timeUnitRatio.isDouble()) {
            calculatePaintWorkPercentageFor(estimation, antiRust)

        } else if (antiRust.isDouble()) {
            val antiRustDouble: Double? = antiRust.toDoubleOrNull()
            antiRustDouble ?: 0.0

        } else {
            0.0
        }
    }

    /**
     * Example: paint totals 90 and ratio "6" give 90 / 10 = 9.0 units. At a paint rate of 40.0 and
     * "5%", that yields 9.0 × 40.0 × 0.05 = 18.0.
     */
    private fun calculatePaintWorkPercentageFor(estimation: Estimation, percentage: String): Double {
        val paintTimeInMinutes = estimation.instructions
            .map { instruction ->
                instruction.instructionTypeInstructions
                    .sumBy { typeInstructions ->
                        typeInstructions.paint ?: 0
                    }
            }.sum()

        val percent = percentage.replace("%", "")
        val percentDouble: Double? = percent.toDoubleOrNull()
        val percentValue = (percentDouble ?: 0.0) / 100

        val timeUnitDouble: Double? = timeUnitRatio.toDoubleOrNull()
        val timeUnitInt = timeUnitDouble ?: 6.0
        
        val totalTime = paintTimeInMinutes / (60 / timeUnitInt)
        return totalTime * paintSalaryFor(estimation) * percentValue
    }

    /**
     * A workRateRaw on the estimation, held in hundredths, overrides the configured salary; 4550
     * gives 45.5. paintSalaryFor follows the same rule with paintRateRaw.
     */
    fun salaryFor(estimation: Estimation): Double {
        return if (estimation.workRateRaw == null) {
            val salaryDouble: Double? = salary.toDoubleOrNull()
            salaryDouble ?: 0.0

        } else {
            estimation.workRateRaw?.let {
                it.toDouble() / 100
            } ?: 0.0
        }
    }

    fun paintSalaryFor(estimation: Estimation): Double {
        return if (estimation.paintRateRaw == null) {
            val paintSalaryDouble: Double? = paintSalary.toDoubleOrNull()
            paintSalaryDouble ?: 0.0

        } else {
            estimation.paintRateRaw?.let {
                it.toDouble() / 100
            } ?: 0.0
        }
    }

    /**
     * An explicit amountRaw, in hundredths, is returned directly. Otherwise each work type's time
     * is converted to units and priced.
     */
    fun calculateAmountFor(estimation: Estimation, instruction: Instruction): Double {
        if (instruction.amountRaw != null) {
            return instruction.amountRaw?.let { amountRaw ->
                amountRaw.toDouble() / 100
            } ?: 0.0
        }

        val salary = salaryFor(estimation)
        val paintSalary = paintSalaryFor(estimation)
        val timeUnitDouble: Double? = timeUnitRatio.toDoubleOrNull()
        val timeUnitInt = timeUnitDouble ?: 6.0

        val paint = instruction.instructionTypeInstructions.sumBy { typeInstructions ->  typeInstructions.paint ?: 0 }
        val disassembly = instruction.instructionTypeInstructions.sumBy { typeInstructions ->  typeInstructions.disassembly ?: 0 }
        val bodyWork = instruction.instructionTypeInstructions.sumBy { typeInstructions ->  typeInstructions.bodyWork ?: 0 }
        val smartRepair = instruction.instructionTypeInstructions.sumBy { typeInstructions ->  typeInstructions.smartRepair ?: 0 }
        val factor = instruction.factor ?: 1.0

        // Any smart-repair time replaces all other work types and is billed at the general salary.
        // Example: ratio "6", paint 30, disassembly 20, bodyWork 10, rates 40.0 and 50.0, factor
        // 1.0 give 3×40 + 2×50 + 1×50 = 270.0.
        return if (smartRepair == 0) {
            ((paint / (60 / timeUnitInt) * paintSalary) +
                (disassembly / (60 / timeUnitInt) * salary) +
                (bodyWork / (60 / timeUnitInt) * salary)) * factor
        } else {
            ((smartRepair / (60 / timeUnitInt) * salary) * factor)
        }
    }
}
