/*
 * Value object wrapping one sub-zone id, with data-class equality and copy.
 */
package com.brivimex.inspector3.ui.damageinstruction

data class SubZoneSavedEvent (val subZoneId: Int)
