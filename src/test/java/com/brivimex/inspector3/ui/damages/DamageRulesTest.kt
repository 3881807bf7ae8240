package com.brivimex.inspector3.ui.damages

import com.brivimex.inspector3.data.model.Estimation
import com.brivimex.inspector3.data.model.EstimationConfig
import com.brivimex.inspector3.data.model.Instruction
import com.brivimex.inspector3.data.model.InstructionTypeInstruction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** The rules the damage jobs rest on: work units (AE) and the prices made from them. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DamageRulesTest {

    private fun config(ratio: String = "6") = EstimationConfig().apply {
        setSalary("55.00"); setPaintSalary("60.00"); setTimeUnitRatio(ratio)
        environment = "7.50"; antiRust = "10%"; paintProduct = "25%"; smallMaterial = "5%"
    }

    private fun instruction(paint: Int = 0, disassembly: Int = 0, bodyWork: Int = 0, smart: Int = 0, factor: Double? = null, partsRaw: Long? = null) =
        Instruction().apply {
            this.factor = factor
            this.partsRaw = partsRaw
            instructionTypeInstructions.add(InstructionTypeInstruction().apply {
                this.paint = paint; this.disassembly = disassembly; this.bodyWork = bodyWork; smartRepair = smart
            })
        }

    @Test
    fun workUnitsAddUpUnlessSmartRepairOrDeleted() {
        val classic = InstructionTypeInstruction().apply { bodyWork = 20; paint = 15; disassembly = null }
        assertEquals(35, classic.ae)
        assertEquals(10, classic.apply { smartRepair = 10 }.ae)
        assertNull(classic.apply { action = InstructionTypeInstruction.ACTION_DELETE }.ae)
        assertNull(InstructionTypeInstruction().apply { paint = 0 }.ae)
    }

    @Test
    fun anInstructionsAmountIsItsWorkUnitsAtTheWagesByTheTimeUnitRatio() {
        val estimation = Estimation()
        // ratio 6: a unit is 10 minutes; 30 paint minutes at 60.00 and 20 disassembly minutes at 55.00
        assertEquals(290.0, config().calculateAmountFor(estimation, instruction(paint = 30, disassembly = 20)), 1e-9)
        assertEquals(435.0, config().calculateAmountFor(estimation, instruction(paint = 30, disassembly = 20, factor = 1.5)), 1e-9)
        // ratio 12: a unit is 5 minutes
        assertEquals(360.0, config("12").calculateAmountFor(estimation, instruction(paint = 30)), 1e-9)
        // smart repair replaces the rest, at the hourly wage
        assertEquals(82.5, config().calculateAmountFor(estimation, instruction(paint = 30, smart = 15)), 1e-9)
        // the file's own wage overrides the location's; an amount typed in overrides everything
        estimation.workRateRaw = 6000
        assertEquals(60.0, config().calculateAmountFor(estimation, instruction(bodyWork = 10)), 1e-9)
        assertEquals(123.45, config().calculateAmountFor(estimation, instruction(bodyWork = 10).apply { amountRaw = 12345 }), 1e-9)
    }

    @Test
    fun surchargesArePercentagesOfPartsOrPaintWorkOrFixedAmounts() {
        val estimation = Estimation().apply {
            instructions.add(instruction(paint = 30, partsRaw = 20000))
            instructions.add(instruction(paint = 10))
        }
        val config = config()
        assertEquals(10.0, config.calculateSmallMaterialFor(estimation), 1e-9) // 5% of 200.00 parts
        assertEquals(24.0, config.calculateAntiRustFor(estimation), 1e-9) // 10% of 4 paint units at 60.00
        assertEquals(60.0, config.calculatePaintProductsFor(estimation), 1e-9) // 25% of the same
        assertEquals(7.5, config.calculateEnvironmentFor(estimation), 1e-9) // a fixed amount
        assertEquals(0.0, config.apply { environment = "n/a" }.calculateEnvironmentFor(estimation), 1e-9)
        // a percentage of paint work needs a numeric time unit ratio
        assertTrue(config("x").calculatePaintProductsFor(estimation) == 0.0)
    }
}
