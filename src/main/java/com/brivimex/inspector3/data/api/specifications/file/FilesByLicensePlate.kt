/*
 * Queries the file DAO for files whose vehicle has the given license plate and normal visibility,
 * expanding the same related classes as the appointment-date query. Unlike the date and
 * order-number queries, it adds no ordering, limit or Id bound and does no scheduler switching.
 */
package com.brivimex.inspector3.data.api.specifications.file

import com.brivimex.inspector3.data.api.FileDao
import com.brivimex.inspector3.data.api.model.FileOverview
import com.brivimex.inspector3.data.api.model.Filter
import com.brivimex.inspector3.data.base.RetrofitSpecification
import io.reactivex.Flowable

class FilesByLicensePlate(private var licensePlate: String) :
    RetrofitSpecification<FileOverview, FileDao> {
    override fun getResults(retroDao: FileDao): Flowable<FileOverview> {
        val filterBuilder = Filter.FilterBuilder()

        // The nested template puts the plate under Vehicle, so the match is on the vehicle's
        // Licenseplate field rather than on a top-level field.
        filterBuilder.extendFilter(
            "\"%s\":{\"%s\":\"%s\"}",
            "Vehicle",
            "Licenseplate",
            licensePlate
        )
        filterBuilder.extendFilter("\"%s\":\"%s\"", "Visibility", "normal")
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

        val filter: String = filterBuilder.build().filter()
        return retroDao.getFiles(filter)
    }
}
