/*
 * Declares the realmGet$ and realmSet$ accessor pairs through which a Realm-persisted File record
 * is read and written, one pair per field. Every getter has a matching setter with the same value
 * type. The fields mix scalar values, Dates, single links to other model objects such as Person,
 * Vehicle, Expert and Insurer, and RealmList collections of pictures and photo-round steps.
 * Callers reach the stored data through these methods rather than through fields, so adding a
 * field to the record means adding both of its methods here.
 */
package io.realm;

import com.brivimex.inspector3.data.model.CustomFieldSet;
import com.brivimex.inspector3.data.model.Expert;
import com.brivimex.inspector3.data.model.Insurer;
import com.brivimex.inspector3.data.model.Person;
import com.brivimex.inspector3.data.model.PhotoRound;
import com.brivimex.inspector3.data.model.PhotoRoundAction;
import com.brivimex.inspector3.data.model.Picture;
import com.brivimex.inspector3.data.model.PictureStepAnswer;
import com.brivimex.inspector3.data.model.UserTemplate;
import com.brivimex.inspector3.data.model.Vehicle;

import java.util.Date;

public interface com_brivimex_inspector3_data_model_FileRealmProxyInterface {
    /**
     * RealmList is Realm's ordered collection for to-many links, and here it holds
     * PhotoRoundAction records. The answers to those steps sit in a separate pictureStepsAnswer
     * list, and nothing in this interface keeps the two lists aligned.
     */
    public RealmList<PhotoRoundAction> realmGet$pictureSteps();
    public void realmSet$pictureSteps(RealmList<PhotoRoundAction> value);
    /**
     * driverId, ownerId, vehicleId and sentById are plain String identifiers. The same roles also
     * have linked Person or Vehicle accessors further down, and this interface does nothing to
     * keep an id and its linked object consistent.
     */
    public String realmGet$driverId();
    public void realmSet$driverId(String value);
    public String realmGet$ownerId();
    public void realmSet$ownerId(String value);
    public String realmGet$vehicleId();
    public void realmSet$vehicleId(String value);
    public String realmGet$sentById();
    public void realmSet$sentById(String value);
    /**
     * Date is a reference type, so both appointment dates and the incident date may be passed and
     * returned as null.
     */
    public Date realmGet$dateAppointmentQuote();
    public void realmSet$dateAppointmentQuote(Date value);
    public Insurer realmGet$insurer();
    public void realmSet$insurer(Insurer value);
    public String realmGet$remarks();
    public void realmSet$remarks(String value);
    public Date realmGet$incidentDate();
    public void realmSet$incidentDate(Date value);
    public Person realmGet$owner();
    public void realmSet$owner(Person value);
    public Vehicle realmGet$vehicle();
    public void realmSet$vehicle(Vehicle value);
    /**
     * The export flags are primitive boolean, so unlike the Integer fields they can never be null
     * and always read as true or false.
     */
    public boolean realmGet$exportedOwnerData();
    public void realmSet$exportedOwnerData(boolean value);
    public boolean realmGet$exportedExpertData();
    public void realmSet$exportedExpertData(boolean value);
    public boolean realmGet$exportedInsurerData();
    public void realmSet$exportedInsurerData(boolean value);
    public boolean realmGet$exportedSentByData();
    public void realmSet$exportedSentByData(boolean value);
    public boolean realmGet$exportedDriverData();
    public void realmSet$exportedDriverData(boolean value);
    public boolean realmGet$exportedFileData();
    public void realmSet$exportedFileData(boolean value);
    public Expert realmGet$expert();
    public void realmSet$expert(Expert value);
    /**
     * id and the other numeric fields use boxed Integer, so null is a legal value. Assigning a
     * null result straight to an int, as in int x = realmGet$id(), throws a NullPointerException.
     */
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public Integer realmGet$assignmentId();
    public void realmSet$assignmentId(Integer value);
    public Person realmGet$sentBy();
    public void realmSet$sentBy(Person value);
    public Person realmGet$driver();
    public void realmSet$driver(Person value);
    public String realmGet$damagedAreas();
    public void realmSet$damagedAreas(String value);
    public String realmGet$damage();
    public void realmSet$damage(String value);
    /**
     * mileage is typed String rather than a number, so any parsing or range checking is left to
     * the caller.
     */
    public String realmGet$mileage();
    public void realmSet$mileage(String value);
    public String realmGet$repairDesc();
    public void realmSet$repairDesc(String value);
    public Date realmGet$dateAppointment();
    public void realmSet$dateAppointment(Date value);
    public CustomFieldSet realmGet$customFields();
    public void realmSet$customFields(CustomFieldSet value);
    public String realmGet$insurerId();
    public void realmSet$insurerId(String value);
    public String realmGet$expertId();
    public void realmSet$expertId(String value);
    /**
     * isExporting, exported, export, failedToExport and partlyExported are independent booleans.
     * No rule here stops a combination such as exported and failedToExport both being true.
     */
    public boolean realmGet$isExporting();
    public void realmSet$isExporting(boolean value);
    public Integer realmGet$personnelId();
    public void realmSet$personnelId(Integer value);
    public Integer realmGet$repairCreatorId();
    public void realmSet$repairCreatorId(Integer value);
    public Integer realmGet$blockNr();
    public void realmSet$blockNr(Integer value);
    public Integer realmGet$damageFlowTypeId();
    public void realmSet$damageFlowTypeId(Integer value);
    public RealmList<Picture> realmGet$generalPictures();
    public void realmSet$generalPictures(RealmList<Picture> value);
    public boolean realmGet$hasDamages();
    public void realmSet$hasDamages(boolean value);
    public RealmList<PictureStepAnswer> realmGet$pictureStepsAnswer();
    public void realmSet$pictureStepsAnswer(RealmList<PictureStepAnswer> value);
    public String realmGet$initialContactDirection();
    public void realmSet$initialContactDirection(String value);
    public boolean realmGet$inspectionStarted();
    public void realmSet$inspectionStarted(boolean value);
    public boolean realmGet$exported();
    public void realmSet$exported(boolean value);
    public boolean realmGet$export();
    public void realmSet$export(boolean value);
    public Integer realmGet$checkListId();
    public void realmSet$checkListId(Integer value);
    public Integer realmGet$orderNr();
    public void realmSet$orderNr(Integer value);
    public Integer realmGet$locationId();
    public void realmSet$locationId(Integer value);
    public UserTemplate realmGet$agreement();
    public void realmSet$agreement(UserTemplate value);
    public boolean realmGet$shouldReloadAgreement();
    public void realmSet$shouldReloadAgreement(boolean value);
    /**
     * photoRound is a single link, while pictureSteps and generalPictures are lists. Setting one
     * does not change the others.
     */
    public PhotoRound realmGet$photoRound();
    public void realmSet$photoRound(PhotoRound value);
    public boolean realmGet$expertiseSignatureDriver();
    public void realmSet$expertiseSignatureDriver(boolean value);
    public boolean realmGet$expertiseSignatureEmployee();
    public void realmSet$expertiseSignatureEmployee(boolean value);
    public boolean realmGet$failedToExport();
    public void realmSet$failedToExport(boolean value);
    public boolean realmGet$priceListError();
    public void realmSet$priceListError(boolean value);
    public boolean realmGet$partlyExported();
    public void realmSet$partlyExported(boolean value);
}
