/*
 * Writes the size of each received location list into a shared IntRef, so its holder reads the
 * latest count.
 */
package com.brivimex.inspector3.ui.overview

import com.brivimex.inspector3.data.model.Location
import kotlin.jvm.internal.Ref

internal class LocationsCounter(private val locations: Ref.IntRef) : Function1<List<Location>, Unit> {

    override fun invoke(list: List<Location>) {
        locations.element = list.size
    }
}
