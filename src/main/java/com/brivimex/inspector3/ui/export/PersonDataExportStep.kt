/*
 * Applies the five person-related export results to one file and emits that file. The Quintuple
 * arrives in the order built by PersonDataCombiner. All five exported-data flags are set first,
 * then each party that carries an id is attached to the file together with that id as a string.
 * The captured file is changed in place, so the same object that went into the step comes back out
 * through the returned Flowable.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.Expert
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Insurer
import com.brivimex.inspector3.data.model.Person
import com.brivimex.inspector3.utils.LogManager
import com.brivimex.inspector3.utils.Quintuple
import io.reactivex.Flowable
import org.reactivestreams.Publisher

/**
 * Every invoke call mutates this one file object.
 */
internal class PersonDataExportStep(private val file: File) :
    Function1<Quintuple<Person, Person, Person, Expert, Insurer>, Publisher<out File>> {
    override fun invoke(it: Quintuple<Person, Person, Person, Expert, Insurer>): Publisher<out File> {
        val owner = it.first
        val driver = it.second
        val sentBy = it.third
        val expert = it.fourth
        val insurer = it.fifth

        LogManager.d(
            "EXPORT_LOG",
            "FLOW - ExportPresenter.exportFilePersonData(${file.vehicle?.licensePlate}) - Setting file.exportedDriverData = true"
        )
        // The flags are set to true before any id check, so a file is marked exported for a party
        // even when that party has no id and is not attached below.
        file.setExportedDriverData(true)
        LogManager.d(
            "EXPORT_LOG",
            "FLOW - ExportPresenter.exportFilePersonData(${file.vehicle?.licensePlate}) - Setting file.exportedOwnerData = true"
        )
        file.setExportedOwnerData(true)
        LogManager.d(
            "EXPORT_LOG",
            "FLOW - ExportPresenter.exportFilePersonData(${file.vehicle?.licensePlate}) - Setting file.exportedSentByData = true"
        )
        file.setExportedSentByData(true)
        LogManager.d(
            "EXPORT_LOG",
            "FLOW - ExportPresenter.exportFilePersonData(${file.vehicle?.licensePlate}) - Setting file.exportedExpertData = true"
        )
        file.setExportedExpertData(true)
        LogManager.d(
            "EXPORT_LOG",
            "FLOW - ExportPresenter.exportFilePersonData(${file.vehicle?.licensePlate}) - Setting file.exportedInsurerData = true"
        )
        file.setExportedInsurerData(true)

        // A null id leaves the file's current expert and expert id untouched; otherwise the id is
        // stored through toString, so 42 becomes "42".
        if (expert.id != null) {
            LogManager.d(
                "EXPORT_LOG",
                "FLOW - ExportPresenter.exportFilePersonData(${file.vehicle?.licensePlate}) - Setting file.expert = $expert"
            )
            file.expert = expert
            file.setExpertId(expert.id.toString())
        }

        if (insurer.id != null) {
            LogManager.d(
                "EXPORT_LOG",
                "FLOW - ExportPresenter.exportFilePersonData(${file.vehicle?.licensePlate}) - Setting file.insurer = $insurer"
            )
            file.insurer = insurer
            file.setInsurerId(insurer.id.toString())
        }

        // Owner and driver are assigned through properties, while expert, insurer and sentBy go
        // through setters. Each block follows the same null-id rule as the expert block.
        if (owner.id != null) {
            LogManager.d(
                "EXPORT_LOG",
                "FLOW - ExportPresenter.exportFilePersonData(${file.vehicle?.licensePlate}) - Setting file.owner = $owner"
            )
            file.owner = owner
            file.ownerId = owner.id.toString()
        }

        if (driver.id != null) {
            LogManager.d(
                "EXPORT_LOG",
                "FLOW - ExportPresenter.exportFilePersonData(${file.vehicle?.licensePlate}) - Setting file.driver = $driver"
            )
            file.driver = driver
            file.driverId = driver.id.toString()
        }

        if (sentBy.id != null) {
            LogManager.d(
                "EXPORT_LOG",
                "FLOW - ExportPresenter.exportFilePersonData(${file.vehicle?.licensePlate}) - Setting file.sentBy = $sentBy"
            )
            file.sentBy = sentBy
            file.setSentById(sentBy.id.toString())
        }

        // Emits the same mutated file once so the chain can continue with it.
        return Flowable.just(file)
    }

}
