/*
 * Sends new communications to the remote service through CommunicationDao. The create call passes
 * the response along as Any without checking its status, so callers must interpret the result
 * themselves.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.CommunicationDao
import com.brivimex.inspector3.data.api.model.CommunicationOverview
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Communication
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CommunicationRepository(private var communicationDao: CommunicationDao) :
    Repository<Communication, CommunicationOverview> {
    override fun add(items: List<Communication>): Flowable<List<Communication>> {
        TODO("not implemented")
    }

    override fun remove(items: List<Communication>): Flowable<List<Communication>> {
        TODO("not implemented")
    }

    override fun query(specification: Specification<CommunicationOverview>): Flowable<List<Communication>> {
        TODO("not implemented")
    }

    fun create(communication: Communication): Flowable<Any> {
        // Schedulers.newThread() starts a fresh thread for each subscription instead of reusing
        // the io pool, and results are delivered on the Android main thread.
        return communicationDao.createCommunication(communication)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
