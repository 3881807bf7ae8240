/*
 * Looks up one communication template by file id and, unlike the filter-based specifications, sets
 * its threads itself.
 */
package com.brivimex.inspector3.data.api.specifications.communication

import com.brivimex.inspector3.data.api.CommunicationTemplateDao
import com.brivimex.inspector3.data.api.model.CommunicationTemplateOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TemplateById(private val fileId: Int): RetrofitSpecification<CommunicationTemplateOverview, CommunicationTemplateDao>{
    override fun getResults(retroDao: CommunicationTemplateDao): Flowable<CommunicationTemplateOverview> {
        // Work starts on a fresh thread rather than the shared IO pool, and results are delivered
        // on the Android main thread, so subscribers can touch views directly.
        return retroDao.findTemplate(fileId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
