/*
 * Defines the stored link between an instruction type and an instruction, holding the four effort
 * amounts (disassembly, body work, paint, smart repair) plus a saved flag and a pending action
 * string. The derived ae value and hasSelectedAE both read those four amounts, treating null and 0
 * alike as unset. Identity is the primary key alone.
 */
package com.brivimex.inspector3.data.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class InstructionTypeInstruction : RealmObject() {

    /**
     * Action strings compared against the action field; ae treats ACTION_DELETE as removed.
     */
    companion object {
        val ACTION_INSERT = "insert"
        private val ACTION_UPDATE = "update"
        val ACTION_DELETE = "delete"
    }

    @PrimaryKey
    var id: Int? = null
    var instructionType: InstructionType? = null
    var instruction: Instruction? = null
    var disassembly: Int? = null
    var bodyWork: Int? = null
    var paint: Int? = null
    var smartRepair: Int? = null
    var saved: Boolean = false
    var action: String? = null

    /**
     * Null when the action is delete or all four amounts are null/0; otherwise smart repair alone
     * wins when set, else the other three are summed with nulls as 0, e.g. bodyWork 2, paint 3,
     * others null gives 5, while smartRepair 4 gives 4.
     */
    val ae: Int?
        get() = if (action == ACTION_DELETE || (bodyWork == 0 || bodyWork == null) && (paint == 0 || paint == null) && (disassembly == 0 || disassembly == null) && (smartRepair == 0 || smartRepair == null)) {
            null
        } else {
            if (smartRepair != null && smartRepair != 0) {
                smartRepair
            } else {
                (bodyWork ?: 0) + (disassembly ?: 0) + (paint ?: 0)
            }
        }

    /**
     * Equality and hashCode use only id, so two unsaved rows with null ids compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as InstructionTypeInstruction
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        return id ?: 0
    }

    /**
     * True if any one of the four amounts is non-null and non-zero; ignores action.
     */
    fun hasSelectedAE() : Boolean {
        return (disassembly != null && disassembly != 0)
                || (paint != null && paint != 0)
                || (bodyWork != null && bodyWork != 0)
                || (smartRepair != null && smartRepair != 0)
    }
}
