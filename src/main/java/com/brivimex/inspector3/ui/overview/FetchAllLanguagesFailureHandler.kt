/*
 * Singleton consumer for the language fetch that accepts a throwable and drops it.
 */
package com.brivimex.inspector3.ui.overview

import io.reactivex.functions.Consumer

object FetchAllLanguagesFailureHandler: Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        // Failures are ignored.
    }
}
