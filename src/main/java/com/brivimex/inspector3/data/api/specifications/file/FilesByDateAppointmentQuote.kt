/*
 * Queries the file DAO for files whose DateAppointmentQuote matches a given day. getResults
 * formats the date and adds match, ordering, visibility and limit clauses. It also lists the
 * related classes to expand and can add a lower bound on Id. The request runs on the io scheduler,
 * and results are observed on the Android main thread.
 */
package com.brivimex.inspector3.data.api.specifications.file

import com.brivimex.inspector3.data.api.ApiConfig
import com.brivimex.inspector3.data.api.FileDao
import com.brivimex.inspector3.data.api.model.FileOverview
import com.brivimex.inspector3.data.api.model.Filter
import com.brivimex.inspector3.data.base.RetrofitSpecification
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FilesByDateAppointmentQuote(
        private val dateAppointmentQuote: Date,
        private var greaterThanId: Int?
) : RetrofitSpecification<FileOverview, FileDao> {

    override fun getResults(retroDao: FileDao): Flowable<FileOverview> {
        // The pattern keeps only year, month and day, so the time of day on the Date is dropped;
        // Locale.US keeps the digits ASCII whatever the device locale.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val dateString = formatter.format(dateAppointmentQuote)

        val filterBuilder = Filter.FilterBuilder()
        filterBuilder.extendFilter(
                "\"%s\":\"%s\"",
                "DateAppointmentQuote",
                dateString
        )
        filterBuilder.extendFilter("\"OrderBy\":\"%s ASC\"", "Id")
        filterBuilder.extendFilter("\"%s\":\"%s\"", "Visibility", "normal")
        filterBuilder.extendFilter("\"Limit\":\"%s\"", ApiConfig.FILE_LIMIT.toString())
        filterBuilder.expandClass("Damage")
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
                .expandClass("Insurer")
                .expandClass("Expert")
                .expandClass("Sentby")
                .expandClass("CustomField")

        // With ascending Id order and the Limit clause, a non-null greaterThanId asks only for
        // files after that Id, so passing the last Id received gets the next batch.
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
