/*
 * Defines an exception whose equality, hash and text form are computed only from its code and mes
 * fields.
 */
package com.brivimex.inspector3.data.base

class `OverviewRepository$UpdateCreateFailedException` : Exception() {
    private var code: String? = null
    private var mes: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is `OverviewRepository$UpdateCreateFailedException`) return false
        if (code != other.code) return false
        if (mes != other.mes) return false
        return true
    }

    /**
     * Combines the fields as hash of code times 31 plus hash of mes, where a null field counts as
     * 0.
     */
    override fun hashCode(): Int = (code?.hashCode() ?: 0) * 31 + (mes?.hashCode() ?: 0)

    override fun toString(): String = "UpdateCreateFailedException(code=$code, mes=$mes)"
}
