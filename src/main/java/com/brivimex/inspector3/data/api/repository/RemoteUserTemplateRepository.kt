/*
 * Fetches user templates from the remote dao through a Retrofit specification and emits the
 * templates list taken from each overview response. Subscription happens on the IO scheduler, and
 * emissions are observed on the Android main thread.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.UserTemplateDao
import com.brivimex.inspector3.data.api.model.UserTemplateOverview
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.UserTemplate
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RemoteUserTemplateRepository(private val userTemplateDao: UserTemplateDao) : Repository<UserTemplate, UserTemplateOverview> {
    override fun query(specification: Specification<UserTemplateOverview>): Flowable<List<UserTemplate>> {
        // The cast needs a RetrofitSpecification over UserTemplateDao, but generic arguments are
        // erased, so only the RetrofitSpecification class itself is checked here.
        return (specification as RetrofitSpecification<UserTemplateOverview, UserTemplateDao>)
            .getResults(userTemplateDao)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // This lambda runs after observeOn, so the templates are unwrapped on the main
                // thread.
                it.templates
            }
    }

    override fun add(items: List<UserTemplate>): Flowable<List<UserTemplate>> {
        TODO("not implemented")
    }

    override fun remove(items: List<UserTemplate>): Flowable<List<UserTemplate>> {
        TODO("not implemented")
    }
}
