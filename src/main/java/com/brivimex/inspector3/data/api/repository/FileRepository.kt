/*
 * Sends file records to the server through FileDao. add and update prepare a File, make the call,
 * and turn the response into the single File they return. query runs a specification against the
 * DAO on the io scheduler and delivers results on the Android main thread. Saved preferences
 * decide whether update keeps insurer and expert data.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.ApiStatuses
import com.brivimex.inspector3.data.api.FileDao
import com.brivimex.inspector3.data.api.model.FileOverview
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.utils.PreferencesUtil
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.RealmList

 class FileRepository(private var fileDao: FileDao,
                      private val preferencesUtil: PreferencesUtil) {

    /**
     * Unlike query, add and update set no schedulers here, so the caller's subscription picks the
     * threads. Both change the passed item in place.
     */
    fun add(item: File): Flowable<File> {
        // The id is cleared before the create call so that any existing id on the item is not
        // sent.
        item.id = null

        // non-positive ids of related records are sent as null
        if (item.expert != null && (item.expert?.id ?: 0) <= 0) {
            item.expert?.id = null
        }

        if (item.insurer != null && (item.insurer?.id ?: 0) <= 0) {
            item.insurer?.id = null
        }

        if (item.owner != null && (item.owner?.id ?: 0) <= 0) {
            item.owner?.id = null
        }

        if (item.driver != null && (item.driver?.id ?: 0) <= 0) {
            item.driver?.id = null
        }

        return fileDao.createFile(item)
            .map {
                // A status other than ApiStatuses.OK becomes an UpdateCreateFailedException, which
                // ends the Flowable with an error. The exception carries the server code, or an
                // empty string when the code is null.
                if (it.status != ApiStatuses.OK.toString()) {
                    throw Repository.UpdateCreateFailedException(it.code ?: "", it.message)
                }
                // Only the first returned file is used. An empty list makes first() throw
                // NoSuchElementException, which is also emitted as an error.
                it.files.first()
            }
    }

    fun update(item: File) : Flowable<File> {
        if (item.ownerId.isNullOrEmpty())
            item.ownerId = "0"

        if (item.driverId.isNullOrEmpty())
            item.driverId = "0"

        // If the flag is missing, it defaults to false, so insurer object and id are both dropped
        // unless KEY_FILE_INSURER was stored as true. Expert data follows the same rule below.
        if (!preferencesUtil.load(PreferencesUtil.KEY_FILE_INSURER, false)) {
            item.insurer = null
            item.setInsurerId(null)
        }

        if (!preferencesUtil.load(PreferencesUtil.KEY_FILE_EXPERT, false)) {
            item.expert = null
            item.setExpertId(null)
        }

        if (item.getSentById().isNullOrEmpty())
            item.setSentById("0")

        val customFields = item.customFields

        // Custom fields with a null type are removed by building a new RealmList from the rest.
        customFields?.expertFields?.let { fields ->
            customFields.expertFields = RealmList(*(fields.filter { it.type != null }.toTypedArray()))
        }

        customFields?.insurerFields?.let { fields ->
            customFields.insurerFields = RealmList(*(fields.filter { it.type != null }.toTypedArray()))
        }

        // A null item.id throws NullPointerException here, before any Flowable is returned.
        return fileDao.updateFile(item.id!!, item).map {
            if (it.status != ApiStatuses.OK.toString()) {
                throw Repository.UpdateCreateFailedException(it.code ?: "", it.message)
            }
            it.files.first()
        }
    }

    fun query(specification: Specification<FileOverview>): Flowable<FileOverview> {
        return (specification as RetrofitSpecification<FileOverview, FileDao>)
            .getResults(fileDao)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
