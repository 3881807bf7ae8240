package com.brivimex.inspector3.ui.overview

import com.brivimex.inspector3.data.model.Language

import io.reactivex.functions.Consumer

/**
 * Stateless singleton, so one instance serves every subscription.
 */
object FetchAllLanguagesSuccessHandler: Consumer<List<Language>> {
    override fun accept(languages: List<Language>?) {
        // The fetched languages are not used here.
    }
}
