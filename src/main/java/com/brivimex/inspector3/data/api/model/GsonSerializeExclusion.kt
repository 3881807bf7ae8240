/*
 * Decides which fields Gson leaves out when this strategy is applied. No class is skipped
 * outright; instead each field is tested against a fixed list of declared-type and name pairs, and
 * a few types are dropped under any name. Most checks ignore the declaring class, so a rule hits a
 * matching field in every model Gson walks with this strategy.
 */
package com.brivimex.inspector3.data.api.model

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.brivimex.inspector3.data.model.Communication
import com.brivimex.inspector3.data.model.DamageDetails
import com.brivimex.inspector3.data.model.Person
import com.brivimex.inspector3.data.model.PhotoRound
import com.brivimex.inspector3.data.model.Point
import com.brivimex.inspector3.data.model.UserTemplate
import com.brivimex.inspector3.data.model.Vehicle
import com.brivimex.inspector3.data.model.Zone
import io.realm.RealmList
import java.text.SimpleDateFormat

/**
 * Strategy to exclude fields and class which you don't want the GSON to serialize
 */
class GsonSerializeExclusion : ExclusionStrategy {
    /**
     * Returns false for every class, so skipping happens only field by field in shouldSkipField.
     */
    override fun shouldSkipClass(c: Class<*>?): Boolean {
        return false
    }

    /**
     * Both the declared type and the name must match for a field to be skipped, so a field named
     * isSelected but typed String is still handled. The last rule also checks declaringClass: an
     * Int? personnelId survives only on Communication and is dropped on any other class.
     */
    override fun shouldSkipField(f: FieldAttributes): Boolean {
        // Kotlin's Boolean::class.java is the primitive boolean, so the Boolean rules hit only
        // non-null Boolean properties; a Boolean? field with the same name is kept.
        // Float::class.javaObjectType and Integer::class.javaObjectType are the boxed types, so x,
        // y, xSend, ySend and assignmentId match only when declared Float? or Int?. Any
        // SimpleDateFormat or PhotoRound field is skipped whatever its name. Any boxed Long whose
        // name ends in Raw is skipped: dateRaw typed Long? is dropped, but a non-null Long dateRaw
        // is not.
        return (f.declaredClass == Boolean::class.java && f.name == "isSelected") ||
                (f.declaredClass == RealmList::class.java && f.name == "pictureStepsAnswer") ||
                (f.declaredClass == RealmList::class.java && f.name == "pictureSteps") ||
                (f.declaredClass == RealmList::class.java && f.name == "instructionTypeInstructions") ||
                (f.declaredClass == RealmList::class.java && f.name == "pictures") ||
                (f.declaredClass == RealmList::class.java && f.name == "generalPictures") ||
                (f.declaredClass == Boolean::class.java && f.name == "export") ||
                (f.declaredClass == Boolean::class.java && f.name == "priceListError") ||
                (f.declaredClass == Boolean::class.java && f.name == "exported") ||
                (f.declaredClass == Boolean::class.java && f.name == "isExporting") ||
                (f.declaredClass == Boolean::class.java && f.name == "failedToExport") ||
                (f.declaredClass == Boolean::class.java && f.name == "exportedFileData") ||
                (f.declaredClass == Boolean::class.java && f.name == "exportedMakeData") ||
                (f.declaredClass == Boolean::class.java && f.name == "exportedModelData") ||
                (f.declaredClass == Boolean::class.java && f.name == "exportedOwnerData") ||
                (f.declaredClass == Boolean::class.java && f.name == "exportedInsurerData") ||
                (f.declaredClass == Boolean::class.java && f.name == "exportedExpertData") ||
                (f.declaredClass == Boolean::class.java && f.name == "exportedDriverData") ||
                (f.declaredClass == Boolean::class.java && f.name == "exportedSentByData") ||
                (f.declaredClass == Boolean::class.java && f.name == "partlyExported") ||
                (f.declaredClass == Boolean::class.java && f.name == "inspectionStarted") ||
                (f.declaredClass == Vehicle::class.java && f.name == "vehicle") ||
                (f.declaredClass == Person::class.java && (f.name == "owner" || f.name == "driver")) ||
                f.declaredClass == SimpleDateFormat::class.java ||
                (f.declaredClass == String::class.java && f.name == "context") ||
                (f.declaredClass == String::class.java && f.name == "position") ||
                f.declaredClass == PhotoRound::class.java ||
                (f.declaredClass == Float::class.javaObjectType && f.name == "xSend") ||
                (f.declaredClass == Float::class.javaObjectType && f.name == "ySend") ||
                (f.declaredClass == Float::class.javaObjectType && f.name == "y") ||
                (f.declaredClass == Float::class.javaObjectType && f.name == "x") ||
                (f.declaredClass == Point::class.java && f.name == "exportedPoint") ||
                (f.declaredClass == Integer::class.javaObjectType && f.name == "assignmentId") ||
                (f.declaredClass == DamageDetails::class.java && f.name == "damageDetail") ||
                (f.declaredClass == Zone::class.java && f.name == "selectedZone") ||
                (f.declaredClass == Boolean::class.java && f.name == "expertiseSignatureEmployee") ||
                (f.declaredClass == Boolean::class.java && f.name == "expertiseSignatureDriver") ||
                (f.declaredClass == Boolean::class.java && f.name == "freePart") ||
                (f.declaredClass == Boolean::class.java && f.name == "hasDamages") ||
                (f.declaredClass == Boolean::class.java && f.name == "shouldReloadAgreement") ||
                (f.declaredClass == java.lang.Long::class.java && f.name.endsWith("Raw")) ||
                (f.declaredClass == UserTemplate::class.java && f.name == "agreement") ||
                // personnelId is kept only on Communication
                (f.declaringClass != Communication::class.java && f.declaredClass == Integer::class.javaObjectType && f.name == "personnelId")
    }
}
