package com.brivimex.inspector3.data.repository

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.utils.PreferencesUtil
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PersonRepository(private val preferencesUtil: PreferencesUtil) : Repository {

    /**
     * Results are produced on the io scheduler and delivered on the Android main thread. A
     * non-RealmSpecification argument throws ClassCastException.
     */
    override fun query(specification: Specification): Flowable<*> {
        return (specification as RealmSpecification).results
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun add(items: List<*>): Flowable<*> {
        TODO("not implemented")
    }

    override fun remove(items: List<*>): Flowable<*> {
        TODO("not implemented")
    }

}
