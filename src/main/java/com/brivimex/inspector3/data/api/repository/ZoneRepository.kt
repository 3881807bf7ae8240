package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.ZoneDao
import com.brivimex.inspector3.data.api.model.ZoneOverview
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Zone
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ZoneRepository(private var zoneDao: ZoneDao): Repository<Zone, ZoneOverview> {

    override fun add(items: List<Zone>): Flowable<List<Zone>> {
        TODO("not implemented")
    }

    override fun remove(items: List<Zone>): Flowable<List<Zone>> {
        TODO("not implemented")
    }

    // Observables are asynchronous, meaning execution does not stop and wait for a call,
    // instead when the call is executed, subscribed observers will receive that emitted item, whenever that is.
    override fun query(specification: Specification<ZoneOverview>): Flowable<List<Zone>> {
        // Only a RetrofitSpecification works here; any other Specification throws
        // ClassCastException. Its generic arguments are not checked at runtime.
        val observable = (specification as RetrofitSpecification<ZoneOverview,ZoneDao>)
            .getResults(zoneDao)
            .subscribeOn(Schedulers.io()) //sets that this call happens on the IO thread
            .observeOn(AndroidSchedulers.mainThread()) //the main thread will receive the result from the call
        // The map comes after observeOn, so unwrapping zones from each ZoneOverview runs on the
        // main thread.
        return observable.map { it.zones }
    }
}
