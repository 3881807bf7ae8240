/*
 * Upgrades a stored Realm database, step by step, from the schema version it was written with to
 * the current one, using the untyped DynamicRealm and RealmSchema API. migrate reads the stored
 * version and then runs a chain of if blocks, one per version number. Each block changes the
 * schema and bumps a local counter so that the next block matches; the later steps are moved into
 * private migrateXtoY helpers. Most steps only add, drop or relax fields, but some also rewrite
 * rows through transform or queries, for example moving File links from Person to Expert and
 * Insurer objects. The blocks must stay in ascending order because each one relies on the shape
 * left by the one before it.
 */
package com.brivimex.inspector3

import com.brivimex.inspector3.data.cache.CacheItem
import com.brivimex.inspector3.data.model.AppLog
import com.brivimex.inspector3.data.model.CustomField
import com.brivimex.inspector3.data.model.CustomFieldSet
import com.brivimex.inspector3.data.model.CustomFieldType
import com.brivimex.inspector3.data.model.DamageFlowType
import com.brivimex.inspector3.data.model.Expert
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Insurer
import com.brivimex.inspector3.data.model.Language
import com.brivimex.inspector3.data.model.Make
import com.brivimex.inspector3.data.model.Model
import com.brivimex.inspector3.data.model.Person
import com.brivimex.inspector3.data.model.Vehicle
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmObjectSchema
import io.realm.RealmSchema
import java.util.Calendar
import java.util.Date

/**
 * Migration module for Realm database
 */
class RealmMigration : io.realm.RealmMigration {

    /**
     * Realm passes the stored schema version as changeId. Every block from that version upward
     * then runs in one pass: a database at version 25 runs the 25, 26 and 27 blocks, calling
     * migrate25to26, migrate26to27 and then migrate27to28.
     */
    override fun migrate(realm: DynamicRealm, changeId: Long, newVersionId: Long) {
        val schema = realm.schema
        // If no schema is available the whole migration ends here and no step is applied.
        schema ?: return

        // Mutable copy of the stored version; each block increments it so control falls into the
        // next block instead of stopping after one step.
        var oldVersion = changeId

        // Version 0 step: adds the localized name columns to SubZone if that class exists. The
        // hasField guards skip any column that is already present, because adding an existing
        // field makes Realm throw.
        if (oldVersion == 0L) {
            // Realm's get returns null when the class is not in the schema, so a database without
            // SubZone skips the additions but still advances the version.
            val subZoneSchema = schema.get("SubZone")
            subZoneSchema?.let { subzone ->
                if (!subzone.hasField("nameEn")) {
                    subzone.addField("nameEn", String::class.java)
                }
                if (!subzone.hasField("nameNl")) {
                    subzone.addField("nameNl", String::class.java)
                }
                if (!subzone.hasField("nameFr")) {
                    subzone.addField("nameFr", String::class.java)
                }
                // The capital N is kept as written; the runtime model must declare a field with
                // exactly this spelling for the schema to match.
                if (!subzone.hasField("NameDe")) {
                    subzone.addField("NameDe", String::class.java)
                }
                if (!subzone.hasField("nameIt")) {
                    subzone.addField("nameIt", String::class.java)
                }
                if (!subzone.hasField("nameEs")) {
                    subzone.addField("nameEs", String::class.java)
                }
            }

            // Incremented outside the let, so the version advances even when SubZone is missing.
            oldVersion++
        }

        if (oldVersion == 1L) {
            // Version 1 step: a primitive Boolean class makes priceListError a required, non-null
            // column on every existing File.
            val fileSchema = schema.get("File")
            fileSchema?.let { file ->
                if (!file.hasField("priceListError")) {
                    file.addField("priceListError", Boolean::class.java)
                }
            }

            oldVersion++
        }

        // Version 2 step: creates the Communication and CommunicationTemplate classes only when
        // absent, with an Int primary key id on each.
        if (oldVersion == 2L) {
            if (!schema.contains("Communication")) {
                schema.create("Communication")
                    .addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                    .addField("personnelId", Int::class.java)
                    .addField("fileId", Int::class.java)
                    .addField("invoiceId", Int::class.java)
                    .addField("supplierOfferId", Int::class.java)
                    .addField("parentId", Int::class.java)
                    .addField("date", Date::class.java)
                    .addField("type", String::class.java)
                    .addField("contact", String::class.java)
                    .addField("direction", String::class.java)
                    .addField("subject", String::class.java)
                    .addField("body", String::class.java)
                    .addField("status", String::class.java)
                    .addField("to", String::class.java)
                    .addField("cc", String::class.java)
                    .addField("sentinformex", Boolean::class.java)
                    .addField("bcc", String::class.java)
                    .addField("visible", String::class.java)
                    .addField("messageIdentifier", Int::class.java)
                    .addField("documentId", Int::class.java)
            }
            // Guarded separately from Communication, so a database that already has one of the two
            // classes still gets the other.
            if (!schema.contains("CommunicationTemplate")) {
                schema.create("CommunicationTemplate")
                    .addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                    .addField("type", String::class.java)
                    .addField("contact", String::class.java)
                    .addField("direction", String::class.java)
                    .addField("cc", Boolean::class.java)
                    .addField("mailto", String::class.java)
                    .addField("visible", String::class.java)
                    .addField("printableDocument", String::class.java)
                    .addField("nameNl", String::class.java)
                    .addField("nameFr", String::class.java)
                    .addField("nameEn", String::class.java)
                    .addField("nameDe", String::class.java)
                    .addField("namePl", String::class.java)
                    .addField("nameIt", String::class.java)
                    .addField("nameEs", String::class.java)
                    .addField("subjectNl", String::class.java)
                    .addField("subjectFr", String::class.java)
                    .addField("subjectEn", String::class.java)
                    .addField("subjectDe", String::class.java)
                    .addField("subjectPl", String::class.java)
                    .addField("subjectIt", String::class.java)
                    .addField("subjectEs", String::class.java)
                    .addField("textNl", String::class.java)
                    .addField("textFr", String::class.java)
                    .addField("textEn", String::class.java)
                    .addField("textDe", String::class.java)
                    .addField("textPl", String::class.java)
                    .addField("textIt", String::class.java)
                    .addField("textEs", String::class.java)
            }

            oldVersion++
        }

        // Version 3 step: adds the non-null isExporting flag to File if it is missing.
        if (oldVersion == 3L) {
            val fileSchema = schema.get("File")
            fileSchema?.let {
                if (!it.hasField("isExporting")) {
                    it.addField("isExporting", Boolean::class.java)
                }
            }
            oldVersion++
        }

        // Version 4 step: tightens or relaxes nullability on several classes. setRequired returns
        // the schema, so each ?. chain applies all of its calls only when that class exists.
        if (oldVersion == 4L) {
            schema.get("BodyType")?.setRequired("key", true)
                ?.setRequired("name", true)

            // sentinformex and cc were created as primitive Booleans in step 2; here they become
            // nullable.
            schema.get("Communication")?.setRequired("sentinformex", false)

            schema.get("CommunicationTemplate")?.setRequired("cc", false)

            schema.get("DamageDetails")?.setRequired("type", true)
                ?.setRequired("name", true)

            // The seven EstimationConfig fields all become required in one chain; if
            // EstimationConfig is absent none of them is touched.
            schema.get("EstimationConfig")?.setRequired("salary", true)
                ?.setRequired("paintSalary", true)
                ?.setRequired("environment", true)
                ?.setRequired("antiRust", true)
                ?.setRequired("smallMaterial", true)
                ?.setRequired("paintProduct", true)
                ?.setRequired("timeUnitRatio", true)

            schema.get("Location")?.setRequired("name", true)

            schema.get("PhotoRound")?.setRequired("nameEn", true)

            schema.get("PhotoRoundAction")?.setRequired("name", true)

            schema.get("Pricing")?.setRequired("name", true)
            // Advances the version even when some or all of the classes above are missing.
            oldVersion++
        }

        // Version 5 step: reshapes Communication and turns CommunicationTemplate.mailto from a
        // String into a link to Person.
        if (oldVersion == 5L) {
            val communicationSchema = schema.get("Communication")
            // The guard matches only the shape created in step 2, which has date and lacks
            // currentStatus, so a Communication already in the new shape is left alone.
            if (communicationSchema?.hasField("date") == true && communicationSchema.hasField("currentStatus").not()) {
                // The integer ids become nullable. date is dropped and re-added as a String with
                // no transform between, so the old Date values are not carried into the new
                // column; status is removed in favour of currentStatus.
                communicationSchema.setRequired("id", false)
                    .setRequired("personnelId", false)
                    .setRequired("fileId", false)
                    .setRequired("invoiceId", false)
                    .setRequired("supplierOfferId", false)
                    .setRequired("parentId", false)
                    .removeField("date")
                    .addField("date", String::class.java)
                    .addField("currentStatus", String::class.java)
                    .setRequired("messageIdentifier", false)
                    .setRequired("documentId", false)
                    .removeField("status")
            }
            val personSchema = schema.get("Person")
            val communicationTemplateSchema = schema.get("CommunicationTemplate")
            // Runs only when both Person and CommunicationTemplate exist, since the new mailto
            // link needs Person as its target class.
            if (personSchema != null && communicationTemplateSchema != null) {
                // The String mailto column is removed before a field of the same name is added as
                // a Person link. The old text values are not converted, so every template starts
                // with an empty link.
                communicationTemplateSchema.removeField("mailto")
                    .addRealmObjectField("mailto", personSchema)
                    .setRequired("id", false)
            }

            oldVersion++
        }

        // Version 6 step: adds a nullable String language to Person when it is missing.
        if (oldVersion == 6L) {
            val personSchema = schema.get("Person")
            if (personSchema != null && !personSchema.hasField("language")) {
                personSchema.addField("language", String::class.java)
            }
            oldVersion++
        }

        // Version 7 step: creates UserTemplate without a primary key; one is added to name in the
        // next step.
        if (oldVersion == 7L) {
            if (!schema.contains("UserTemplate")) {
                schema.create("UserTemplate")
                    .addField("name", String::class.java)
                    .addField("type", String::class.java)
                    .addField("language", String::class.java)
            }
            oldVersion++
        }

        // Version 8 step: runs only when UserTemplate has name and still lacks title, so repeating
        // it on an already migrated schema changes nothing.
        if (oldVersion == 8L) {
            val userTemplateSchema = schema.get("UserTemplate")
            userTemplateSchema?.let {
                if (it.hasField("name")) {
                    if (it.hasField("title").not()) {
                        // Making name the primary key requires the existing UserTemplate rows to
                        // have distinct name values. title is added in the same chain.
                        it.addPrimaryKey("name")
                            .addField("title", String::class.java)
                        // repairCreatorId is added to File only inside the UserTemplate guard, so
                        // a database without UserTemplate, or one that already has title, does not
                        // get this File field here. The boxed Integer type keeps it nullable.
                        schema.get("File")?.addField(
                            "repairCreatorId",
                            Int::class.javaObjectType
                        )
                    }
                }
            }
            oldVersion++
        }

        // Version 9 step: adds to File the String ids insurerId and expertId, the insurer and
        // expert links to Person, two export flags and the appointment date. Each field is guarded
        // by hasField.
        if (oldVersion == 9L) {
            val fileSchema = schema.get("File")
            fileSchema?.let { file ->
                if (file.hasField("insurerId").not()) {
                    file.addField("insurerId", String::class.java)
                }

                if (file.hasField("expertId").not()) {
                    file.addField("expertId", String::class.java)
                }

                // The two Person links are added only when Person exists; the other File fields
                // are added regardless.
                schema.get("Person")?.let { person ->
                    if (file.hasField("insurer").not()) {
                        file.addRealmObjectField("insurer", person)
                    }

                    if (file.hasField("expert").not()) {
                        file.addRealmObjectField("expert", person)
                    }
                }


                if (file.hasField("exportedExpertData").not()) {
                    file.addField("exportedExpertData", Boolean::class.java)
                }

                if (file.hasField("exportedInsurerData").not()) {
                    file.addField("exportedInsurerData", Boolean::class.java)
                }

                if (file.hasField("dateAppointmentQuote").not()) {
                    file.addField("dateAppointmentQuote", Date::class.java)
                }
            }

            oldVersion++
        }

        // Version 10 step: adds businessNr and vatLiable to Person only when both are absent. A
        // Person with just one of them gets neither.
        if (oldVersion == 10L) {
            val personSchema = schema.get("Person")
            if (personSchema != null &&
                !personSchema.hasField("businessNr") &&
                !personSchema.hasField("vatLiable")
            ) {
                personSchema.addField("businessNr", String::class.java)
                    .addField("vatLiable", Boolean::class.java)
            }

            // vatDuctability uses the boxed Integer type, so it is nullable; step 18 replaces it
            // with a Double field.
            val vehicleSchema = schema.get("Vehicle")
            if (vehicleSchema != null && !vehicleSchema.hasField("vatDuctability")) {
                vehicleSchema.addField("vatDuctability", Int::class.javaObjectType)
            }

            oldVersion++
        }

        // Version 11 step: adds the nullable incidentDate to File when it is missing.
        if (oldVersion == 11L) {
            val fileSchema = schema.get("File")
            if (fileSchema != null && !fileSchema.hasField("incidentDate")) {
                fileSchema.addField("incidentDate", Date::class.java)
            }

            oldVersion++
        }

        // Version 12 step: links File to UserTemplate through agreement and adds the
        // shouldReloadAgreement flag.
        if (oldVersion == 12L) {
            // The simple name of the File model class is used as the Realm class name, so this
            // lookup follows that class if it is renamed.
            val fileSchema = schema.get(File::class.java.simpleName)
            if (fileSchema != null) {
                val userTemplateSchema = schema.get("UserTemplate")
                // The agreement link needs UserTemplate as its target, so it is skipped when that
                // class is missing; shouldReloadAgreement below does not depend on it.
                if (userTemplateSchema != null && !fileSchema.hasField("agreement")) {
                    fileSchema.addRealmObjectField(
                        "agreement",
                        userTemplateSchema
                    )
                }

                if (!fileSchema.hasField("shouldReloadAgreement")) {
                    fileSchema.addField("shouldReloadAgreement", Boolean::class.java)
                }
            }

            oldVersion++
        }

        // Version 13 step: adds rotationAngle to Picture.
        if (oldVersion == 13L) {
            val pictureSchema = schema.get("Picture")
            if (pictureSchema != null && !pictureSchema.hasField("rotationAngle")) {
                // A boxed Integer type combined with REQUIRED gives a non-null integer column.
                pictureSchema.addField(
                    "rotationAngle",
                    Int::class.javaObjectType,
                    FieldAttribute.REQUIRED
                )
            }

            oldVersion++
        }

        // Version 14 step: creates the CacheItem table with a Long primary key id and required
        // key, data and until columns, unless it already exists.
        if (oldVersion == 14L) {
            if (!schema.contains(CacheItem::class.java.simpleName)) {
                schema.createWithPrimaryKeyField(
                    CacheItem::class.java.simpleName,
                    "id",
                    Long::class.java
                )
                    .addField(
                        "key",
                        String::class.java,
                        FieldAttribute.REQUIRED
                    )
                    .addField(
                        "data",
                        String::class.java,
                        FieldAttribute.REQUIRED
                    )
                    .addField(
                        "until",
                        Long::class.java,
                        FieldAttribute.REQUIRED
                    )
            }

            oldVersion++
        }

        // Version 15 step: see migrate15to16, which swaps File's Person links for Expert and
        // Insurer links.
        if (oldVersion == 15L) {
            migrate15to16(schema, realm)

            oldVersion++
        }

        // Version 16 step: adds two nullable String fields to File. Each has its own guard, so
        // either one is added even when the other already exists.
        if (oldVersion == 16L) {
            val fileSchema = schema.get(File::class.java.simpleName)
            if (fileSchema != null && !fileSchema.hasField("initialContactDirection")) {
                fileSchema.addField("initialContactDirection", String::class.java)
            }
            if (fileSchema != null && !fileSchema.hasField("damagedAreas")) {
                fileSchema.addField("damagedAreas", String::class.java)
            }

            oldVersion++
        }

        // Steps 17 to 27 are moved into helpers; each block still calls one helper and then
        // increments, keeping the chain intact.
        if (oldVersion == 17L) {
            migrate17to18(schema)

            oldVersion++
        }

        if (oldVersion == 18L) {
            migrate18to19(schema)
            oldVersion++
        }

        if (oldVersion == 19L) {
            migrate19to20(schema)
            oldVersion++
        }

        if (oldVersion == 20L) {
            migrate20to21(schema)
            oldVersion++
        }

        if (oldVersion == 21L) {
            // Takes the realm rather than the schema because this step deletes rows instead of
            // changing the schema.
            migrate21to22(realm)
            oldVersion++
        }

        if (oldVersion == 22L) {
            migrate22to23(schema, realm)
            oldVersion++
        }

        if (oldVersion == 23L) {
            migrate23to24(schema)
            oldVersion++
        }

        if (oldVersion == 24L) {
            migrate24to25(schema)
            oldVersion++
        }

        if (oldVersion == 25L) {
            migrate25to26(schema)
            oldVersion++
        }

        if (oldVersion == 26L) {
            migrate26to27(schema)
            oldVersion++
        }

        if (oldVersion == 27L) {
            // Final step of the chain; no increment follows because no later block reads the
            // counter.
            migrate27to28(realm)
        }
    }

    /**
     * Migrates the oldVersion (15) -> newVersion(16)
     *
     * Moves the File expert/insurer links from Person objects to Expert/ Insurer objects,
     * copying the linked data into those Expert/ Insurers
     *
     * Affects class(es): File, Expert, Insurer
     */
    private fun migrate15to16(schema: RealmSchema, realm: DynamicRealm) {
        // File schema
        val fileSchema = schema.get(File::class.java.simpleName) ?: return

        // Make Expert table
        val expertSchema: RealmObjectSchema? =
            if (schema.contains(Expert::class.java.simpleName))
                // When Expert already exists it is reused as is; its fields are not checked
                // against the ones the creation branch would add.
                schema.get(Expert::class.java.simpleName)
            else
                schema.create(Expert::class.java.simpleName)
                    .addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                    .setNullable("id", true)
                    .addField("name", String::class.java)
                    .addField("email", String::class.java)
                    .addField("mobile", String::class.java)
                    .addField("tel", String::class.java)
                    .addField("language", String::class.java)
                    .addField("vatLiable", Boolean::class.java, FieldAttribute.REQUIRED)
                    .addField("businessNr", String::class.java)
        // Ends the helper before File is touched if Expert can't be obtained, leaving File's
        // Person links in place.
        expertSchema ?: return

        // Also create Insurer table
        val insurerSchema: RealmObjectSchema? =
            if (!schema.contains(Insurer::class.java.simpleName))
                // Same field layout as Expert: a nullable Int primary key id, strings for the
                // contact details and a required vatLiable.
                schema.create(Insurer::class.java.simpleName)
                    .addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                    .setNullable("id", true)
                    .addField("name", String::class.java)
                    .addField("email", String::class.java)
                    .addField("mobile", String::class.java)
                    .addField("tel", String::class.java)
                    .addField("language", String::class.java)
                    .addField("vatLiable", Boolean::class.java, FieldAttribute.REQUIRED)
                    .addField("businessNr", String::class.java)
            else
                schema.get(Insurer::class.java.simpleName)
        // Same early exit for Insurer. Note that Expert may already have been created when this
        // returns.
        insurerSchema ?: return

        // Add fields to file
        fileSchema.addRealmObjectField("tempExpert", expertSchema)
        // The new links get temporary names because File still holds expert and insurer as Person
        // links, which the transform below reads before they are removed.
        fileSchema.addRealmObjectField("tempInsurer", insurerSchema)

        // Visits every File row, reading the old Person link and pointing the temporary field at a
        // matching Expert or Insurer. Only after all rows are done are the old fields dropped and
        // the temporary ones renamed.
        fileSchema.transform { obj ->
            val expert = obj["expert"] as? DynamicRealmObject
            expert?.let {
                // Any exception during lookup, creation or copy is swallowed. That File's
                // tempExpert then stays empty, and the transform moves on to the next row.
                try {
                    // Looks the Expert up by the Person's id, so Expert objects keep the ids of
                    // the Person rows they come from.
                    var externalExpert =
                        realm.where(Expert::class.java.simpleName)
                            .equalTo("id", it.getInt("id"))
                            .findFirst()
                    // Created only when no Expert with that id exists yet. If two Files link
                    // Person id 7, the first creates Expert 7 and the second finds and reuses it.
                    if (externalExpert == null) {
                        externalExpert = realm.createObject(
                            Expert::class.java.simpleName,
                            it.getInt("id")
                        )
                    }

                    // Expert is built from the linked Person row; the value returned by copyTo on
                    // the target Expert becomes the new link.
                    val mappedExpert = Expert(it)

                    // externalExpert is non-null here, because it was either found or just
                    // created.
                    obj["tempExpert"] = mappedExpert.copyTo(externalExpert!!)
                } catch (e: Exception) {
                }
            }

            // Same find-or-create-and-copy sequence as above, for the insurer link, into Insurer
            // objects keyed by the Person id.
            val insurer = obj["insurer"] as? DynamicRealmObject
            insurer?.let {
                try {
                    var externalInsurer =
                        realm.where(Insurer::class.java.simpleName)
                            .equalTo("id", it.getInt("id"))
                            .findFirst()
                    if (externalInsurer == null) {
                        externalInsurer = realm.createObject(
                            Insurer::class.java.simpleName,
                            it.getInt("id")
                        )
                    }

                    // Insurer is built from the linked Person row; the value returned by copyTo on
                    // the target Insurer becomes the new tempInsurer link.
                    val mappedInsurer = Insurer(it)
                    obj["tempInsurer"] = mappedInsurer.copyTo(externalInsurer!!)
                } catch (e: Exception) {
                }
            }
        }
            .removeField("expert")
            .removeField("insurer")
            .renameField("tempExpert", "expert")
            .renameField("tempInsurer", "insurer")
    }

    /**
     * Migrates the oldVersion (17) -> newVersion(18)
     *
     * Affects class(es): Expert, CustomField, CustomFieldSet, CustomFieldType
     */
    private fun migrate17to18(schema: RealmSchema) {
        // informexNumber is added without a hasField guard, so this step assumes Expert does not
        // have it yet.
        schema.get(Expert::class.java.simpleName)
            ?.addField("informexNumber", String::class.java)

        // CustomFieldType
        val customFieldTypeSchema =
            schema.get(CustomFieldType.RealmColumn._TABLE)
                ?: schema.createWithPrimaryKeyField(
                    CustomFieldType.RealmColumn._TABLE,
                    "id",
                    Int::class.java
                )
                    .setNullable("id", true)
                    .addField("container", String::class.java)
                    .addField("name", String::class.java)
                    .addField("type", String::class.java)
                    .addField("minLength", Int::class.java)
                    .setNullable("minLength", true)
                    .addField("maxLength", Int::class.java)
                    .setNullable("maxLength", true)
                    .addField("exposeTo", String::class.java)
        // If CustomFieldType can be neither found nor created, the dependent classes and the File
        // link are skipped.
        customFieldTypeSchema ?: return

        // CustomField
        val customFieldSchema =
            schema.get(CustomField.RealmColumn._TABLE)
                ?: schema.createWithPrimaryKeyField(
                    CustomField.RealmColumn._TABLE,
                    "dbId",
                    Int::class.java
                )
                    .setNullable("dbId", true)
                    .addField("id", Int::class.java)
                    .setNullable("id", true)
                    .addRealmObjectField("type", customFieldTypeSchema)
                    .addField("value", String::class.java)
        // CustomField links to CustomFieldType through type. Its primary key is dbId rather than
        // id, and both are nullable Ints.
        customFieldSchema ?: return

        // CustomFieldSet
        val customFieldSetSchema =
            schema.get(CustomFieldSet.RealmColumn._TABLE)
                ?: schema.create(CustomFieldSet.RealmColumn._TABLE)
                    .addRealmListField("expertFields", customFieldSchema)
                    .addRealmListField("insurerFields", customFieldSchema)
        // CustomFieldSet has no primary key. It holds two lists of CustomField, one for expert
        // fields and one for insurer fields.
        customFieldSetSchema ?: return

        // Each File gets a single link to a CustomFieldSet; this also runs when CustomFieldSet
        // already existed.
        schema.get(File.RealmColumn._TABLE)
            ?.addRealmObjectField("customFields", customFieldSetSchema)
    }

    /**
     * Migrates the oldVersion (18) -> newVersion(19)
     *
     * Replaces Vehicle vatDuctability with the Double field vatDeductability
     *
     * Affects class(es): Vehicle
     */
    private fun migrate18to19(schema: RealmSchema) {
        // Without Vehicle nothing is done; the new field is added before the old one is read.
        val vehicleSchema = schema.get(Vehicle.RealmColumn._TABLE) ?: return
        // Copies each integer into the new nullable Double before dropping vatDuctability. For
        // example, 21 becomes 21.0, and a null leaves vatDeductability null.
        vehicleSchema
            .addField("vatDeductability", Double::class.javaObjectType)
            .transform { obj ->
                if (obj.isNull("vatDuctability")) return@transform
                // Runs only for rows where vatDuctability is not null, so getInt is never called
                // on a null value.
                obj.setDouble(
                    "vatDeductability",
                    obj.getInt("vatDuctability").toDouble()
                )
            }
            .removeField("vatDuctability")
    }

    /**
     * Migrates the oldVersion (19) -> newVersion(20)
     *
     * Adds the sentBy person link and its export flag to File
     *
     * Affects class(es): File, Person
     */
    private fun migrate19to20(schema: RealmSchema) {
        val fileSchema = schema.get(File.RealmColumn._TABLE)
        val personSchema = schema.get(Person.RealmColumn._TABLE)
        // Both classes are needed because sentBy is a link to Person; if either is missing, File
        // gets none of the three fields.
        if (fileSchema == null || personSchema == null) return

        // The fields are added without hasField guards, so this assumes File has none of them yet.
        fileSchema
            .addField("sentById", String::class.java)
            .addRealmObjectField("sentBy", personSchema)
            .addField("exportedSentByData", Boolean::class.java)
    }

    /**
     * Migrates the oldVersion (20) -> newVersion(21)
     *
     * Add vehicle type field
     *
     * Affects class(es): Vehicle
     */
    private fun migrate20to21(schema: RealmSchema) {
        // Adds a nullable String type column to Vehicle; a missing Vehicle class skips the step.
        val vehicleSchema = schema.get(Vehicle.RealmColumn._TABLE) ?: return
        vehicleSchema.addField("type", String::class.java)
    }

    /**
     * Migrates the oldVersion (21) -> newVersion(22)
     *
     * Clear Custom Fields that have no dbId.
     *
     * Affects class(es): CustomField
     */
    private fun migrate21to22(realm: DynamicRealm) {
        // Delete any custom fields where dbId is null
        realm
            .where(CustomField.RealmColumn._TABLE)
            .isNull("dbId")
            .findAll()
            .deleteAllFromRealm()
    }

    /**
     * Migrates the oldVersion (22) -> newVersion(23)
     *
     * Transform make/model database to strings from Ids
     *
     * Affects class(es): Vehicle
     */
    private fun migrate22to23(schema: RealmSchema, realm: DynamicRealm) {
        // Replaces Vehicle's make and model links and ids with plain name strings, first
        // collecting them in tempMake and tempModel.
        val vehicleSchema = schema.get(Vehicle.RealmColumn._TABLE) ?: return
        // The two transforms run in order over every Vehicle. The removals come after both,
        // because each transform still reads makeId, make, modelId or model.
        vehicleSchema
            .addField("tempMake", String::class.java)
            .addField("tempModel", String::class.java)
            .transform { obj ->
                val id = obj["makeId"] as? Long?
                var make = obj["make"] as? DynamicRealmObject?
                if (make == null) {
                    // When the make link is empty, falls back to looking up Make by makeId. For
                    // example, a row with a null make and makeId 12 resolves Make 12 and copies
                    // its name.
                    make = if (id != null)
                        realm.where(Make.RealmColumn._TABLE)
                            .equalTo("id", id)
                            .findFirst()
                    else null
                    // With neither a link nor a matching id, tempMake stays null for this row.
                    if (make == null) return@transform
                }
                // Only the name of the Make survives; the Make object itself is no longer linked
                // once make is renamed below.
                obj["tempMake"] = make["name"]
            }
            .transform { obj ->
                val id = obj["modelId"] as? Long?
                var model = obj["model"] as? DynamicRealmObject?
                if (model == null) {
                    // Same fallback for the model: the Model row is looked up by modelId when the
                    // model link is empty.
                    model = if (id != null)
                        realm.where(Model.RealmColumn._TABLE)
                            .equalTo("id", id)
                            .findFirst()
                    else null
                    // A row with no model link and no matching Model keeps a null tempModel.
                    if (model == null) return@transform
                }
                // Copies the Model name. After the renames, Vehicle.make and Vehicle.model are
                // Strings instead of links.
                obj["tempModel"] = model["name"]
            }
            .removeField("makeId")
            .removeField("modelId")
            .removeField("make")
            .removeField("model")
            .renameField("tempMake", "make")
            .renameField("tempModel", "model")
    }

    /**
     * Migrates the oldVersion (23) -> newVersion(24)
     *
     * Add Application log table
     *
     * Affects class(es): AppLog
     */
    private fun migrate23to24(schema: RealmSchema) {
        // Creates AppLog only when it is absent. The id key is a nullable Long, and level, tag and
        // message are non-null Strings.
        if (schema.get(AppLog.RealmColumn._TABLE) == null) {
            // nanoTimestamp is a primitive Long, so it is non-null; step 24 renames it to
            // timestamp.
            schema.createWithPrimaryKeyField(
                AppLog.RealmColumn._TABLE,
                "id",
                Long::class.java
            )
                .setNullable("id", true)
                .addField("nanoTimestamp", Long::class.java)
                .addField("level", String::class.java)
                .setNullable("level", false)
                .addField("tag", String::class.java)
                .setNullable("tag", false)
                .addField("message", String::class.java)
                .setNullable("message", false)
                .addField("length", Int::class.java)
        }
    }

    /**
     * Migrates the oldVersion (24) -> newVersion(25)
     *
     * Rename AppLog column to timestamp
     *
     * Affects class(es): AppLog
     */
    private fun migrate24to25(schema: RealmSchema) {
        // Only the name changes; the stored values stay the same. migrate27to28 later queries the
        // field under its new name.
        schema.get(AppLog.RealmColumn._TABLE)
            ?.renameField("nanoTimestamp", "timestamp")
    }

    /**
     * Migrates the oldVersion (25) -> newVersion(26)
     *
     * Add language table
     *
     * Affects class(es): Language
     */
    private fun migrate25to26(schema: RealmSchema) {
        // Creates Language with a boxed Integer primary key id and four non-null Strings, plus two
        // primitive, non-null Boolean flags.
        if (schema.get(Language.RealmColumn._TABLE) == null) {
            // The boxed key type lets the primary key id hold null, unlike a primitive Int key.
            schema.createWithPrimaryKeyField(
                Language.RealmColumn._TABLE,
                "id",
                Int::class.javaObjectType
            )
                .addField("name", String::class.java)
                .setNullable("name", false)
                .addField("code", String::class.java)
                .setNullable("code", false)
                .addField("countryCode", String::class.java)
                .setNullable("countryCode", false)
                .addField("locale", String::class.java)
                .setNullable("locale", false)
                .addField("isDefault", Boolean::class.java)
                .addField("isActive", Boolean::class.java)
        }
    }

    /**
     * Migrates the oldVersion (26) -> newVersion(27)
     *
     * Add damage flow type table and the File damageFlowTypeId field
     *
     * Affects class(es): DamageFlowType, File
     */
    private fun migrate26to27(schema: RealmSchema) {
        // Creates DamageFlowType when it is missing, with a boxed Integer id, localized names and
        // a colour string.
        if (schema.get(DamageFlowType.RealmColumn._TABLE) == null) {
            // A nullable Integer primary key, like the one on Language.
            schema.createWithPrimaryKeyField(
                DamageFlowType.RealmColumn._TABLE,
                "id",
                Int::class.javaObjectType
            )
                .addField("nameEn", String::class.java)
                .addField("nameNl", String::class.java)
                .addField("nameFr", String::class.java)
                .addField("nameDe", String::class.java)
                .addField("nameEs", String::class.java)
                .addField("nameIt", String::class.java)
                .addField("namePl", String::class.java)
                .addField("colour", String::class.java)
        }

        // Adds the nullable integer damageFlowTypeId to File. It is a plain id, not a link to
        // DamageFlowType, and it has no hasField guard.
        schema.get(File.RealmColumn._TABLE)
            ?.addField("damageFlowTypeId", Int::class.javaObjectType)
    }

    /**
     * Migrates the oldVersion (27) -> newVersion(28)
     *
     * Delete logs older than february 2021
     *
     * Affects class(es): AppLog
     */
    private fun migrate27to28(realm: DynamicRealm?) {
        // Nullable parameter: with no realm, no rows are deleted.
        realm ?: return

        // Calendar.getInstance uses the device's default time zone, so the cutoff in milliseconds
        // depends on where the migration runs.
        val filterCalendar = Calendar.getInstance()
        // This set call fixes year, month, day, hour, minute and second but not milliseconds,
        // which still hold the current time's value.
        filterCalendar.set(2021, Calendar.FEBRUARY, 1, 0, 0, 0)
        // Clearing milliseconds makes the cutoff an exact second instead of varying by up to 999
        // ms between runs.
        filterCalendar.set(Calendar.MILLISECOND, 0)
        // The cutoff as epoch milliseconds, the form lessThan compares against timestamp.
        val filterTimestamp = filterCalendar.timeInMillis
        // Deletes every AppLog row whose timestamp is below the cutoff; rows at or after it are
        // kept. This relies on the timestamp name set in migrate24to25.
        realm.where(AppLog::class.java.simpleName)
            .lessThan("timestamp", filterTimestamp)
            .findAll()
            .deleteAllFromRealm()
    }
}
