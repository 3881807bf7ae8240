/*
 * Fetches communication templates by running a Retrofit-backed specification against
 * CommunicationTemplateDao on the io scheduler. On the Android main thread, each resulting
 * CommunicationTemplateOverview is unwrapped into its template list.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.CommunicationTemplateDao
import com.brivimex.inspector3.data.api.model.CommunicationTemplateOverview
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.CommunicationTemplate
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CommunicationTemplateRepository(private var communicationTemplateDao: CommunicationTemplateDao) :
    Repository<CommunicationTemplate, CommunicationTemplateOverview> {
    override fun add(items: List<CommunicationTemplate>): Flowable<List<CommunicationTemplate>> {
        TODO("not implemented")
    }

    override fun remove(items: List<CommunicationTemplate>): Flowable<List<CommunicationTemplate>> {
        TODO("not implemented")
    }

    override fun query(specification: Specification<CommunicationTemplateOverview>): Flowable<List<CommunicationTemplate>> {
        // Any Specification that is not a RetrofitSpecification for CommunicationTemplateDao
        // throws ClassCastException here, before subscription.
        return (specification as RetrofitSpecification<CommunicationTemplateOverview, CommunicationTemplateDao>)
            .getResults(communicationTemplateDao)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { communicationTemplateOverview -> communicationTemplateOverview.communicationtemplates }

    }
}
