/*
 * Singleton consumer for the damage flow type fetch that accepts a throwable and drops it.
 */
package com.brivimex.inspector3.ui.overview

import io.reactivex.functions.Consumer

object FetchDamageFlowTypesFailureHandler: Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        // Failures are ignored.
    }
}
