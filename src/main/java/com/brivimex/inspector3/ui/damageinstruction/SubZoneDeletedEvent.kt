/*
 * Value object holding a sub-zone id and name, compared by value.
 */
package com.brivimex.inspector3.ui.damageinstruction

data class SubZoneDeletedEvent (val subZoneId: Int, val name: String)
