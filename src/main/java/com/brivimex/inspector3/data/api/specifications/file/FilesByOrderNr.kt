/*
 * Queries the file DAO for files with a given order number. The filter is built like the
 * appointment-date query, but the Insurer, Expert and Sentby expansions are each switched by a
 * flag. The primary constructor turns all three on by default, while the secondary one reads them
 * from stored preferences. getResults runs on the io scheduler and delivers on the Android main
 * thread.
 */
package com.brivimex.inspector3.data.api.specifications.file

import com.brivimex.inspector3.data.api.ApiConfig
import com.brivimex.inspector3.data.api.FileDao
import com.brivimex.inspector3.data.api.model.FileOverview
import com.brivimex.inspector3.data.api.model.Filter
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.utils.PreferencesUtil
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FilesByOrderNr(
    private val orderNr: Int,
    private var greaterThanId: Int? = null,
    private var withInsurer: Boolean = true,
    private var withExpert: Boolean = true,
    private var withSentBy: Boolean = true
) : RetrofitSpecification<FileOverview, FileDao> {

    /**
     * The primary constructor first sets the flags to false, then they are overwritten from
     * preferences with false as the default, so here these expansions are opt-in.
     */
    constructor(orderNr: Int, greaterThanId: Int?, preferencesUtil: PreferencesUtil) : this(
        orderNr,
        greaterThanId,
        false,
        false,
        false
    ) {
        this.withInsurer = preferencesUtil.load(PreferencesUtil.KEY_FILE_INSURER, false)
        this.withExpert = preferencesUtil.load(PreferencesUtil.KEY_FILE_EXPERT, false)
        this.withSentBy = preferencesUtil.load(PreferencesUtil.KEY_FILE_SENT_BY, false)
    }

    override fun getResults(retroDao: FileDao): Flowable<FileOverview> {
        val filterBuilder =
            Filter.FilterBuilder().expandClass("Damage")
                .expandClass("Damagenottoberepaired")
                .expandClass("Repairdesc")
                .expandClass("Remarks")
                .expandClass("RepairActivityComments")
                .expandClass("ExternVwgroupesFile")
                .expandClass("Vehicle")
                .expandClass("Vehicle.Make")
                .expandClass("Vehicle.Model")
                .expandClass("Owner")
                .expandClass("Driver")
                .expandClass("CustomField")

        filterBuilder.extendFilter("\"%s\":\"%s\"", "Ordernr", orderNr.toString())
        filterBuilder.extendFilter("\"OrderBy\":\"%s ASC\"", "Id")
        filterBuilder.extendFilter("\"%s\":\"%s\"", "Visibility", "normal")
        filterBuilder.extendFilter("\"Limit\":\"%s\"", ApiConfig.FILE_LIMIT.toString())

        // The date and license-plate queries always include these three expansions; here each is
        // added only when its flag is true.
        if (withInsurer) {
            filterBuilder.expandClass("Insurer")
        }

        if (withExpert) {
            filterBuilder.expandClass("Expert")
        }

        if (withSentBy) {
            filterBuilder.expandClass("Sentby")
        }

        // A non-null greaterThanId limits results to Ids above it; with ascending Id order and the
        // Limit clause, this lets a caller continue after the last file received.
        greaterThanId?.let {
            filterBuilder.extendFilter(
                "\"%s\":{\"greater_than\":\"%s\"}",
                "Id",
                greaterThanId.toString()
            )
        }

        val filter: String = filterBuilder.build().filter()
        return retroDao.getFiles(filter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
