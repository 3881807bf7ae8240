/*
 * Fetches configuration entries from the remote service and hands them to callers as a list. The
 * query runs a Retrofit-backed specification against the injected ConfigDao, makes the request on
 * the io scheduler, and unwraps the ConfigOverview response on the Android main thread.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.ConfigDao
import com.brivimex.inspector3.data.api.model.ConfigOverview
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Config
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ApiConfigRepository(private val configDao: ConfigDao) : Repository<Config, ConfigOverview> {
    override fun add(items: List<Config>): Flowable<List<Config>> {
        TODO("not implemented")
    }

    override fun remove(items: List<Config>): Flowable<List<Config>> {
        TODO("not implemented")
    }

    override fun query(specification: Specification<ConfigOverview>): Flowable<List<Config>> {
        // The specification must be a RetrofitSpecification bound to ConfigDao, or this cast
        // throws ClassCastException before any stream is built.
        return (specification as RetrofitSpecification<ConfigOverview, ConfigDao>)
                .getResults(configDao)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { configOverview -> configOverview.configs }
    }
}
