/*
 * Builds files with a vehicle plate and a chosen set of flags, and checks the single status that
 * fileStatus gives when flags compete.
 */
package com.brivimex.inspector3.data.model

import org.junit.Assert.assertEquals
import org.junit.Test

/** The overview's status of a file: which state wins when several flags are set. */
class FileStatusRuleTest {
    /**
     * The plate defaults to a non-empty value, and passing "" gives an empty one.
     */
    private fun file(plate: String? = "1-ABC-123", setup: File.() -> Unit = {}) =
        File().apply { vehicle = Vehicle().apply { licensePlate = plate }; setup() }

    @Test
    fun statusFollowsThePriorityOfTheFlags() {
        assertEquals(FileStatus.NEW, file().fileStatus)
        assertEquals(FileStatus.INSPECTING, file { setInspectionStarted(true) }.fileStatus)
        // An empty plate during inspection gives NO_LICENSE instead of INSPECTING.
        assertEquals(FileStatus.NO_LICENSE, file("") { setInspectionStarted(true) }.fileStatus)
        assertEquals(FileStatus.FAILED_TO_EXPORT, file { setExport(true); setFailedToExport(true) }.fileStatus)
        // Partly exported wins even with an empty plate.
        assertEquals(FileStatus.PARTLY_EXPORTED, file("") { setPartlyExported(true) }.fileStatus)
        // Exported wins over a started inspection.
        assertEquals(FileStatus.EXPORTED, file { setExport(true); setExported(true); setInspectionStarted(true) }.fileStatus)
        // A price list error wins over exported.
        assertEquals(FileStatus.PRICE_LIST_ERROR, file { setExport(true); setExported(true); setPriceListError(true) }.fileStatus)
    }
}
