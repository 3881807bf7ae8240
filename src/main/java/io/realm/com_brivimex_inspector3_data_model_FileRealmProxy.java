/*
 * Maps File objects onto the rows of a Realm table, one column for each of the 53 persisted
 * properties, and copies object graphs into and out of that table. Each accessor first checks that
 * the owning Realm is usable, then reads or writes the row through column indexes held in
 * FileColumnInfo. copyOrUpdate picks between copy and update by primary key. A shared cache
 * records each object before its links are written, so cycles resolve, and linked objects are
 * handed to their own proxies. insertOrUpdate writes straight to the native table, and
 * createDetachedCopy builds unmanaged copies down to a depth limit.
 */
package io.realm;

import com.brivimex.inspector3.data.model.CustomFieldSet;
import com.brivimex.inspector3.data.model.Expert;
import com.brivimex.inspector3.data.model.File;
import com.brivimex.inspector3.data.model.Insurer;
import com.brivimex.inspector3.data.model.Person;
import com.brivimex.inspector3.data.model.PhotoRound;
import com.brivimex.inspector3.data.model.PhotoRoundAction;
import com.brivimex.inspector3.data.model.Picture;
import com.brivimex.inspector3.data.model.PictureStepAnswer;
import com.brivimex.inspector3.data.model.UserTemplate;
import com.brivimex.inspector3.data.model.Vehicle;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Managed form of File. Every realmGet$ and realmSet$ override here reads or writes the table row
 * held in proxyState instead of the base class's own state. In this class, instances are built
 * only in newProxyInstance and copyOrUpdate, and both prepare the per-thread object context before
 * calling the constructor.
 */
@SuppressWarnings("all")
public class com_brivimex_inspector3_data_model_FileRealmProxy extends File
    implements RealmObjectProxy {

    /**
     * Fills columnInfo and proxyState from the per-thread object context, once per instance. The
     * constructor body calls proxyState.setConstructionFinished(), so this must run before that
     * body does. Neither field has an initializer, so a value assigned here during the superclass
     * constructor survives into the constructor body.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call returns here, so a proxy already bound to a row is never rebound to
        // whatever the thread context holds later.
        if (this.proxyState != null) {
            return;
        }

        // The context holds the Realm, row, column info and flags that newProxyInstance or
        // copyOrUpdate set just before calling new. Both clear it right after construction, so its
        // values only mean something during that construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast needs the context to carry File's column info. newProxyInstance takes it from
        // the Realm schema for File.class, and copyOrUpdate passes its own FileColumnInfo
        // argument.
        this.columnInfo = (FileColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<File>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Both creators in this class set this flag to false, so values that setters receive while
        // the object is under construction are dropped instead of written to the row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names in this list make the under-construction link and list setters skip those fields;
        // both creators in this class pass an empty list.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo. It
     * describes the table layout File expects; FileColumnInfo later resolves that layout by name
     * into column indexes.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    @SuppressWarnings("all")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 53 is the number of persisted properties added below and 0 the number of computed ones.
        // The 53 break down as 9 object links, 3 lists, 17 booleans, 9 integers, 12 strings and 3
        // dates. The count must agree with the 53 index fields in FileColumnInfo and its super(53)
        // call, so adding a property means changing all three places.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("File", 53, 0);
        // id is the primary key and is indexed but not required, so a null id is a legal key.
        // copyOrUpdate and insertOrUpdate therefore look up a null id with a find-first-null
        // search instead of a number match.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, Property.PRIMARY_KEY, Property.INDEXED, !Property.REQUIRED);
        // Integer properties that are not required map to nullable Integer accessors. Each of
        // their getters tests isNull before reading, so an empty cell comes back as null instead
        // of a number.
        builder.addPersistedProperty("assignmentId", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("locationId", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // Object links take no required flag, and an empty link reads back as null through
        // isNullLink in the matching getter. owner, driver and sentBy all target the Person table.
        builder.addPersistedLinkProperty("owner", RealmFieldType.OBJECT, "Person");
        builder.addPersistedLinkProperty("driver", RealmFieldType.OBJECT, "Person");
        builder.addPersistedLinkProperty("insurer", RealmFieldType.OBJECT, "Insurer");
        builder.addPersistedLinkProperty("expert", RealmFieldType.OBJECT, "Expert");
        // String columns are declared nullable. Their getters return getString directly, without
        // the separate isNull test the integer and date getters use.
        builder.addPersistedProperty("ownerId", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("repairCreatorId", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("driverId", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("expertId", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("insurerId", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("blockNr", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("orderNr", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("checkListId", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedLinkProperty("vehicle", RealmFieldType.OBJECT, "Vehicle");
        builder.addPersistedProperty("vehicleId", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("damage", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("repairDesc", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("mileage", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // DATE columns back java.util.Date accessors. Like the integer columns they are nullable,
        // and their getters check isNull before calling getDate.
        builder.addPersistedProperty("incidentDate", RealmFieldType.DATE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("dateAppointment", RealmFieldType.DATE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("dateAppointmentQuote", RealmFieldType.DATE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("personnelId", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("remarks", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("initialContactDirection", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("damagedAreas", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedLinkProperty("customFields", RealmFieldType.OBJECT, "CustomFieldSet");
        builder.addPersistedProperty("sentById", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedLinkProperty("sentBy", RealmFieldType.OBJECT, "Person");
        builder.addPersistedProperty("damageFlowTypeId", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedLinkProperty("agreement", RealmFieldType.OBJECT, "UserTemplate");
        // The three LIST properties hold ordered links to PhotoRoundAction, PictureStepAnswer and
        // Picture rows. Their accessors work through OsList rather than through a single link
        // cell.
        builder.addPersistedLinkProperty("pictureSteps", RealmFieldType.LIST, "PhotoRoundAction");
        builder.addPersistedLinkProperty("pictureStepsAnswer", RealmFieldType.LIST, "PictureStepAnswer");
        builder.addPersistedLinkProperty("generalPictures", RealmFieldType.LIST, "Picture");
        // From here on, the BOOLEAN columns are required, matching primitive boolean accessors
        // that have no null branch anywhere in this class. Seventeen such columns are declared,
        // with the photoRound link placed among them.
        builder.addPersistedProperty("export", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("priceListError", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("exported", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("isExporting", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("failedToExport", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("exportedFileData", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("exportedOwnerData", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("exportedDriverData", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("exportedSentByData", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("exportedExpertData", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("exportedInsurerData", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("partlyExported", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("inspectionStarted", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        // photoRound sits between boolean columns. Accessors locate every column through
        // FileColumnInfo by name, so a property's position in this builder does not change how it
        // is found.
        builder.addPersistedLinkProperty("photoRound", RealmFieldType.OBJECT, "PhotoRound");
        builder.addPersistedProperty("expertiseSignatureDriver", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("expertiseSignatureEmployee", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("hasDamages", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("shouldReloadAgreement", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        return builder.build();
    }

    /**
     * Column indexes for this object's table, taken from the context in realm$injectObjectContext;
     * every accessor hands one of its fields to the row.
     */
    private FileColumnInfo columnInfo;
    /**
     * Holds the Realm, the row and the construction flags. It is null until
     * realm$injectObjectContext runs, and no accessor checks it for null.
     */
    private ProxyState<File> proxyState;
    /**
     * Cached wrapper for the pictureSteps link list. realmGet$pictureSteps creates it on the first
     * read and returns the same instance on every later read.
     */
    private RealmList<PhotoRoundAction> pictureStepsRealmList;
    /**
     * Cached wrapper for pictureStepsAnswer, filled lazily by its getter in the same way as the
     * pictureSteps cache.
     */
    private RealmList<PictureStepAnswer> pictureStepsAnswerRealmList;
    /**
     * Cached wrapper for generalPictures, created on first access; toString also reaches it
     * through the getter.
     */
    private RealmList<Picture> generalPicturesRealmList;

    /**
     * Marks construction finished, after which the setters write through to the row instead of
     * taking their under-construction branch. It relies on proxyState having been set already, and
     * throws NullPointerException if it was not.
     */
    com_brivimex_inspector3_data_model_FileRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Returns the primary key, or null when the key cell is null. checkIfValid comes first, so a
     * closed Realm or a call from the wrong thread fails before the row is read.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idIndex)) {
            return null;
        }
        // The row stores a long, but every write path in this class stores an int, so narrowing to
        // int returns the number that was written. For example, 42 stored as 42L reads back as 42.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * The primary key cannot be changed through this setter. During construction the value is
     * ignored, and afterwards every call throws RealmException, even when the new value equals the
     * current one. The key reaches the row only through the builder in copy or update, or through
     * a row created with that key in insertOrUpdate.
     */
    public void realmSet$id(Integer value) {
        // Ignoring the value here lets the superclass constructor assign an id field without
        // failing while the proxy is still being built on an existing row.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is the primary key
        proxyState.getRealm$realm().checkIfValid();
        // The validity check runs before the throw, so a closed Realm reports that problem rather
        // than the primary-key message.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Reads assignmentId. The isNull test comes first, so an empty cell comes back as null instead
     * of a number.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$assignmentId() {
        proxyState.getRealm$realm().checkIfValid();
        // The null test and the read below both go through the same Row object held in proxyState.
        if (proxyState.getRow$realm().isNull(columnInfo.assignmentIdIndex)) {
            return null;
        }
        // The long read from the row is narrowed to int, matching the int values every setter here
        // stores.
        return (int) proxyState.getRow$realm().getLong(columnInfo.assignmentIdIndex);
    }

    /**
     * Writes a nullable int through one of two paths. While the proxy is under construction, the
     * write goes through the table with explicit column and row indexes, and only if the context
     * accepts default values. After construction, it goes through the Row after a validity check.
     * On both paths a null value clears the cell instead of calling setLong.
     */
    public void realmSet$assignmentId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // Both creators in this class build proxies with default values turned off, so on
            // those paths this returns and the cell keeps what the builder or table already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Null is handled before setLong because the value is unboxed there, and unboxing null
            // would throw.
            if (value == null) {
                row.getTable().setNull(columnInfo.assignmentIdIndex, row.getIndex(), true);
                return;
            }
            // The final true argument appears only on this construction path; the
            // post-construction path below writes through Row without it.
            row.getTable().setLong(columnInfo.assignmentIdIndex, row.getIndex(), value, true);
            return;
        }

        // After construction, checkIfValid comes before the write, so a closed Realm or a foreign
        // thread fails with IllegalStateException rather than touching the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.assignmentIdIndex);
            return;
        }
        // The (int) cast only unboxes the Integer. The int is then widened to the long that
        // setLong takes, so 7 is stored as 7L.
        proxyState.getRow$realm().setLong(columnInfo.assignmentIdIndex, (int) value);
    }

    /**
     * Same null-aware read as realmGet$assignmentId, applied to the locationId column.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$locationId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.locationIdIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.locationIdIndex);
    }

    /**
     * Follows the two-path write of realmSet$assignmentId for locationId; null clears the cell on
     * both paths.
     */
    public void realmSet$locationId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.locationIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.locationIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.locationIdIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.locationIdIndex, (int) value);
    }

    /**
     * Returns the Person linked in the owner column, or null when the link is empty. No proxy is
     * cached in a field for links, so each call asks the Realm for an object on the linked row.
     */
    public Person realmGet$owner() {
        proxyState.getRealm$realm().checkIfValid();
        // isNullLink tests the link cell itself; an empty link has no row index for getLink to
        // return.
        if (proxyState.getRow$realm().isNullLink(columnInfo.ownerIndex)) {
            return null;
        }
        // getLink yields the target row's index, which realm.get turns into a Person object. The
        // false and the empty list mean that object accepts no default values and excludes no
        // fields.
        return proxyState.getRealm$realm().get(Person.class, proxyState.getRow$realm().getLink(columnInfo.ownerIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the owner link. Under construction it honours the default-value flag and the
     * excluded-field list, copies an unmanaged Person into the Realm first, and writes through the
     * table. After construction nothing copies the value, so an unmanaged Person is rejected by
     * checkValidObject.
     */
    public void realmSet$owner(Person value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // An excluded owner is left untouched; exclusion applies only on this construction
            // path.
            if (proxyState.getExcludeFields$realm().contains("owner")) {
                return;
            }
            // copyToRealm is a Realm method, hence the cast. The managed copy replaces value, so
            // the link written below points at a real row.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // nullifyLink empties the link cell only; the Person row it pointed to stays in
                // its table.
                row.nullifyLink(columnInfo.ownerIndex);
                return;
            }
            // checkValidObject vets the target before its row index is read; an object that is not
            // a valid managed object of this Realm is rejected.
            proxyState.checkValidObject(value);
            // The link stores only the target's row index, read from the target proxy's own row.
            row.getTable().setLink(columnInfo.ownerIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        // Post-construction path: no default-value or exclusion checks apply here, only the Realm
        // validity check.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.ownerIndex);
            return;
        }
        proxyState.checkValidObject(value);
        // Writes the link through this proxy's row; the Person must already live in this Realm, as
        // checked just above.
        proxyState.getRow$realm().setLink(columnInfo.ownerIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Like owner, driver links to the Person table, so owner and driver may point at the same
     * Person row; nothing in this class prevents or requires that.
     */
    public Person realmGet$driver() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.driverIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Person.class, proxyState.getRow$realm().getLink(columnInfo.driverIndex), false, Collections.<String>emptyList());
    }

    /**
     * Applies the same construction and post-construction rules as realmSet$owner to the driver
     * column, under the excluded-field name driver.
     */
    public void realmSet$driver(Person value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("driver")) {
                return;
            }
            // While the proxy is under construction, an unmanaged driver is written into the Realm
            // here, so assigning a new Person during construction adds a Person row.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.driverIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.driverIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.driverIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.driverIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Returns the linked Insurer, or null when the insurer cell holds no link.
     */
    public Insurer realmGet$insurer() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.insurerIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Insurer.class, proxyState.getRow$realm().getLink(columnInfo.insurerIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets the insurer link by the same two-path rules as the Person links. An unmanaged Insurer
     * is copied into the Realm only while the proxy is under construction.
     */
    public void realmSet$insurer(Insurer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("insurer")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.insurerIndex);
                return;
            }
            // Validation happens after any copyToRealm, so a freshly copied Insurer passes this
            // check.
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.insurerIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.insurerIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.insurerIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Returns the linked Expert, or null when the expert cell holds no link; a new object is
     * requested from the Realm on each call.
     */
    public Expert realmGet$expert() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.expertIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Expert.class, proxyState.getRow$realm().getLink(columnInfo.expertIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the expert link. Exclusion is checked by the name expert, and unmanaged
     * values are copied only during construction.
     */
    public void realmSet$expert(Expert value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("expert")) {
                return;
            }
            // A null expert skips the copy and reaches the nullifyLink branch below.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.expertIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.expertIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.expertIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.expertIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Returns the ownerId text as stored. Nothing in this class derives it from the owner link or
     * changes it when that link changes.
     */
    public String realmGet$ownerId() {
        proxyState.getRealm$realm().checkIfValid();
        // getString gives back null for an empty cell, so no isNull check precedes it.
        return proxyState.getRow$realm().getString(columnInfo.ownerIdIndex);
    }

    /**
     * Writes the nullable ownerId string by the same construction and validity rules as the
     * integer setters, with setString in place of setLong.
     */
    public void realmSet$ownerId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // On the construction path, null goes through the table's setNull with explicit
                // row and column indexes.
                row.getTable().setNull(columnInfo.ownerIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.ownerIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // After construction, null clears the cell through the Row instead of storing any
            // text.
            proxyState.getRow$realm().setNull(columnInfo.ownerIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.ownerIdIndex, value);
    }

    /**
     * Returns repairCreatorId, or null for an empty cell, with the stored long narrowed to int.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$repairCreatorId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.repairCreatorIdIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.repairCreatorIdIndex);
    }

    /**
     * Two-path nullable int write for repairCreatorId; null clears the cell and any other value is
     * stored as a long.
     */
    public void realmSet$repairCreatorId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.repairCreatorIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.repairCreatorIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.repairCreatorIdIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.repairCreatorIdIndex, (int) value);
    }

    /**
     * Returns driverId as stored. It is independent of the driver link, and no code here keeps the
     * two in step.
     */
    public String realmGet$driverId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.driverIdIndex);
    }

    /**
     * Writes driverId, or clears it for null, by the construction and validity rules shared by
     * every string setter here.
     */
    public void realmSet$driverId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.driverIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.driverIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.driverIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.driverIdIndex, value);
    }

    /**
     * Returns the expertId string; a null cell reads back as null.
     */
    public String realmGet$expertId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.expertIdIndex);
    }

    /**
     * Writes expertId; during construction the write is dropped unless the context accepts default
     * values.
     */
    public void realmSet$expertId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.expertIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.expertIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.expertIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.expertIdIndex, value);
    }

    /**
     * Returns the insurerId string exactly as last written.
     */
    public String realmGet$insurerId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.insurerIdIndex);
    }

    /**
     * Writes insurerId or clears it for null; past construction the Realm must be valid or the
     * call fails before writing.
     */
    public void realmSet$insurerId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.insurerIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.insurerIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.insurerIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.insurerIdIndex, value);
    }

    /**
     * Returns blockNr as an Integer, or null when the cell is empty.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$blockNr() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.blockNrIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.blockNrIndex);
    }

    /**
     * Stores blockNr as a long on either path; null clears it.
     */
    public void realmSet$blockNr(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.blockNrIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.blockNrIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.blockNrIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.blockNrIndex, (int) value);
    }

    /**
     * Returns orderNr, or null when the cell is empty.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$orderNr() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.orderNrIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.orderNrIndex);
    }

    /**
     * Writes orderNr; the (int) cast on the last line unboxes before widening to the long the row
     * stores.
     */
    public void realmSet$orderNr(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.orderNrIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.orderNrIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.orderNrIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.orderNrIndex, (int) value);
    }

    /**
     * Returns checkListId, or null for an empty cell.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$checkListId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.checkListIdIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.checkListIdIndex);
    }

    /**
     * Writes checkListId under the same rules as the other nullable integer setters.
     */
    public void realmSet$checkListId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.checkListIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.checkListIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.checkListIdIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.checkListIdIndex, (int) value);
    }

    /**
     * Returns the linked Vehicle or null. vehicleId is a separate string column that is read and
     * written independently of this link.
     */
    public Vehicle realmGet$vehicle() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.vehicleIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Vehicle.class, proxyState.getRow$realm().getLink(columnInfo.vehicleIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the vehicle link. During construction an unmanaged Vehicle is copied into the
     * Realm unless the field is excluded; afterwards it must already be managed.
     */
    public void realmSet$vehicle(Vehicle value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("vehicle")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.vehicleIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.vehicleIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.vehicleIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.vehicleIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Returns vehicleId as stored, or null.
     */
    public String realmGet$vehicleId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.vehicleIdIndex);
    }

    /**
     * Writes vehicleId; setting the vehicle link does not touch this column, and writing here does
     * not touch the link.
     */
    public void realmSet$vehicleId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.vehicleIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.vehicleIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.vehicleIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.vehicleIdIndex, value);
    }

    /**
     * Returns the damage text, or null when nothing is stored.
     */
    public String realmGet$damage() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.damageIndex);
    }

    /**
     * Writes the damage string on the construction or post-construction path; null clears the
     * cell.
     */
    public void realmSet$damage(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.damageIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.damageIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.damageIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.damageIndex, value);
    }

    /**
     * Returns repairDesc as stored.
     */
    public String realmGet$repairDesc() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.repairDescIndex);
    }

    public void realmSet$repairDesc(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.repairDescIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.repairDescIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.repairDescIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.repairDescIndex, value);
    }

    /**
     * mileage is stored as a STRING, so this accessor enforces no numeric range or format;
     * whatever text was set reads back unchanged.
     */
    public String realmGet$mileage() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.mileageIndex);
    }

    /**
     * Writes mileage as text. A value such as "12000" is stored as those characters, not as a
     * number.
     */
    public void realmSet$mileage(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mileageIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.mileageIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mileageIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mileageIndex, value);
    }

    /**
     * Returns incidentDate as a Date, or null for an empty cell.
     */
    public Date realmGet$incidentDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.incidentDateIndex)) {
            return null;
        }
        // getDate already returns a Date; the cast does not change the value.
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.incidentDateIndex);
    }

    /**
     * Writes incidentDate with setDate, through the table during construction and through the row
     * afterwards; null clears the cell on both paths.
     */
    public void realmSet$incidentDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.incidentDateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.incidentDateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.incidentDateIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.incidentDateIndex, value);
    }

    /**
     * Returns dateAppointment, or null when no date is stored.
     */
    public Date realmGet$dateAppointment() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateAppointmentIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateAppointmentIndex);
    }

    /**
     * Writes dateAppointment by the same two-path date rules as realmSet$incidentDate.
     */
    public void realmSet$dateAppointment(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateAppointmentIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.dateAppointmentIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateAppointmentIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.dateAppointmentIndex, value);
    }

    /**
     * Returns dateAppointmentQuote, or null when empty.
     */
    public Date realmGet$dateAppointmentQuote() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateAppointmentQuoteIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateAppointmentQuoteIndex);
    }

    /**
     * Writes dateAppointmentQuote; null clears it, and any Date is stored through setDate.
     */
    public void realmSet$dateAppointmentQuote(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateAppointmentQuoteIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.dateAppointmentQuoteIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateAppointmentQuoteIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.dateAppointmentQuoteIndex, value);
    }

    /**
     * Returns personnelId, or null for an empty cell.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$personnelId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.personnelIdIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.personnelIdIndex);
    }

    /**
     * Writes personnelId as a nullable int under the shared integer-setter rules.
     */
    public void realmSet$personnelId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.personnelIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.personnelIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.personnelIdIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.personnelIdIndex, (int) value);
    }

    /**
     * Returns remarks text as stored.
     */
    public String realmGet$remarks() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.remarksIndex);
    }

    /**
     * Writes remarks; during construction the value is dropped unless default values are accepted.
     */
    public void realmSet$remarks(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.remarksIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.remarksIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.remarksIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.remarksIndex, value);
    }

    /**
     * Returns initialContactDirection as stored text; the accessor places no limit on which values
     * it holds.
     */
    public String realmGet$initialContactDirection() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.initialContactDirectionIndex);
    }

    /**
     * Writes initialContactDirection; any string, or null, is accepted and stored unchanged.
     */
    public void realmSet$initialContactDirection(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.initialContactDirectionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.initialContactDirectionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.initialContactDirectionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.initialContactDirectionIndex, value);
    }

    /**
     * Returns damagedAreas as a single string; this accessor does not split or parse it.
     */
    public String realmGet$damagedAreas() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.damagedAreasIndex);
    }

    /**
     * Writes damagedAreas as one text value, clearing the cell for null.
     */
    public void realmSet$damagedAreas(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.damagedAreasIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.damagedAreasIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.damagedAreasIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.damagedAreasIndex, value);
    }

    /**
     * Returns the linked CustomFieldSet, or null when no set is linked.
     */
    public CustomFieldSet realmGet$customFields() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.customFieldsIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(CustomFieldSet.class, proxyState.getRow$realm().getLink(columnInfo.customFieldsIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the customFields link by the same rules as the other single links, with
     * customFields as the exclusion name.
     */
    public void realmSet$customFields(CustomFieldSet value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("customFields")) {
                return;
            }
            // Only during construction is an unmanaged CustomFieldSet turned into a managed one;
            // on the later path it would fail validation instead.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.customFieldsIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.customFieldsIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.customFieldsIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.customFieldsIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Returns sentById text; it is not kept in step with the sentBy link.
     */
    public String realmGet$sentById() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sentByIdIndex);
    }

    /**
     * Writes sentById or clears it for null.
     */
    public void realmSet$sentById(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sentByIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.sentByIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sentByIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sentByIdIndex, value);
    }

    /**
     * Returns the Person in the sentBy column, the third link into the Person table besides owner
     * and driver.
     */
    public Person realmGet$sentBy() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.sentByIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Person.class, proxyState.getRow$realm().getLink(columnInfo.sentByIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears sentBy by the rules of realmSet$owner; exclusion uses the name sentBy.
     */
    public void realmSet$sentBy(Person value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("sentBy")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.sentByIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.sentByIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.sentByIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.sentByIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Returns damageFlowTypeId, or null when empty.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$damageFlowTypeId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.damageFlowTypeIdIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.damageFlowTypeIdIndex);
    }

    /**
     * Writes damageFlowTypeId as a nullable int on either path.
     */
    public void realmSet$damageFlowTypeId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.damageFlowTypeIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.damageFlowTypeIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.damageFlowTypeIdIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.damageFlowTypeIdIndex, (int) value);
    }

    /**
     * Returns the linked UserTemplate stored under agreement, or null.
     */
    public UserTemplate realmGet$agreement() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.agreementIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(UserTemplate.class, proxyState.getRow$realm().getLink(columnInfo.agreementIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the agreement link. Under construction an unmanaged UserTemplate is copied
     * into the Realm unless agreement is excluded.
     */
    public void realmSet$agreement(UserTemplate value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("agreement")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.agreementIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.agreementIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.agreementIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.agreementIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Returns a live RealmList over the pictureSteps link list rather than a snapshot. The wrapper
     * is created on the first call and cached in pictureStepsRealmList, so later calls return the
     * same instance.
     */
    public RealmList<PhotoRoundAction> realmGet$pictureSteps() {
        // The validity check runs on every call, even when the cached wrapper is returned.
        proxyState.getRealm$realm().checkIfValid();
        // The cached wrapper is trusted as long as this proxy lives; it is never reset anywhere in
        // this class.
        if( pictureStepsRealmList != null) {
            return pictureStepsRealmList;
        } else {
            // getModelList gives the native list of row links for this column; the RealmList built
            // over it reads and writes that list directly.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pictureStepsIndex);
            // The element class is passed so the list can create PhotoRoundAction objects for its
            // entries.
            pictureStepsRealmList = new RealmList<PhotoRoundAction>(PhotoRoundAction.class, osList, proxyState.getRealm$realm());
            return pictureStepsRealmList;
        }
    }

    /**
     * Replaces the whole pictureSteps list with the elements of value. While under construction,
     * an unmanaged list is first rebuilt with managed elements. The construction branch then falls
     * through to the shared write below, so every path ends by bringing the stored links in line
     * with value.
     */
    public void realmSet$pictureSteps(RealmList<PhotoRoundAction> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("pictureSteps")) {
                return;
            }
            // Only an unmanaged list is rebuilt. Items that are null or already managed are kept,
            // and the rest are copied into the Realm, in order. For example, [managed A, unmanaged
            // B] becomes [A, managed copy of B].
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PhotoRoundAction> original = value;
                // A fresh unmanaged RealmList receives the results, so the caller's list keeps its
                // original items.
                value = new RealmList<PhotoRoundAction>();
                for (PhotoRoundAction item : original) {
                    // Managed items are reused as they are, so an existing row is linked rather
                    // than duplicated.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        // copyToRealm returns the managed copy, which takes the unmanaged item's
                        // place at the same position.
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Both the construction path and the normal path reach this check, because the
        // construction branch does not return after rebuilding value.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pictureStepsIndex);
        // Equal sizes take the overwrite path. With 3 stored links and a 3-item value, each index
        // i is set to the i-th item's row and nothing is removed. Passing the list returned by
        // realmGet$pictureSteps back in is such a case.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PhotoRoundAction linkedObject = value.get(i);
                // Each element must be a valid managed object of this Realm before its row index
                // is stored; an unmanaged element on the normal path is rejected here.
                proxyState.checkValidObject(linkedObject);
                // setRow overwrites position i with the target's row index, so the list length
                // never changes on this path.
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Different sizes, or a null value, empty the stored list first. With 3 stored links
            // and a 2-item value, the list drops to 0 and then has 2 added in order.
            osList.removeAll();
            // A null value leaves the list empty rather than keeping the old links.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PhotoRoundAction linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // addRow appends, so the stored order matches value's order.
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Returns the live pictureStepsAnswer list, created once and then served from
     * pictureStepsAnswerRealmList.
     */
    public RealmList<PictureStepAnswer> realmGet$pictureStepsAnswer() {
        proxyState.getRealm$realm().checkIfValid();
        if( pictureStepsAnswerRealmList != null) {
            return pictureStepsAnswerRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pictureStepsAnswerIndex);
            pictureStepsAnswerRealmList = new RealmList<PictureStepAnswer>(PictureStepAnswer.class, osList, proxyState.getRealm$realm());
            return pictureStepsAnswerRealmList;
        }
    }

    /**
     * Replaces pictureStepsAnswer by the same rules as realmSet$pictureSteps: managed elements are
     * rebuilt during construction, positions are overwritten when sizes match, and the list is
     * cleared and refilled otherwise.
     */
    public void realmSet$pictureStepsAnswer(RealmList<PictureStepAnswer> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("pictureStepsAnswer")) {
                return;
            }
            // An unmanaged list of answers is copied item by item, keeping managed or null items
            // and copying the others into the Realm.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PictureStepAnswer> original = value;
                value = new RealmList<PictureStepAnswer>();
                for (PictureStepAnswer item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pictureStepsAnswerIndex);
        // With equal lengths, for example 2 stored and 2 given, each position is overwritten in
        // place, which also covers passing this proxy's own list back in.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PictureStepAnswer linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Unequal lengths or null: clear, then stop if null, else append every item in order.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PictureStepAnswer linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Returns the live generalPictures list, cached in generalPicturesRealmList after the first
     * call.
     */
    public RealmList<Picture> realmGet$generalPictures() {
        proxyState.getRealm$realm().checkIfValid();
        if( generalPicturesRealmList != null) {
            return generalPicturesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.generalPicturesIndex);
            generalPicturesRealmList = new RealmList<Picture>(Picture.class, osList, proxyState.getRealm$realm());
            return generalPicturesRealmList;
        }
    }

    /**
     * Replaces generalPictures with value's items by the same overwrite-or-rebuild rule as the
     * other two list setters.
     */
    public void realmSet$generalPictures(RealmList<Picture> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("generalPictures")) {
                return;
            }
            // Excluded or default-disabled construction calls returned above, so this rebuild
            // happens only when the write is going ahead.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Picture> original = value;
                value = new RealmList<Picture>();
                for (Picture item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.generalPicturesIndex);
        // Matching sizes, for example 5 and 5, mean 5 setRow calls and no removals.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Picture linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // The stored list is emptied before a list of a different length is appended; a null
            // value ends with an empty list.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Picture linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Required boolean column, read directly; there is no null state to check.
     */
    public boolean realmGet$export() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.exportIndex);
    }

    /**
     * With no null case, the setter consists only of the two write paths: a table write during
     * construction when defaults are accepted, or a validity check and row write afterwards.
     */
    public void realmSet$export(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.exportIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.exportIndex, value);
    }

    /**
     * Returns priceListError. No code in this class sets it on its own; it holds whatever a caller
     * last wrote.
     */
    public boolean realmGet$priceListError() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.priceListErrorIndex);
    }

    /**
     * Writes priceListError; during construction the value is dropped unless default values are
     * accepted.
     */
    public void realmSet$priceListError(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.priceListErrorIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.priceListErrorIndex, value);
    }

    /**
     * Returns exported. It is a separate column from export and isExporting, and no code here
     * keeps them consistent with one another.
     */
    public boolean realmGet$exported() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.exportedIndex);
    }

    public void realmSet$exported(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.exportedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.exportedIndex, value);
    }

    /**
     * Returns isExporting as last written; nothing in this class toggles it around any operation.
     */
    public boolean realmGet$isExporting() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.isExportingIndex);
    }

    public void realmSet$isExporting(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isExportingIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isExportingIndex, value);
    }

    /**
     * Returns failedToExport, a plain required boolean.
     */
    public boolean realmGet$failedToExport() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.failedToExportIndex);
    }

    public void realmSet$failedToExport(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.failedToExportIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.failedToExportIndex, value);
    }

    /**
     * Returns exportedFileData. Like the other exported…Data flags, it is stored and read
     * independently.
     */
    public boolean realmGet$exportedFileData() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.exportedFileDataIndex);
    }

    public void realmSet$exportedFileData(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.exportedFileDataIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.exportedFileDataIndex, value);
    }

    /**
     * Returns exportedOwnerData; it does not depend on whether the owner link is set.
     */
    public boolean realmGet$exportedOwnerData() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.exportedOwnerDataIndex);
    }

    public void realmSet$exportedOwnerData(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.exportedOwnerDataIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.exportedOwnerDataIndex, value);
    }

    /**
     * Returns exportedDriverData, independent of the driver link.
     */
    public boolean realmGet$exportedDriverData() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.exportedDriverDataIndex);
    }

    public void realmSet$exportedDriverData(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.exportedDriverDataIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.exportedDriverDataIndex, value);
    }

    /**
     * Returns exportedSentByData, independent of the sentBy link.
     */
    public boolean realmGet$exportedSentByData() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.exportedSentByDataIndex);
    }

    public void realmSet$exportedSentByData(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.exportedSentByDataIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.exportedSentByDataIndex, value);
    }

    /**
     * Returns exportedExpertData, independent of the expert link.
     */
    public boolean realmGet$exportedExpertData() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.exportedExpertDataIndex);
    }

    public void realmSet$exportedExpertData(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.exportedExpertDataIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.exportedExpertDataIndex, value);
    }

    /**
     * Returns exportedInsurerData, independent of the insurer link.
     */
    public boolean realmGet$exportedInsurerData() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.exportedInsurerDataIndex);
    }

    public void realmSet$exportedInsurerData(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.exportedInsurerDataIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.exportedInsurerDataIndex, value);
    }

    /**
     * Returns partlyExported. Nothing here derives it from the individual exported flags.
     */
    public boolean realmGet$partlyExported() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.partlyExportedIndex);
    }

    public void realmSet$partlyExported(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.partlyExportedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.partlyExportedIndex, value);
    }

    /**
     * Returns inspectionStarted as stored.
     */
    public boolean realmGet$inspectionStarted() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.inspectionStartedIndex);
    }

    public void realmSet$inspectionStarted(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.inspectionStartedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.inspectionStartedIndex, value);
    }

    /**
     * Returns the linked PhotoRound, or null when the photoRound cell holds no link.
     */
    public PhotoRound realmGet$photoRound() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.photoRoundIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PhotoRound.class, proxyState.getRow$realm().getLink(columnInfo.photoRoundIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears photoRound. It follows the single-link rules, with photoRound as the
     * exclusion name, and copies an unmanaged value only during construction.
     */
    public void realmSet$photoRound(PhotoRound value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("photoRound")) {
                return;
            }
            // A new PhotoRound written during construction is copied before the link is set,
            // because the link can only hold the index of an existing row.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.photoRoundIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.photoRoundIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.photoRoundIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.photoRoundIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Returns expertiseSignatureDriver, a required boolean.
     */
    public boolean realmGet$expertiseSignatureDriver() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.expertiseSignatureDriverIndex);
    }

    public void realmSet$expertiseSignatureDriver(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.expertiseSignatureDriverIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.expertiseSignatureDriverIndex, value);
    }

    /**
     * Returns expertiseSignatureEmployee, a required boolean.
     */
    public boolean realmGet$expertiseSignatureEmployee() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.expertiseSignatureEmployeeIndex);
    }

    public void realmSet$expertiseSignatureEmployee(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.expertiseSignatureEmployeeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.expertiseSignatureEmployeeIndex, value);
    }

    /**
     * Returns hasDamages as stored. It is not computed from the damage text or damagedAreas.
     */
    public boolean realmGet$hasDamages() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.hasDamagesIndex);
    }

    public void realmSet$hasDamages(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.hasDamagesIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.hasDamagesIndex, value);
    }

    /**
     * Returns shouldReloadAgreement. Nothing in this class reloads the agreement link based on it.
     */
    public boolean realmGet$shouldReloadAgreement() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.shouldReloadAgreementIndex);
    }

    /**
     * Writes shouldReloadAgreement; the last boolean setter, following the same two-path pattern
     * as the others.
     */
    public void realmSet$shouldReloadAgreement(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.shouldReloadAgreementIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.shouldReloadAgreementIndex, value);
    }

    /**
     * Returns the shared schema description built at class load; every caller receives the same
     * instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call resolves fresh column indexes from the given schema into a new FileColumnInfo;
     * nothing is cached here.
     */
    public static FileColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new FileColumnInfo(schemaInfo);
    }

    /**
     * Wraps an existing row in a proxy. The context is set with default values off and no excluded
     * fields, the proxy is constructed, and the context is cleared, so setters fired during
     * construction leave the row untouched.
     */
    @SuppressWarnings("cast")
    private static com_brivimex_inspector3_data_model_FileRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The column info comes from the Realm schema for File.class, and
        // realm$injectObjectContext casts it to FileColumnInfo.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(File.class), false, Collections.<String> emptyList());
        // The constructor picks up the context set just above through realm$injectObjectContext.
        com_brivimex_inspector3_data_model_FileRealmProxy obj = new com_brivimex_inspector3_data_model_FileRealmProxy();
        // Cleared right after construction, so a later proxy created on this thread cannot pick up
        // this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed File for object, reusing where possible. An object already in this Realm
     * file is returned as it is, and one already in the cache comes from there. Otherwise a row
     * with the same id plus update set to true leads to update, and anything else to copy. For
     * example, with update true and id 42 at row 5, a proxy on row 5 is cached and overwritten; if
     * id 42 is absent, copy makes a new row.
     */
    public static File copyOrUpdate(Realm realm, FileColumnInfo columnInfo, File object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only a proxy can already be managed; an unmanaged File goes straight to the cache check.
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            // A proxy with a Realm attached is managed somewhere; the checks below decide whether
            // it can be returned as it is.
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // Managed objects are tied to their Realm's thread, so one from another thread is
                // refused before any of its fields are read.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A matching file path means the object already belongs to this Realm, so it is
                // returned without writing any field, even when update is true. A proxy from a
                // different file on the same thread falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // The per-thread context is needed only on the update path, to build a proxy on the found
        // row.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies already produced in this call tree. A hit means
        // the object was reached earlier, for example as a link from another object being copied.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (File) cachedRealmObject;
        }

        File realmObject = null;
        // canUpdate starts as the caller's choice and drops to false when no row has the key.
        // update itself still passes to copy, so linked objects keep their upsert behaviour.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(File.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // A null id is looked up as the row whose key is null; a non-null id is looked up by
            // exact number.
            if (object.realmGet$id() == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            }
            // When a row is found, a proxy is built on it between a set and a clear of the
            // per-thread context. The clear sits in finally, so a failing constructor cannot leave
            // the context set.
            if (rowIndex != Table.NO_MATCH) {
                try {
                    // Default values are off here too, so the existing row keeps its values until
                    // update writes the new ones.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_brivimex_inspector3_data_model_FileRealmProxy();
                    // Caching before update runs means a link cycle back to this File resolves to
                    // this proxy instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No row has this id, so there is nothing to update and the object is copied as a
                // new row.
                canUpdate = false;
            }
        }

        // From here on, exactly one of update or copy produces the returned object.
        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from newObject's values and returns a proxy on it. Plain columns go into
     * an OsObjectBuilder first, and the row is created in one step. Link and list fields are then
     * set through the proxy's setters, recursing into the linked types' copyOrUpdate with the same
     * update flag, cache and flags.
     */
    public static File copy(Realm realm, FileColumnInfo columnInfo, File newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A cached result means this source object was already copied in this call tree; returning
        // it keeps one row per source object.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (File) cachedRealmObject;
        }

        // getTable resolves File's table in this Realm; the builder writes into it.
        Table table = realm.getTable(File.class);
        // The builder gets the highest column index from columnInfo together with the import
        // flags, which it carries for the writes it performs.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idIndex, newObject.realmGet$id());
        // Nullable values go in as they are, so an absent Integer, String or Date reaches the
        // builder as null.
        builder.addInteger(columnInfo.assignmentIdIndex, newObject.realmGet$assignmentId());
        builder.addInteger(columnInfo.locationIdIndex, newObject.realmGet$locationId());
        builder.addString(columnInfo.ownerIdIndex, newObject.realmGet$ownerId());
        builder.addInteger(columnInfo.repairCreatorIdIndex, newObject.realmGet$repairCreatorId());
        builder.addString(columnInfo.driverIdIndex, newObject.realmGet$driverId());
        builder.addString(columnInfo.expertIdIndex, newObject.realmGet$expertId());
        builder.addString(columnInfo.insurerIdIndex, newObject.realmGet$insurerId());
        builder.addInteger(columnInfo.blockNrIndex, newObject.realmGet$blockNr());
        builder.addInteger(columnInfo.orderNrIndex, newObject.realmGet$orderNr());
        builder.addInteger(columnInfo.checkListIdIndex, newObject.realmGet$checkListId());
        builder.addString(columnInfo.vehicleIdIndex, newObject.realmGet$vehicleId());
        builder.addString(columnInfo.damageIndex, newObject.realmGet$damage());
        builder.addString(columnInfo.repairDescIndex, newObject.realmGet$repairDesc());
        builder.addString(columnInfo.mileageIndex, newObject.realmGet$mileage());
        // Date values go to addDate as Date objects; insertOrUpdate, by contrast, writes their
        // millisecond counts itself.
        builder.addDate(columnInfo.incidentDateIndex, newObject.realmGet$incidentDate());
        builder.addDate(columnInfo.dateAppointmentIndex, newObject.realmGet$dateAppointment());
        builder.addDate(columnInfo.dateAppointmentQuoteIndex, newObject.realmGet$dateAppointmentQuote());
        builder.addInteger(columnInfo.personnelIdIndex, newObject.realmGet$personnelId());
        builder.addString(columnInfo.remarksIndex, newObject.realmGet$remarks());
        builder.addString(columnInfo.initialContactDirectionIndex, newObject.realmGet$initialContactDirection());
        builder.addString(columnInfo.damagedAreasIndex, newObject.realmGet$damagedAreas());
        builder.addString(columnInfo.sentByIdIndex, newObject.realmGet$sentById());
        builder.addInteger(columnInfo.damageFlowTypeIdIndex, newObject.realmGet$damageFlowTypeId());
        // Booleans are primitives, so each of these always adds a value to the builder.
        builder.addBoolean(columnInfo.exportIndex, newObject.realmGet$export());
        builder.addBoolean(columnInfo.priceListErrorIndex, newObject.realmGet$priceListError());
        builder.addBoolean(columnInfo.exportedIndex, newObject.realmGet$exported());
        builder.addBoolean(columnInfo.isExportingIndex, newObject.realmGet$isExporting());
        builder.addBoolean(columnInfo.failedToExportIndex, newObject.realmGet$failedToExport());
        builder.addBoolean(columnInfo.exportedFileDataIndex, newObject.realmGet$exportedFileData());
        builder.addBoolean(columnInfo.exportedOwnerDataIndex, newObject.realmGet$exportedOwnerData());
        builder.addBoolean(columnInfo.exportedDriverDataIndex, newObject.realmGet$exportedDriverData());
        builder.addBoolean(columnInfo.exportedSentByDataIndex, newObject.realmGet$exportedSentByData());
        builder.addBoolean(columnInfo.exportedExpertDataIndex, newObject.realmGet$exportedExpertData());
        builder.addBoolean(columnInfo.exportedInsurerDataIndex, newObject.realmGet$exportedInsurerData());
        builder.addBoolean(columnInfo.partlyExportedIndex, newObject.realmGet$partlyExported());
        builder.addBoolean(columnInfo.inspectionStartedIndex, newObject.realmGet$inspectionStarted());
        builder.addBoolean(columnInfo.expertiseSignatureDriverIndex, newObject.realmGet$expertiseSignatureDriver());
        builder.addBoolean(columnInfo.expertiseSignatureEmployeeIndex, newObject.realmGet$expertiseSignatureEmployee());
        builder.addBoolean(columnInfo.hasDamagesIndex, newObject.realmGet$hasDamages());
        builder.addBoolean(columnInfo.shouldReloadAgreementIndex, newObject.realmGet$shouldReloadAgreement());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // newProxyInstance wraps the new row with default values off. Construction finishes inside
        // it, so the setters called below take their normal, post-construction path.
        com_brivimex_inspector3_data_model_FileRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Cached before any link is written, so a linked object that leads back to newObject finds
        // this proxy instead of creating a second row.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        Person ownerObj = newObject.realmGet$owner();
        // A null source link is written as an explicit null, leaving the new row's owner cell
        // empty.
        if (ownerObj == null) {
            realmObjectCopy.realmSet$owner(null);
        } else {
            // The cache is checked first, so a Person already copied in this call tree is linked
            // rather than copied again. This covers, for example, the same object used as both
            // owner and driver.
            Person cacheownerObj = (Person) cache.get(ownerObj);
            if (cacheownerObj != null) {
                realmObjectCopy.realmSet$owner(cacheownerObj);
            } else {
                // Otherwise the Person proxy copies or updates the Person with the same update
                // flag, cache and flags, and the managed result is linked. The post-construction
                // setter then validates that result.
                realmObjectCopy.realmSet$owner(com_brivimex_inspector3_data_model_PersonRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_PersonRealmProxy.PersonColumnInfo) realm.getSchema().getColumnInfo(Person.class), ownerObj, update, cache, flags));
            }
        }
        Person driverObj = newObject.realmGet$driver();
        if (driverObj == null) {
            realmObjectCopy.realmSet$driver(null);
        } else {
            Person cachedriverObj = (Person) cache.get(driverObj);
            if (cachedriverObj != null) {
                realmObjectCopy.realmSet$driver(cachedriverObj);
            } else {
                realmObjectCopy.realmSet$driver(com_brivimex_inspector3_data_model_PersonRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_PersonRealmProxy.PersonColumnInfo) realm.getSchema().getColumnInfo(Person.class), driverObj, update, cache, flags));
            }
        }
        // Insurer goes through the same three-way choice: null clears the link, a cache hit is
        // reused, and anything else goes through InsurerRealmProxy.
        Insurer insurerObj = newObject.realmGet$insurer();
        if (insurerObj == null) {
            realmObjectCopy.realmSet$insurer(null);
        } else {
            Insurer cacheinsurerObj = (Insurer) cache.get(insurerObj);
            if (cacheinsurerObj != null) {
                realmObjectCopy.realmSet$insurer(cacheinsurerObj);
            } else {
                realmObjectCopy.realmSet$insurer(com_brivimex_inspector3_data_model_InsurerRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_InsurerRealmProxy.InsurerColumnInfo) realm.getSchema().getColumnInfo(Insurer.class), insurerObj, update, cache, flags));
            }
        }
        Expert expertObj = newObject.realmGet$expert();
        if (expertObj == null) {
            realmObjectCopy.realmSet$expert(null);
        } else {
            Expert cacheexpertObj = (Expert) cache.get(expertObj);
            if (cacheexpertObj != null) {
                realmObjectCopy.realmSet$expert(cacheexpertObj);
            } else {
                realmObjectCopy.realmSet$expert(com_brivimex_inspector3_data_model_ExpertRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_ExpertRealmProxy.ExpertColumnInfo) realm.getSchema().getColumnInfo(Expert.class), expertObj, update, cache, flags));
            }
        }
        // vehicle follows the same pattern; vehicleId was already written by the builder and is
        // not derived from this link.
        Vehicle vehicleObj = newObject.realmGet$vehicle();
        if (vehicleObj == null) {
            realmObjectCopy.realmSet$vehicle(null);
        } else {
            Vehicle cachevehicleObj = (Vehicle) cache.get(vehicleObj);
            if (cachevehicleObj != null) {
                realmObjectCopy.realmSet$vehicle(cachevehicleObj);
            } else {
                realmObjectCopy.realmSet$vehicle(com_brivimex_inspector3_data_model_VehicleRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_VehicleRealmProxy.VehicleColumnInfo) realm.getSchema().getColumnInfo(Vehicle.class), vehicleObj, update, cache, flags));
            }
        }
        // customFields is resolved through CustomFieldSet's proxy when it is not in the cache.
        CustomFieldSet customFieldsObj = newObject.realmGet$customFields();
        if (customFieldsObj == null) {
            realmObjectCopy.realmSet$customFields(null);
        } else {
            CustomFieldSet cachecustomFieldsObj = (CustomFieldSet) cache.get(customFieldsObj);
            if (cachecustomFieldsObj != null) {
                realmObjectCopy.realmSet$customFields(cachecustomFieldsObj);
            } else {
                realmObjectCopy.realmSet$customFields(com_brivimex_inspector3_data_model_CustomFieldSetRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_CustomFieldSetRealmProxy.CustomFieldSetColumnInfo) realm.getSchema().getColumnInfo(CustomFieldSet.class), customFieldsObj, update, cache, flags));
            }
        }
        Person sentByObj = newObject.realmGet$sentBy();
        if (sentByObj == null) {
            realmObjectCopy.realmSet$sentBy(null);
        } else {
            Person cachesentByObj = (Person) cache.get(sentByObj);
            if (cachesentByObj != null) {
                realmObjectCopy.realmSet$sentBy(cachesentByObj);
            } else {
                realmObjectCopy.realmSet$sentBy(com_brivimex_inspector3_data_model_PersonRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_PersonRealmProxy.PersonColumnInfo) realm.getSchema().getColumnInfo(Person.class), sentByObj, update, cache, flags));
            }
        }
        // agreement is resolved the same way, through UserTemplate's proxy.
        UserTemplate agreementObj = newObject.realmGet$agreement();
        if (agreementObj == null) {
            realmObjectCopy.realmSet$agreement(null);
        } else {
            UserTemplate cacheagreementObj = (UserTemplate) cache.get(agreementObj);
            if (cacheagreementObj != null) {
                realmObjectCopy.realmSet$agreement(cacheagreementObj);
            } else {
                realmObjectCopy.realmSet$agreement(com_brivimex_inspector3_data_model_UserTemplateRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_UserTemplateRealmProxy.UserTemplateColumnInfo) realm.getSchema().getColumnInfo(UserTemplate.class), agreementObj, update, cache, flags));
            }
        }

        // Lists are handled only when the source list is non-null; a null source list leaves the
        // new row's list as it was created.
        RealmList<PhotoRoundAction> pictureStepsList = newObject.realmGet$pictureSteps();
        if (pictureStepsList != null) {
            // This getter creates and caches the managed list wrapper on the new proxy.
            RealmList<PhotoRoundAction> pictureStepsRealmList = realmObjectCopy.realmGet$pictureSteps();
            // Clearing first makes the result exactly the source items in order, whatever the list
            // held before.
            pictureStepsRealmList.clear();
            for (int i = 0; i < pictureStepsList.size(); i++) {
                PhotoRoundAction pictureStepsItem = pictureStepsList.get(i);
                // Each item is looked up in the cache before any copy, so items already produced
                // in this call tree are appended as they are.
                PhotoRoundAction cachepictureSteps = (PhotoRoundAction) cache.get(pictureStepsItem);
                if (cachepictureSteps != null) {
                    pictureStepsRealmList.add(cachepictureSteps);
                } else {
                    // Uncached items are copied or updated by PhotoRoundAction's proxy with the
                    // same update flag, then appended at the end, keeping source order.
                    pictureStepsRealmList.add(com_brivimex_inspector3_data_model_PhotoRoundActionRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_PhotoRoundActionRealmProxy.PhotoRoundActionColumnInfo) realm.getSchema().getColumnInfo(PhotoRoundAction.class), pictureStepsItem, update, cache, flags));
                }
            }
        }

        RealmList<PictureStepAnswer> pictureStepsAnswerList = newObject.realmGet$pictureStepsAnswer();
        if (pictureStepsAnswerList != null) {
            RealmList<PictureStepAnswer> pictureStepsAnswerRealmList = realmObjectCopy.realmGet$pictureStepsAnswer();
            pictureStepsAnswerRealmList.clear();
            for (int i = 0; i < pictureStepsAnswerList.size(); i++) {
                PictureStepAnswer pictureStepsAnswerItem = pictureStepsAnswerList.get(i);
                PictureStepAnswer cachepictureStepsAnswer = (PictureStepAnswer) cache.get(pictureStepsAnswerItem);
                if (cachepictureStepsAnswer != null) {
                    pictureStepsAnswerRealmList.add(cachepictureStepsAnswer);
                } else {
                    pictureStepsAnswerRealmList.add(com_brivimex_inspector3_data_model_PictureStepAnswerRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_PictureStepAnswerRealmProxy.PictureStepAnswerColumnInfo) realm.getSchema().getColumnInfo(PictureStepAnswer.class), pictureStepsAnswerItem, update, cache, flags));
                }
            }
        }

        RealmList<Picture> generalPicturesList = newObject.realmGet$generalPictures();
        if (generalPicturesList != null) {
            RealmList<Picture> generalPicturesRealmList = realmObjectCopy.realmGet$generalPictures();
            generalPicturesRealmList.clear();
            for (int i = 0; i < generalPicturesList.size(); i++) {
                Picture generalPicturesItem = generalPicturesList.get(i);
                Picture cachegeneralPictures = (Picture)cache.get(generalPicturesItem);
                if (cachegeneralPictures != null) {
                    generalPicturesRealmList.add(cachegeneralPictures);
                } else {
                    generalPicturesRealmList.add(com_brivimex_inspector3_data_model_PictureRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_PictureRealmProxy.PictureColumnInfo) realm.getSchema().getColumnInfo(Picture.class), generalPicturesItem, update, cache, flags));
                }
            }
        }

        // photoRound is linked last, after the lists; like the other links, it is cleared when the
        // source has none.
        PhotoRound photoRoundObj = newObject.realmGet$photoRound();
        if (photoRoundObj == null) {
            realmObjectCopy.realmSet$photoRound(null);
        } else {
            PhotoRound cachephotoRoundObj = (PhotoRound) cache.get(photoRoundObj);
            if (cachephotoRoundObj != null) {
                realmObjectCopy.realmSet$photoRound(cachephotoRoundObj);
            } else {
                realmObjectCopy.realmSet$photoRound(com_brivimex_inspector3_data_model_PhotoRoundRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_PhotoRoundRealmProxy.PhotoRoundColumnInfo) realm.getSchema().getColumnInfo(PhotoRound.class), photoRoundObj, update, cache, flags));
            }
        }

        // The returned proxy is the same object stored in the cache for newObject.
        return realmObjectCopy;
    }

    /**
     * Writes object into the table without building proxies and returns the row index used. The
     * row is found by primary key or created with it. Every column is then written through static
     * native calls on the table pointer, and links and list items through their own proxies'
     * insertOrUpdate and a shared cache of row indexes. Unlike copyOrUpdate, an existing row here
     * is always overwritten rather than chosen by an update flag.
     */
    public static long insertOrUpdate(Realm realm, File object, Map<RealmModel, Long> cache) {
        // A proxy already in this Realm file is not rewritten; its current row index is returned
        // as is.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(File.class);
        // The native table pointer is fetched once and passed to every write below.
        long tableNativePtr = table.getNativePtr();
        // Column indexes come from the Realm schema rather than from a parameter, unlike
        // copyOrUpdate.
        FileColumnInfo columnInfo = (FileColumnInfo) realm.getSchema().getColumnInfo(File.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        // A null id matches the row whose key is null; any other id is matched as an integer.
        if (object.realmGet$id() == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // With no matching key, a new row is created already carrying this id, so the key is never
        // written again below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        // The row index is cached before any link is followed, so a cycle back to this object
        // reuses this index instead of inserting again.
        cache.put(object, rowIndex);
        Integer realmGet$assignmentId = object.realmGet$assignmentId();
        if (realmGet$assignmentId != null) {
            // Every native write in this method passes false as the last argument, where the
            // construction-time setters pass true.
            Table.nativeSetLong(tableNativePtr, columnInfo.assignmentIdIndex, rowIndex, realmGet$assignmentId, false);
        } else {
            // A null Integer clears the cell, so a row that previously held a number loses it.
            Table.nativeSetNull(tableNativePtr, columnInfo.assignmentIdIndex, rowIndex, false);
        }
        Integer realmGet$locationId = object.realmGet$locationId();
        if (realmGet$locationId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.locationIdIndex, rowIndex, realmGet$locationId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.locationIdIndex, rowIndex, false);
        }

        // For each link, a row index from the cache is reused. Otherwise the Person is inserted or
        // updated through its own proxy, and the returned index is linked.
        Person ownerObj = object.realmGet$owner();
        if (ownerObj != null) {
            Long cache_owner = cache.get(ownerObj);
            if (cache_owner == null) {
                cache_owner = com_brivimex_inspector3_data_model_PersonRealmProxy.insertOrUpdate(realm, ownerObj, cache);
            }
            // nativeSetLink stores the target's row index in this row's owner cell.
            Table.nativeSetLink(tableNativePtr, columnInfo.ownerIndex, rowIndex, cache_owner, false);
        } else {
            // With no owner on the source object, any existing owner link on the row is removed.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.ownerIndex, rowIndex);
        }

        Person driverObj = object.realmGet$driver();
        if (driverObj != null) {
            Long cache_driver = cache.get(driverObj);
            if (cache_driver == null) {
                cache_driver = com_brivimex_inspector3_data_model_PersonRealmProxy.insertOrUpdate(realm, driverObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.driverIndex, rowIndex, cache_driver, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.driverIndex, rowIndex);
        }

        Insurer insurerObj = object.realmGet$insurer();
        if (insurerObj != null) {
            Long cache_insurer = cache.get(insurerObj);
            if (cache_insurer == null) {
                cache_insurer = com_brivimex_inspector3_data_model_InsurerRealmProxy.insertOrUpdate(realm, insurerObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.insurerIndex, rowIndex, cache_insurer, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.insurerIndex, rowIndex);
        }

        Expert expertObj = object.realmGet$expert();
        if (expertObj != null) {
            Long cache_expert = cache.get(expertObj);
            if (cache_expert == null) {
                cache_expert = com_brivimex_inspector3_data_model_ExpertRealmProxy.insertOrUpdate(realm, expertObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.expertIndex, rowIndex, cache_expert, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.expertIndex, rowIndex);
        }
        // String columns follow the same rule: text is written when present, and null clears the
        // cell.
        String realmGet$ownerId = object.realmGet$ownerId();
        if (realmGet$ownerId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ownerIdIndex, rowIndex, realmGet$ownerId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ownerIdIndex, rowIndex, false);
        }
        Integer realmGet$repairCreatorId = object.realmGet$repairCreatorId();
        if (realmGet$repairCreatorId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.repairCreatorIdIndex, rowIndex, realmGet$repairCreatorId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.repairCreatorIdIndex, rowIndex, false);
        }
        String realmGet$driverId = object.realmGet$driverId();
        if (realmGet$driverId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.driverIdIndex, rowIndex, realmGet$driverId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.driverIdIndex, rowIndex, false);
        }
        String realmGet$expertId = object.realmGet$expertId();
        if (realmGet$expertId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.expertIdIndex, rowIndex, realmGet$expertId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.expertIdIndex, rowIndex, false);
        }
        String realmGet$insurerId = object.realmGet$insurerId();
        if (realmGet$insurerId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.insurerIdIndex, rowIndex, realmGet$insurerId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.insurerIdIndex, rowIndex, false);
        }
        Integer realmGet$blockNr = object.realmGet$blockNr();
        if (realmGet$blockNr != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.blockNrIndex, rowIndex, realmGet$blockNr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.blockNrIndex, rowIndex, false);
        }
        Integer realmGet$orderNr = object.realmGet$orderNr();
        if (realmGet$orderNr != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.orderNrIndex, rowIndex, realmGet$orderNr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orderNrIndex, rowIndex, false);
        }
        Integer realmGet$checkListId = object.realmGet$checkListId();
        if (realmGet$checkListId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.checkListIdIndex, rowIndex, realmGet$checkListId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.checkListIdIndex, rowIndex, false);
        }

        // The vehicle link is written separately from the vehicleId string that follows it.
        Vehicle vehicleObj = object.realmGet$vehicle();
        if (vehicleObj != null) {
            Long cache_vehicle = cache.get(vehicleObj);
            if (cache_vehicle == null) {
                cache_vehicle = com_brivimex_inspector3_data_model_VehicleRealmProxy.insertOrUpdate(realm, vehicleObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.vehicleIndex, rowIndex, cache_vehicle, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.vehicleIndex, rowIndex);
        }
        String realmGet$vehicleId = object.realmGet$vehicleId();
        if (realmGet$vehicleId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vehicleIdIndex, rowIndex, realmGet$vehicleId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.vehicleIdIndex, rowIndex, false);
        }
        String realmGet$damage = object.realmGet$damage();
        if (realmGet$damage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.damageIndex, rowIndex, realmGet$damage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.damageIndex, rowIndex, false);
        }
        String realmGet$repairDesc = object.realmGet$repairDesc();
        if (realmGet$repairDesc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.repairDescIndex, rowIndex, realmGet$repairDesc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.repairDescIndex, rowIndex, false);
        }
        String realmGet$mileage = object.realmGet$mileage();
        if (realmGet$mileage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mileageIndex, rowIndex, realmGet$mileage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mileageIndex, rowIndex, false);
        }
        java.util.Date realmGet$incidentDate = object.realmGet$incidentDate();
        if (realmGet$incidentDate != null) {
            // Dates are stored as their getTime() millisecond count; a Date 1500 ms after the
            // epoch is written as 1500.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.incidentDateIndex, rowIndex, realmGet$incidentDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.incidentDateIndex, rowIndex, false);
        }
        java.util.Date realmGet$dateAppointment = object.realmGet$dateAppointment();
        if (realmGet$dateAppointment != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateAppointmentIndex, rowIndex, realmGet$dateAppointment.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateAppointmentIndex, rowIndex, false);
        }
        java.util.Date realmGet$dateAppointmentQuote = object.realmGet$dateAppointmentQuote();
        if (realmGet$dateAppointmentQuote != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateAppointmentQuoteIndex, rowIndex, realmGet$dateAppointmentQuote.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateAppointmentQuoteIndex, rowIndex, false);
        }
        Integer realmGet$personnelId = object.realmGet$personnelId();
        if (realmGet$personnelId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.personnelIdIndex, rowIndex, realmGet$personnelId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.personnelIdIndex, rowIndex, false);
        }
        String realmGet$remarks = object.realmGet$remarks();
        if (realmGet$remarks != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.remarksIndex, rowIndex, realmGet$remarks, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.remarksIndex, rowIndex, false);
        }
        String realmGet$initialContactDirection = object.realmGet$initialContactDirection();
        if (realmGet$initialContactDirection != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.initialContactDirectionIndex, rowIndex, realmGet$initialContactDirection, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.initialContactDirectionIndex, rowIndex, false);
        }
        String realmGet$damagedAreas = object.realmGet$damagedAreas();
        if (realmGet$damagedAreas != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.damagedAreasIndex, rowIndex, realmGet$damagedAreas, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.damagedAreasIndex, rowIndex, false);
        }

        // customFields goes through CustomFieldSet's insertOrUpdate when its row index is not yet
        // in the cache.
        CustomFieldSet customFieldsObj = object.realmGet$customFields();
        if (customFieldsObj != null) {
            Long cache_customFields = cache.get(customFieldsObj);
            if (cache_customFields == null) {
                cache_customFields = com_brivimex_inspector3_data_model_CustomFieldSetRealmProxy.insertOrUpdate(realm, customFieldsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.customFieldsIndex, rowIndex, cache_customFields, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.customFieldsIndex, rowIndex);
        }
        String realmGet$sentById = object.realmGet$sentById();
        if (realmGet$sentById != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sentByIdIndex, rowIndex, realmGet$sentById, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sentByIdIndex, rowIndex, false);
        }

        Person sentByObj = object.realmGet$sentBy();
        if (sentByObj != null) {
            Long cache_sentBy = cache.get(sentByObj);
            if (cache_sentBy == null) {
                cache_sentBy = com_brivimex_inspector3_data_model_PersonRealmProxy.insertOrUpdate(realm, sentByObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.sentByIndex, rowIndex, cache_sentBy, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.sentByIndex, rowIndex);
        }
        Integer realmGet$damageFlowTypeId = object.realmGet$damageFlowTypeId();
        if (realmGet$damageFlowTypeId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.damageFlowTypeIdIndex, rowIndex, realmGet$damageFlowTypeId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.damageFlowTypeIdIndex, rowIndex, false);
        }

        // agreement goes through UserTemplate's insertOrUpdate when not cached, and is cleared
        // when absent.
        UserTemplate agreementObj = object.realmGet$agreement();
        if (agreementObj != null) {
            Long cache_agreement = cache.get(agreementObj);
            if (cache_agreement == null) {
                cache_agreement = com_brivimex_inspector3_data_model_UserTemplateRealmProxy.insertOrUpdate(realm, agreementObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.agreementIndex, rowIndex, cache_agreement, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.agreementIndex, rowIndex);
        }

        // OsList wraps this row's pictureSteps column directly; the equal-size rule below matches
        // the one in realmSet$pictureSteps.
        OsList osList1 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pictureStepsIndex);
        RealmList<PhotoRoundAction> pictureStepsList = object.realmGet$pictureSteps();
        // With equal sizes each slot is overwritten in place: 4 stored and 4 given means 4 setRow
        // calls and no removals.
        if (pictureStepsList != null && pictureStepsList.size() == osList1.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objectCount = pictureStepsList.size();
            for (int i = 0; i < objectCount; i++) {
                PhotoRoundAction pictureStepsItem = pictureStepsList.get(i);
                Long cachepictureSteps = cache.get(pictureStepsItem);
                if (cachepictureSteps == null) {
                    cachepictureSteps = com_brivimex_inspector3_data_model_PhotoRoundActionRealmProxy.insertOrUpdate(realm, pictureStepsItem, cache);
                }
                // setRow replaces the row index at position i; the item's own row was written or
                // found just above.
                osList1.setRow(i, cachepictureSteps);
            }
        } else {
            // Any other size, or a null source list, empties the stored list first.
            osList1.removeAll();
            // A null source list stops here, leaving the stored list empty.
            if (pictureStepsList != null) {
                for (PhotoRoundAction pictureStepsItem : pictureStepsList) {
                    Long cachepictureSteps = cache.get(pictureStepsItem);
                    if (cachepictureSteps == null) {
                        cachepictureSteps = com_brivimex_inspector3_data_model_PhotoRoundActionRealmProxy.insertOrUpdate(realm, pictureStepsItem, cache);
                    }
                    osList1.addRow(cachepictureSteps);
                }
            }
        }


        // pictureStepsAnswer uses the same overwrite-or-rebuild logic, backed by
        // PictureStepAnswer's insertOrUpdate.
        OsList osList2 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pictureStepsAnswerIndex);
        RealmList<PictureStepAnswer> pictureStepsAnswerList = object.realmGet$pictureStepsAnswer();
        if (pictureStepsAnswerList != null && pictureStepsAnswerList.size() == osList2.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objectCount = pictureStepsAnswerList.size();
            for (int i = 0; i < objectCount; i++) {
                PictureStepAnswer pictureStepsAnswerItem = pictureStepsAnswerList.get(i);
                Long cachepictureStepsAnswer = cache.get(pictureStepsAnswerItem);
                if (cachepictureStepsAnswer == null) {
                    cachepictureStepsAnswer = com_brivimex_inspector3_data_model_PictureStepAnswerRealmProxy.insertOrUpdate(realm, pictureStepsAnswerItem, cache);
                }
                osList2.setRow(i, cachepictureStepsAnswer);
            }
        } else {
            osList2.removeAll();
            if (pictureStepsAnswerList != null) {
                for (PictureStepAnswer pictureStepsAnswerItem : pictureStepsAnswerList) {
                    Long cachepictureStepsAnswer = cache.get(pictureStepsAnswerItem);
                    if (cachepictureStepsAnswer == null) {
                        cachepictureStepsAnswer = com_brivimex_inspector3_data_model_PictureStepAnswerRealmProxy.insertOrUpdate(realm, pictureStepsAnswerItem, cache);
                    }
                    osList2.addRow(cachepictureStepsAnswer);
                }
            }
        }


        // generalPictures uses the same logic, backed by Picture's insertOrUpdate.
        OsList osList3 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.generalPicturesIndex);
        RealmList<Picture> generalPicturesList = object.realmGet$generalPictures();
        if (generalPicturesList != null && generalPicturesList.size() == osList3.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objectCount = generalPicturesList.size();
            for (int i = 0; i < objectCount; i++) {
                Picture generalPicturesItem = generalPicturesList.get(i);
                Long cachegeneralPictures = cache.get(generalPicturesItem);
                if (cachegeneralPictures == null) {
                    cachegeneralPictures = com_brivimex_inspector3_data_model_PictureRealmProxy.insertOrUpdate(realm, generalPicturesItem, cache);
                }
                osList3.setRow(i, cachegeneralPictures);
            }
        } else {
            osList3.removeAll();
            if (generalPicturesList != null) {
                for (Picture generalPicturesItem : generalPicturesList) {
                    Long cachegeneralPictures = cache.get(generalPicturesItem);
                    if (cachegeneralPictures == null) {
                        cachegeneralPictures = com_brivimex_inspector3_data_model_PictureRealmProxy.insertOrUpdate(realm, generalPicturesItem, cache);
                    }
                    osList3.addRow(cachegeneralPictures);
                }
            }
        }

        // Required booleans have no null case and are written directly from the primitive getters.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.exportIndex, rowIndex, object.realmGet$export(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.priceListErrorIndex, rowIndex, object.realmGet$priceListError(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.exportedIndex, rowIndex, object.realmGet$exported(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isExportingIndex, rowIndex, object.realmGet$isExporting(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.failedToExportIndex, rowIndex, object.realmGet$failedToExport(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.exportedFileDataIndex, rowIndex, object.realmGet$exportedFileData(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.exportedOwnerDataIndex, rowIndex, object.realmGet$exportedOwnerData(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.exportedDriverDataIndex, rowIndex, object.realmGet$exportedDriverData(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.exportedSentByDataIndex, rowIndex, object.realmGet$exportedSentByData(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.exportedExpertDataIndex, rowIndex, object.realmGet$exportedExpertData(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.exportedInsurerDataIndex, rowIndex, object.realmGet$exportedInsurerData(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.partlyExportedIndex, rowIndex, object.realmGet$partlyExported(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.inspectionStartedIndex, rowIndex, object.realmGet$inspectionStarted(), false);

        // photoRound is written between the two runs of booleans, with the same cache-or-insert
        // step as the other links.
        PhotoRound photoRoundObj = object.realmGet$photoRound();
        if (photoRoundObj != null) {
            Long cache_photoRound = cache.get(photoRoundObj);
            if (cache_photoRound == null) {
                cache_photoRound = com_brivimex_inspector3_data_model_PhotoRoundRealmProxy.insertOrUpdate(realm, photoRoundObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.photoRoundIndex, rowIndex, cache_photoRound, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.photoRoundIndex, rowIndex);
        }
        // The last four booleans follow, again written directly with no null branch.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.expertiseSignatureDriverIndex, rowIndex, object.realmGet$expertiseSignatureDriver(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.expertiseSignatureEmployeeIndex, rowIndex, object.realmGet$expertiseSignatureEmployee(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDamagesIndex, rowIndex, object.realmGet$hasDamages(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.shouldReloadAgreementIndex, rowIndex, object.realmGet$shouldReloadAgreement(), false);
        // The caller receives the row index, the same value now stored in cache for object.
        return rowIndex;
    }

    /**
     * Builds an unmanaged File holding realmObject's values, following links down to maxDepth
     * levels. Links are copied at currentDepth + 1 and come back null once that passes maxDepth;
     * lists are set to null when currentDepth equals maxDepth. The cache records each managed
     * object's copy and the shallowest depth it was reached at, so shared and cyclic references
     * map to one copy.
     */
    public static File createDetachedCopy(File realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit, or with no object, there is nothing to copy; this null is how a
        // too-deep link ends up empty in the parent copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache key is the managed source object; the value holds the copy and its minimum
        // depth.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        File unmanagedObject;
        // Having a cache entry does not always mean reuse; the depth test below decides.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Reached again at the same or a deeper level, for example cached at depth 1 and
                // reached at depth 2, the existing copy already reaches at least as far and is
                // returned unchanged.
                return (File)cachedObject.object;
            }
            // Reached at a shallower depth than before, for example 1 after 3, the same instance
            // is refilled and minDepth becomes 1, so links cut off at depth 3 can now be filled.
            unmanagedObject = (File)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // new File() gives a plain unmanaged object, so the realmSet$ calls below use File's
            // own setters, not this proxy's.
            unmanagedObject = new File();
            // The copy is cached before its fields are filled, so a link back to realmObject met
            // during copying resolves to this same instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        // Deep copy of all fields - including primary keys
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        // Plain values are copied one by one from the managed getters into the unmanaged object.
        unmanagedObject.realmSet$assignmentId(realmObject.realmGet$assignmentId());
        unmanagedObject.realmSet$locationId(realmObject.realmGet$locationId());

        // Deep copy of owner
        unmanagedObject.realmSet$owner(com_brivimex_inspector3_data_model_PersonRealmProxy.createDetachedCopy(realmObject.realmGet$owner(), currentDepth + 1, maxDepth, cache));

        // Deep copy of driver
        unmanagedObject.realmSet$driver(com_brivimex_inspector3_data_model_PersonRealmProxy.createDetachedCopy(realmObject.realmGet$driver(), currentDepth + 1, maxDepth, cache));

        // Deep copy of insurer
        unmanagedObject.realmSet$insurer(com_brivimex_inspector3_data_model_InsurerRealmProxy.createDetachedCopy(realmObject.realmGet$insurer(), currentDepth + 1, maxDepth, cache));

        // Deep copy of expert
        unmanagedObject.realmSet$expert(com_brivimex_inspector3_data_model_ExpertRealmProxy.createDetachedCopy(realmObject.realmGet$expert(), currentDepth + 1, maxDepth, cache));
        // The id strings are plain copies, separate from the Person, Insurer and Expert copies
        // made above.
        unmanagedObject.realmSet$ownerId(realmObject.realmGet$ownerId());
        unmanagedObject.realmSet$repairCreatorId(realmObject.realmGet$repairCreatorId());
        unmanagedObject.realmSet$driverId(realmObject.realmGet$driverId());
        unmanagedObject.realmSet$expertId(realmObject.realmGet$expertId());
        unmanagedObject.realmSet$insurerId(realmObject.realmGet$insurerId());
        unmanagedObject.realmSet$blockNr(realmObject.realmGet$blockNr());
        unmanagedObject.realmSet$orderNr(realmObject.realmGet$orderNr());
        unmanagedObject.realmSet$checkListId(realmObject.realmGet$checkListId());

        // Deep copy of vehicle
        unmanagedObject.realmSet$vehicle(com_brivimex_inspector3_data_model_VehicleRealmProxy.createDetachedCopy(realmObject.realmGet$vehicle(), currentDepth + 1, maxDepth, cache));
        // vehicleId is copied as text right after the vehicle link's detached copy.
        unmanagedObject.realmSet$vehicleId(realmObject.realmGet$vehicleId());
        unmanagedObject.realmSet$damage(realmObject.realmGet$damage());
        unmanagedObject.realmSet$repairDesc(realmObject.realmGet$repairDesc());
        unmanagedObject.realmSet$mileage(realmObject.realmGet$mileage());
        unmanagedObject.realmSet$incidentDate(realmObject.realmGet$incidentDate());
        unmanagedObject.realmSet$dateAppointment(realmObject.realmGet$dateAppointment());
        unmanagedObject.realmSet$dateAppointmentQuote(realmObject.realmGet$dateAppointmentQuote());
        unmanagedObject.realmSet$personnelId(realmObject.realmGet$personnelId());
        unmanagedObject.realmSet$remarks(realmObject.realmGet$remarks());
        unmanagedObject.realmSet$initialContactDirection(realmObject.realmGet$initialContactDirection());
        unmanagedObject.realmSet$damagedAreas(realmObject.realmGet$damagedAreas());

        // Deep copy of customFields
        unmanagedObject.realmSet$customFields(com_brivimex_inspector3_data_model_CustomFieldSetRealmProxy.createDetachedCopy(realmObject.realmGet$customFields(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$sentById(realmObject.realmGet$sentById());

        // Deep copy of sentBy
        unmanagedObject.realmSet$sentBy(com_brivimex_inspector3_data_model_PersonRealmProxy.createDetachedCopy(realmObject.realmGet$sentBy(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$damageFlowTypeId(realmObject.realmGet$damageFlowTypeId());

        // Deep copy of agreement
        unmanagedObject.realmSet$agreement(com_brivimex_inspector3_data_model_UserTemplateRealmProxy.createDetachedCopy(realmObject.realmGet$agreement(), currentDepth + 1, maxDepth, cache));

        // Deep copy of pictureSteps
        if (currentDepth == maxDepth) {
            // At maxDepth the list becomes null rather than empty, so in a detached copy a cut-off
            // list shows as null.
            unmanagedObject.realmSet$pictureSteps(null);
        } else {
            // Below maxDepth the managed list is read and each of its items copied.
            RealmList<PhotoRoundAction> managedpictureStepsList = realmObject.realmGet$pictureSteps();
            RealmList<PhotoRoundAction> unmanagedpictureStepsList = new RealmList<PhotoRoundAction>();
            // The empty list is attached to the copy first and then filled, with items from
            // PhotoRoundAction's own createDetachedCopy at the next depth.
            unmanagedObject.realmSet$pictureSteps(unmanagedpictureStepsList);
            int nextDepth = currentDepth + 1;
            int size = managedpictureStepsList.size();
            for (int i = 0; i < size; i++) {
                // With currentDepth 0 and maxDepth 2, each item is copied at depth 1; an item
                // already cached at depth 1 or shallower is reused.
                PhotoRoundAction item = com_brivimex_inspector3_data_model_PhotoRoundActionRealmProxy.createDetachedCopy(managedpictureStepsList.get(i), nextDepth, maxDepth, cache);
                unmanagedpictureStepsList.add(item);
            }
        }

        // Deep copy of pictureStepsAnswer
        if (currentDepth == maxDepth) {
            // pictureStepsAnswer is cut off at maxDepth by the same rule.
            unmanagedObject.realmSet$pictureStepsAnswer(null);
        } else {
            RealmList<PictureStepAnswer> managedpictureStepsAnswerList = realmObject.realmGet$pictureStepsAnswer();
            RealmList<PictureStepAnswer> unmanagedpictureStepsAnswerList = new RealmList<PictureStepAnswer>();
            unmanagedObject.realmSet$pictureStepsAnswer(unmanagedpictureStepsAnswerList);
            int nextDepth = currentDepth + 1;
            int size = managedpictureStepsAnswerList.size();
            for (int i = 0; i < size; i++) {
                PictureStepAnswer item = com_brivimex_inspector3_data_model_PictureStepAnswerRealmProxy.createDetachedCopy(managedpictureStepsAnswerList.get(i), nextDepth, maxDepth, cache);
                unmanagedpictureStepsAnswerList.add(item);
            }
        }

        // Deep copy of generalPictures
        if (currentDepth == maxDepth) {
            // generalPictures is cut off at maxDepth by the same rule.
            unmanagedObject.realmSet$generalPictures(null);
        } else {
            RealmList<Picture> managedgeneralPicturesList = realmObject.realmGet$generalPictures();
            RealmList<Picture> unmanagedgeneralPicturesList = new RealmList<Picture>();
            unmanagedObject.realmSet$generalPictures(unmanagedgeneralPicturesList);
            int nextDepth = currentDepth + 1;
            int size = managedgeneralPicturesList.size();
            for (int i = 0; i < size; i++) {
                Picture item = com_brivimex_inspector3_data_model_PictureRealmProxy.createDetachedCopy(managedgeneralPicturesList.get(i), nextDepth, maxDepth, cache);
                unmanagedgeneralPicturesList.add(item);
            }
        }
        // Booleans are copied last, except for the photoRound link in between.
        unmanagedObject.realmSet$export(realmObject.realmGet$export());
        unmanagedObject.realmSet$priceListError(realmObject.realmGet$priceListError());
        unmanagedObject.realmSet$exported(realmObject.realmGet$exported());
        unmanagedObject.realmSet$isExporting(realmObject.realmGet$isExporting());
        unmanagedObject.realmSet$failedToExport(realmObject.realmGet$failedToExport());
        unmanagedObject.realmSet$exportedFileData(realmObject.realmGet$exportedFileData());
        unmanagedObject.realmSet$exportedOwnerData(realmObject.realmGet$exportedOwnerData());
        unmanagedObject.realmSet$exportedDriverData(realmObject.realmGet$exportedDriverData());
        unmanagedObject.realmSet$exportedSentByData(realmObject.realmGet$exportedSentByData());
        unmanagedObject.realmSet$exportedExpertData(realmObject.realmGet$exportedExpertData());
        unmanagedObject.realmSet$exportedInsurerData(realmObject.realmGet$exportedInsurerData());
        unmanagedObject.realmSet$partlyExported(realmObject.realmGet$partlyExported());
        unmanagedObject.realmSet$inspectionStarted(realmObject.realmGet$inspectionStarted());

        // Deep copy of photoRound
        unmanagedObject.realmSet$photoRound(com_brivimex_inspector3_data_model_PhotoRoundRealmProxy.createDetachedCopy(realmObject.realmGet$photoRound(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$expertiseSignatureDriver(realmObject.realmGet$expertiseSignatureDriver());
        unmanagedObject.realmSet$expertiseSignatureEmployee(realmObject.realmGet$expertiseSignatureEmployee());
        unmanagedObject.realmSet$hasDamages(realmObject.realmGet$hasDamages());
        unmanagedObject.realmSet$shouldReloadAgreement(realmObject.realmGet$shouldReloadAgreement());
        // The caller receives the copy stored in cache, refilled if this visit was shallower than
        // an earlier one.
        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with newObject's values and returns realmObject.
     * Unlike copy, links and lists go to the builder as values and are written in one
     * updateExistingObject call. Linked objects come from the cache, or from their proxies'
     * copyOrUpdate with update set to true.
     */
    static File update(Realm realm, FileColumnInfo columnInfo, File realmObject, File newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The builder targets File's table, the same table that holds realmObject's row.
        Table table = realm.getTable(File.class);
        // The builder is set up the same way as in copy, with the highest column index and the
        // import flags.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idIndex, newObject.realmGet$id());
        // Values are added in declaration order, with links interleaved, rather than plain fields
        // first as in copy.
        builder.addInteger(columnInfo.assignmentIdIndex, newObject.realmGet$assignmentId());
        builder.addInteger(columnInfo.locationIdIndex, newObject.realmGet$locationId());
        // A null link is added as an explicit null, so the update clears any link the row held.
        Person ownerObj = newObject.realmGet$owner();
        if (ownerObj == null) {
            // addNull on a link column stands for an empty link in the builder.
            builder.addNull(columnInfo.ownerIndex);
        } else {
            Person cacheownerObj = (Person) cache.get(ownerObj);
            if (cacheownerObj != null) {
                builder.addObject(columnInfo.ownerIndex, cacheownerObj);
            } else {
                // update is passed as true regardless of how copyOrUpdate was called, since in
                // this class update runs only when updating was requested.
                builder.addObject(columnInfo.ownerIndex, com_brivimex_inspector3_data_model_PersonRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_PersonRealmProxy.PersonColumnInfo) realm.getSchema().getColumnInfo(Person.class), ownerObj, true, cache, flags));
            }
        }

        Person driverObj = newObject.realmGet$driver();
        if (driverObj == null) {
            builder.addNull(columnInfo.driverIndex);
        } else {
            Person cachedriverObj = (Person) cache.get(driverObj);
            if (cachedriverObj != null) {
                builder.addObject(columnInfo.driverIndex, cachedriverObj);
            } else {
                builder.addObject(columnInfo.driverIndex, com_brivimex_inspector3_data_model_PersonRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_PersonRealmProxy.PersonColumnInfo) realm.getSchema().getColumnInfo(Person.class), driverObj, true, cache, flags));
            }
        }

        Insurer insurerObj = newObject.realmGet$insurer();
        if (insurerObj == null) {
            builder.addNull(columnInfo.insurerIndex);
        } else {
            Insurer cacheinsurerObj = (Insurer) cache.get(insurerObj);
            if (cacheinsurerObj != null) {
                builder.addObject(columnInfo.insurerIndex, cacheinsurerObj);
            } else {
                builder.addObject(columnInfo.insurerIndex, com_brivimex_inspector3_data_model_InsurerRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_InsurerRealmProxy.InsurerColumnInfo) realm.getSchema().getColumnInfo(Insurer.class), insurerObj, true, cache, flags));
            }
        }

        Expert expertObj = newObject.realmGet$expert();
        if (expertObj == null) {
            builder.addNull(columnInfo.expertIndex);
        } else {
            Expert cacheexpertObj = (Expert) cache.get(expertObj);
            if (cacheexpertObj != null) {
                builder.addObject(columnInfo.expertIndex, cacheexpertObj);
            } else {
                builder.addObject(columnInfo.expertIndex, com_brivimex_inspector3_data_model_ExpertRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_ExpertRealmProxy.ExpertColumnInfo) realm.getSchema().getColumnInfo(Expert.class), expertObj, true, cache, flags));
            }
        }
        // The plain string and integer columns between links are added directly from newObject's
        // getters.
        builder.addString(columnInfo.ownerIdIndex, newObject.realmGet$ownerId());
        builder.addInteger(columnInfo.repairCreatorIdIndex, newObject.realmGet$repairCreatorId());
        builder.addString(columnInfo.driverIdIndex, newObject.realmGet$driverId());
        builder.addString(columnInfo.expertIdIndex, newObject.realmGet$expertId());
        builder.addString(columnInfo.insurerIdIndex, newObject.realmGet$insurerId());
        builder.addInteger(columnInfo.blockNrIndex, newObject.realmGet$blockNr());
        builder.addInteger(columnInfo.orderNrIndex, newObject.realmGet$orderNr());
        builder.addInteger(columnInfo.checkListIdIndex, newObject.realmGet$checkListId());
        // vehicle goes through the same null, cache and upsert choice as the other links.
        Vehicle vehicleObj = newObject.realmGet$vehicle();
        if (vehicleObj == null) {
            builder.addNull(columnInfo.vehicleIndex);
        } else {
            Vehicle cachevehicleObj = (Vehicle) cache.get(vehicleObj);
            if (cachevehicleObj != null) {
                builder.addObject(columnInfo.vehicleIndex, cachevehicleObj);
            } else {
                builder.addObject(columnInfo.vehicleIndex, com_brivimex_inspector3_data_model_VehicleRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_VehicleRealmProxy.VehicleColumnInfo) realm.getSchema().getColumnInfo(Vehicle.class), vehicleObj, true, cache, flags));
            }
        }
        builder.addString(columnInfo.vehicleIdIndex, newObject.realmGet$vehicleId());
        builder.addString(columnInfo.damageIndex, newObject.realmGet$damage());
        builder.addString(columnInfo.repairDescIndex, newObject.realmGet$repairDesc());
        builder.addString(columnInfo.mileageIndex, newObject.realmGet$mileage());
        builder.addDate(columnInfo.incidentDateIndex, newObject.realmGet$incidentDate());
        builder.addDate(columnInfo.dateAppointmentIndex, newObject.realmGet$dateAppointment());
        builder.addDate(columnInfo.dateAppointmentQuoteIndex, newObject.realmGet$dateAppointmentQuote());
        builder.addInteger(columnInfo.personnelIdIndex, newObject.realmGet$personnelId());
        builder.addString(columnInfo.remarksIndex, newObject.realmGet$remarks());
        builder.addString(columnInfo.initialContactDirectionIndex, newObject.realmGet$initialContactDirection());
        builder.addString(columnInfo.damagedAreasIndex, newObject.realmGet$damagedAreas());
        CustomFieldSet customFieldsObj = newObject.realmGet$customFields();
        if (customFieldsObj == null) {
            builder.addNull(columnInfo.customFieldsIndex);
        } else {
            CustomFieldSet cachecustomFieldsObj = (CustomFieldSet) cache.get(customFieldsObj);
            if (cachecustomFieldsObj != null) {
                builder.addObject(columnInfo.customFieldsIndex, cachecustomFieldsObj);
            } else {
                builder.addObject(columnInfo.customFieldsIndex, com_brivimex_inspector3_data_model_CustomFieldSetRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_CustomFieldSetRealmProxy.CustomFieldSetColumnInfo) realm.getSchema().getColumnInfo(CustomFieldSet.class), customFieldsObj, true, cache, flags));
            }
        }
        builder.addString(columnInfo.sentByIdIndex, newObject.realmGet$sentById());
        Person sentByObj = newObject.realmGet$sentBy();
        if (sentByObj == null) {
            builder.addNull(columnInfo.sentByIndex);
        } else {
            Person cachesentByObj = (Person) cache.get(sentByObj);
            if (cachesentByObj != null) {
                builder.addObject(columnInfo.sentByIndex, cachesentByObj);
            } else {
                builder.addObject(columnInfo.sentByIndex, com_brivimex_inspector3_data_model_PersonRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_PersonRealmProxy.PersonColumnInfo) realm.getSchema().getColumnInfo(Person.class), sentByObj, true, cache, flags));
            }
        }
        builder.addInteger(columnInfo.damageFlowTypeIdIndex, newObject.realmGet$damageFlowTypeId());
        UserTemplate agreementObj = newObject.realmGet$agreement();
        if (agreementObj == null) {
            builder.addNull(columnInfo.agreementIndex);
        } else {
            UserTemplate cacheagreementObj = (UserTemplate) cache.get(agreementObj);
            if (cacheagreementObj != null) {
                builder.addObject(columnInfo.agreementIndex, cacheagreementObj);
            } else {
                builder.addObject(columnInfo.agreementIndex, com_brivimex_inspector3_data_model_UserTemplateRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_UserTemplateRealmProxy.UserTemplateColumnInfo) realm.getSchema().getColumnInfo(UserTemplate.class), agreementObj, true, cache, flags));
            }
        }

        // A managed copy of the list is assembled first; each item comes from the cache or from
        // PhotoRoundAction's copyOrUpdate with update set to true.
        RealmList<PhotoRoundAction> pictureStepsList = newObject.realmGet$pictureSteps();
        if (pictureStepsList != null) {
            // A new RealmList collects the managed items; the source list itself is left
            // unchanged.
            RealmList<PhotoRoundAction> pictureStepsManagedCopy = new RealmList<PhotoRoundAction>();
            for (int i = 0; i < pictureStepsList.size(); i++) {
                PhotoRoundAction pictureStepsItem = pictureStepsList.get(i);
                PhotoRoundAction cachepictureSteps = (PhotoRoundAction) cache.get(pictureStepsItem);
                if (cachepictureSteps != null) {
                    pictureStepsManagedCopy.add(cachepictureSteps);
                } else {
                    pictureStepsManagedCopy.add(com_brivimex_inspector3_data_model_PhotoRoundActionRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_PhotoRoundActionRealmProxy.PhotoRoundActionColumnInfo) realm.getSchema().getColumnInfo(PhotoRoundAction.class), pictureStepsItem, true, cache, flags));
                }
            }
            // The assembled list replaces the stored list as a whole.
            builder.addObjectList(columnInfo.pictureStepsIndex, pictureStepsManagedCopy);
        } else {
            // A null source list is sent as an empty list, so the update clears the stored list.
            builder.addObjectList(columnInfo.pictureStepsIndex, new RealmList<PhotoRoundAction>());
        }

        RealmList<PictureStepAnswer> pictureStepsAnswerList = newObject.realmGet$pictureStepsAnswer();
        if (pictureStepsAnswerList != null) {
            RealmList<PictureStepAnswer> pictureStepsAnswerManagedCopy = new RealmList<PictureStepAnswer>();
            for (int i = 0; i < pictureStepsAnswerList.size(); i++) {
                PictureStepAnswer pictureStepsAnswerItem = pictureStepsAnswerList.get(i);
                PictureStepAnswer cachepictureStepsAnswer = (PictureStepAnswer) cache.get(pictureStepsAnswerItem);
                if (cachepictureStepsAnswer != null) {
                    pictureStepsAnswerManagedCopy.add(cachepictureStepsAnswer);
                } else {
                    pictureStepsAnswerManagedCopy.add(com_brivimex_inspector3_data_model_PictureStepAnswerRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_PictureStepAnswerRealmProxy.PictureStepAnswerColumnInfo) realm.getSchema().getColumnInfo(PictureStepAnswer.class), pictureStepsAnswerItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.pictureStepsAnswerIndex, pictureStepsAnswerManagedCopy);
        } else {
            builder.addObjectList(columnInfo.pictureStepsAnswerIndex, new RealmList<PictureStepAnswer>());
        }

        RealmList<Picture> generalPicturesList = newObject.realmGet$generalPictures();
        if (generalPicturesList != null) {
            RealmList<Picture> generalPicturesManagedCopy = new RealmList<Picture>();
            for (int i = 0; i < generalPicturesList.size(); i++) {
                Picture generalPicturesItem = generalPicturesList.get(i);
                Picture cachegeneralPictures = (Picture)cache.get(generalPicturesItem);
                if (cachegeneralPictures != null) {
                    generalPicturesManagedCopy.add(cachegeneralPictures);
                } else {
                    generalPicturesManagedCopy.add(com_brivimex_inspector3_data_model_PictureRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_PictureRealmProxy.PictureColumnInfo) realm.getSchema().getColumnInfo(Picture.class), generalPicturesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.generalPicturesIndex, generalPicturesManagedCopy);
        } else {
            builder.addObjectList(columnInfo.generalPicturesIndex, new RealmList<Picture>());
        }
        // Booleans are added directly; as primitives they always carry a value.
        builder.addBoolean(columnInfo.exportIndex, newObject.realmGet$export());
        builder.addBoolean(columnInfo.priceListErrorIndex, newObject.realmGet$priceListError());
        builder.addBoolean(columnInfo.exportedIndex, newObject.realmGet$exported());
        builder.addBoolean(columnInfo.isExportingIndex, newObject.realmGet$isExporting());
        builder.addBoolean(columnInfo.failedToExportIndex, newObject.realmGet$failedToExport());
        builder.addBoolean(columnInfo.exportedFileDataIndex, newObject.realmGet$exportedFileData());
        builder.addBoolean(columnInfo.exportedOwnerDataIndex, newObject.realmGet$exportedOwnerData());
        builder.addBoolean(columnInfo.exportedDriverDataIndex, newObject.realmGet$exportedDriverData());
        builder.addBoolean(columnInfo.exportedSentByDataIndex, newObject.realmGet$exportedSentByData());
        builder.addBoolean(columnInfo.exportedExpertDataIndex, newObject.realmGet$exportedExpertData());
        builder.addBoolean(columnInfo.exportedInsurerDataIndex, newObject.realmGet$exportedInsurerData());
        builder.addBoolean(columnInfo.partlyExportedIndex, newObject.realmGet$partlyExported());
        builder.addBoolean(columnInfo.inspectionStartedIndex, newObject.realmGet$inspectionStarted());
        // photoRound is resolved like the other links before the last booleans are added.
        PhotoRound photoRoundObj = newObject.realmGet$photoRound();
        if (photoRoundObj == null) {
            builder.addNull(columnInfo.photoRoundIndex);
        } else {
            PhotoRound cachephotoRoundObj = (PhotoRound) cache.get(photoRoundObj);
            if (cachephotoRoundObj != null) {
                builder.addObject(columnInfo.photoRoundIndex, cachephotoRoundObj);
            } else {
                builder.addObject(columnInfo.photoRoundIndex, com_brivimex_inspector3_data_model_PhotoRoundRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_PhotoRoundRealmProxy.PhotoRoundColumnInfo) realm.getSchema().getColumnInfo(PhotoRound.class), photoRoundObj, true, cache, flags));
            }
        }
        builder.addBoolean(columnInfo.expertiseSignatureDriverIndex, newObject.realmGet$expertiseSignatureDriver());
        builder.addBoolean(columnInfo.expertiseSignatureEmployeeIndex, newObject.realmGet$expertiseSignatureEmployee());
        builder.addBoolean(columnInfo.hasDamagesIndex, newObject.realmGet$hasDamages());
        builder.addBoolean(columnInfo.shouldReloadAgreementIndex, newObject.realmGet$shouldReloadAgreement());

        // The column values collected above reach this File's row only here, in one call.
        builder.updateExistingObject();
        // realmObject is the proxy made and cached in copyOrUpdate; after the update it reads the
        // new values.
        return realmObject;
    }

    /**
     * Builds a one-line summary of the stored values. Links show only their type name, and lists
     * show only their size.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object, such as one whose row was deleted or whose Realm was closed, yields a
        // fixed text instead of reading columns that would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output begins with "File = proxy[" and closes with "]" after the last field.
        StringBuilder stringBuilder = new StringBuilder("File = proxy[");
        stringBuilder.append("{id:");
        // Each nullable getter is called twice, once for the null test and once for the value.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{assignmentId:");
        stringBuilder.append(realmGet$assignmentId() != null ? realmGet$assignmentId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{locationId:");
        stringBuilder.append(realmGet$locationId() != null ? realmGet$locationId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{owner:");
        // Links print only the target type name or null, so the output does not go into linked
        // objects.
        stringBuilder.append(realmGet$owner() != null ? "Person" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{driver:");
        stringBuilder.append(realmGet$driver() != null ? "Person" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{insurer:");
        stringBuilder.append(realmGet$insurer() != null ? "Insurer" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{expert:");
        stringBuilder.append(realmGet$expert() != null ? "Expert" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ownerId:");
        // Nullable strings print as their text, or as the word null when empty.
        stringBuilder.append(realmGet$ownerId() != null ? realmGet$ownerId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{repairCreatorId:");
        stringBuilder.append(realmGet$repairCreatorId() != null ? realmGet$repairCreatorId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{driverId:");
        stringBuilder.append(realmGet$driverId() != null ? realmGet$driverId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{expertId:");
        stringBuilder.append(realmGet$expertId() != null ? realmGet$expertId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{insurerId:");
        stringBuilder.append(realmGet$insurerId() != null ? realmGet$insurerId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{blockNr:");
        stringBuilder.append(realmGet$blockNr() != null ? realmGet$blockNr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderNr:");
        stringBuilder.append(realmGet$orderNr() != null ? realmGet$orderNr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checkListId:");
        stringBuilder.append(realmGet$checkListId() != null ? realmGet$checkListId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vehicle:");
        stringBuilder.append(realmGet$vehicle() != null ? "Vehicle" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vehicleId:");
        stringBuilder.append(realmGet$vehicleId() != null ? realmGet$vehicleId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{damage:");
        stringBuilder.append(realmGet$damage() != null ? realmGet$damage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{repairDesc:");
        stringBuilder.append(realmGet$repairDesc() != null ? realmGet$repairDesc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mileage:");
        stringBuilder.append(realmGet$mileage() != null ? realmGet$mileage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{incidentDate:");
        // Dates print through their own toString.
        stringBuilder.append(realmGet$incidentDate() != null ? realmGet$incidentDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateAppointment:");
        stringBuilder.append(realmGet$dateAppointment() != null ? realmGet$dateAppointment() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateAppointmentQuote:");
        stringBuilder.append(realmGet$dateAppointmentQuote() != null ? realmGet$dateAppointmentQuote() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{personnelId:");
        stringBuilder.append(realmGet$personnelId() != null ? realmGet$personnelId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{remarks:");
        stringBuilder.append(realmGet$remarks() != null ? realmGet$remarks() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{initialContactDirection:");
        stringBuilder.append(realmGet$initialContactDirection() != null ? realmGet$initialContactDirection() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{damagedAreas:");
        stringBuilder.append(realmGet$damagedAreas() != null ? realmGet$damagedAreas() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customFields:");
        stringBuilder.append(realmGet$customFields() != null ? "CustomFieldSet" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sentById:");
        stringBuilder.append(realmGet$sentById() != null ? realmGet$sentById() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sentBy:");
        stringBuilder.append(realmGet$sentBy() != null ? "Person" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{damageFlowTypeId:");
        stringBuilder.append(realmGet$damageFlowTypeId() != null ? realmGet$damageFlowTypeId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{agreement:");
        stringBuilder.append(realmGet$agreement() != null ? "UserTemplate" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pictureSteps:");
        // Lists print only their size, so a list of 3 steps shows as
        // RealmList<PhotoRoundAction>[3]. This call also creates and caches the list wrapper if it
        // did not exist.
        stringBuilder.append("RealmList<PhotoRoundAction>[").append(realmGet$pictureSteps().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pictureStepsAnswer:");
        stringBuilder.append("RealmList<PictureStepAnswer>[").append(realmGet$pictureStepsAnswer().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{generalPictures:");
        stringBuilder.append("RealmList<Picture>[").append(realmGet$generalPictures().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{export:");
        // Booleans print as true or false, with no null case.
        stringBuilder.append(realmGet$export());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{priceListError:");
        stringBuilder.append(realmGet$priceListError());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{exported:");
        stringBuilder.append(realmGet$exported());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isExporting:");
        stringBuilder.append(realmGet$isExporting());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{failedToExport:");
        stringBuilder.append(realmGet$failedToExport());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{exportedFileData:");
        stringBuilder.append(realmGet$exportedFileData());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{exportedOwnerData:");
        stringBuilder.append(realmGet$exportedOwnerData());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{exportedDriverData:");
        stringBuilder.append(realmGet$exportedDriverData());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{exportedSentByData:");
        stringBuilder.append(realmGet$exportedSentByData());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{exportedExpertData:");
        stringBuilder.append(realmGet$exportedExpertData());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{exportedInsurerData:");
        stringBuilder.append(realmGet$exportedInsurerData());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{partlyExported:");
        stringBuilder.append(realmGet$partlyExported());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inspectionStarted:");
        stringBuilder.append(realmGet$inspectionStarted());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{photoRound:");
        stringBuilder.append(realmGet$photoRound() != null ? "PhotoRound" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{expertiseSignatureDriver:");
        stringBuilder.append(realmGet$expertiseSignatureDriver());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{expertiseSignatureEmployee:");
        stringBuilder.append(realmGet$expertiseSignatureEmployee());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasDamages:");
        stringBuilder.append(realmGet$hasDamages());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shouldReloadAgreement:");
        stringBuilder.append(realmGet$shouldReloadAgreement());
        stringBuilder.append("}");
        // The closing bracket ends the proxy[ opened at the start. The full output looks like File
        // = proxy[{id:7},{assignmentId:null},...,{shouldReloadAgreement:false}].
        stringBuilder.append("]");
        // Every field is read from the row at call time, so the text reflects the current stored
        // values.
        return stringBuilder.toString();
    }

    /**
     * Exposes the state that callers use to reach this object's Realm and row. copyOrUpdate,
     * insertOrUpdate and the link setters read other proxies' rows through this method.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Column indexes of the File table: one long for each of the 53 persisted properties, plus the
     * highest column index, all resolved by name from the schema. Accessors read these fields on
     * every call instead of looking columns up by name.
     */
    @SuppressWarnings("all")
    static final class FileColumnInfo extends ColumnInfo {
        /**
         * Index of the primary key column; copyOrUpdate and insertOrUpdate search it to find an
         * existing row.
         */
        long idIndex;
        long assignmentIdIndex;
        long locationIdIndex;
        /**
         * Index of the owner link column, read by the owner accessors and by every copy path.
         */
        long ownerIndex;
        long driverIndex;
        long insurerIndex;
        long expertIndex;
        long ownerIdIndex;
        long repairCreatorIdIndex;
        long driverIdIndex;
        long expertIdIndex;
        long insurerIdIndex;
        long blockNrIndex;
        long orderNrIndex;
        long checkListIdIndex;
        long vehicleIndex;
        long vehicleIdIndex;
        long damageIndex;
        long repairDescIndex;
        long mileageIndex;
        long incidentDateIndex;
        long dateAppointmentIndex;
        long dateAppointmentQuoteIndex;
        long personnelIdIndex;
        long remarksIndex;
        long initialContactDirectionIndex;
        long damagedAreasIndex;
        long customFieldsIndex;
        long sentByIdIndex;
        long sentByIndex;
        long damageFlowTypeIdIndex;
        long agreementIndex;
        /**
         * Index of the pictureSteps list column, passed to getModelList and to OsList.
         */
        long pictureStepsIndex;
        long pictureStepsAnswerIndex;
        long generalPicturesIndex;
        long exportIndex;
        long priceListErrorIndex;
        long exportedIndex;
        long isExportingIndex;
        long failedToExportIndex;
        long exportedFileDataIndex;
        long exportedOwnerDataIndex;
        long exportedDriverDataIndex;
        long exportedSentByDataIndex;
        long exportedExpertDataIndex;
        long exportedInsurerDataIndex;
        long partlyExportedIndex;
        long inspectionStartedIndex;
        long photoRoundIndex;
        long expertiseSignatureDriverIndex;
        long expertiseSignatureEmployeeIndex;
        long hasDamagesIndex;
        long shouldReloadAgreementIndex;
        /**
         * Highest column index in the table, used to set up each OsObjectBuilder in copy and
         * update.
         */
        long maxColumnIndexValue;

        /**
         * Resolves every property name to its column index in the File schema.
         */
        FileColumnInfo(OsSchemaInfo schemaInfo) {
            // The argument 53 matches the number of properties registered below and declared in
            // createExpectedObjectSchemaInfo.
            super(53);
            // The schema looked up under the name File must contain every property added below.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("File");
            // Each call passes the Java field name and the stored property name, here identical,
            // and returns that column's index.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.assignmentIdIndex = addColumnDetails("assignmentId", "assignmentId", objectSchemaInfo);
            this.locationIdIndex = addColumnDetails("locationId", "locationId", objectSchemaInfo);
            this.ownerIndex = addColumnDetails("owner", "owner", objectSchemaInfo);
            this.driverIndex = addColumnDetails("driver", "driver", objectSchemaInfo);
            this.insurerIndex = addColumnDetails("insurer", "insurer", objectSchemaInfo);
            this.expertIndex = addColumnDetails("expert", "expert", objectSchemaInfo);
            this.ownerIdIndex = addColumnDetails("ownerId", "ownerId", objectSchemaInfo);
            this.repairCreatorIdIndex = addColumnDetails("repairCreatorId", "repairCreatorId", objectSchemaInfo);
            this.driverIdIndex = addColumnDetails("driverId", "driverId", objectSchemaInfo);
            this.expertIdIndex = addColumnDetails("expertId", "expertId", objectSchemaInfo);
            this.insurerIdIndex = addColumnDetails("insurerId", "insurerId", objectSchemaInfo);
            this.blockNrIndex = addColumnDetails("blockNr", "blockNr", objectSchemaInfo);
            this.orderNrIndex = addColumnDetails("orderNr", "orderNr", objectSchemaInfo);
            this.checkListIdIndex = addColumnDetails("checkListId", "checkListId", objectSchemaInfo);
            this.vehicleIndex = addColumnDetails("vehicle", "vehicle", objectSchemaInfo);
            this.vehicleIdIndex = addColumnDetails("vehicleId", "vehicleId", objectSchemaInfo);
            this.damageIndex = addColumnDetails("damage", "damage", objectSchemaInfo);
            this.repairDescIndex = addColumnDetails("repairDesc", "repairDesc", objectSchemaInfo);
            this.mileageIndex = addColumnDetails("mileage", "mileage", objectSchemaInfo);
            this.incidentDateIndex = addColumnDetails("incidentDate", "incidentDate", objectSchemaInfo);
            this.dateAppointmentIndex = addColumnDetails("dateAppointment", "dateAppointment", objectSchemaInfo);
            this.dateAppointmentQuoteIndex = addColumnDetails("dateAppointmentQuote", "dateAppointmentQuote", objectSchemaInfo);
            this.personnelIdIndex = addColumnDetails("personnelId", "personnelId", objectSchemaInfo);
            this.remarksIndex = addColumnDetails("remarks", "remarks", objectSchemaInfo);
            this.initialContactDirectionIndex = addColumnDetails("initialContactDirection", "initialContactDirection", objectSchemaInfo);
            this.damagedAreasIndex = addColumnDetails("damagedAreas", "damagedAreas", objectSchemaInfo);
            this.customFieldsIndex = addColumnDetails("customFields", "customFields", objectSchemaInfo);
            this.sentByIdIndex = addColumnDetails("sentById", "sentById", objectSchemaInfo);
            this.sentByIndex = addColumnDetails("sentBy", "sentBy", objectSchemaInfo);
            this.damageFlowTypeIdIndex = addColumnDetails("damageFlowTypeId", "damageFlowTypeId", objectSchemaInfo);
            this.agreementIndex = addColumnDetails("agreement", "agreement", objectSchemaInfo);
            this.pictureStepsIndex = addColumnDetails("pictureSteps", "pictureSteps", objectSchemaInfo);
            this.pictureStepsAnswerIndex = addColumnDetails("pictureStepsAnswer", "pictureStepsAnswer", objectSchemaInfo);
            this.generalPicturesIndex = addColumnDetails("generalPictures", "generalPictures", objectSchemaInfo);
            this.exportIndex = addColumnDetails("export", "export", objectSchemaInfo);
            this.priceListErrorIndex = addColumnDetails("priceListError", "priceListError", objectSchemaInfo);
            this.exportedIndex = addColumnDetails("exported", "exported", objectSchemaInfo);
            this.isExportingIndex = addColumnDetails("isExporting", "isExporting", objectSchemaInfo);
            this.failedToExportIndex = addColumnDetails("failedToExport", "failedToExport", objectSchemaInfo);
            this.exportedFileDataIndex = addColumnDetails("exportedFileData", "exportedFileData", objectSchemaInfo);
            this.exportedOwnerDataIndex = addColumnDetails("exportedOwnerData", "exportedOwnerData", objectSchemaInfo);
            this.exportedDriverDataIndex = addColumnDetails("exportedDriverData", "exportedDriverData", objectSchemaInfo);
            this.exportedSentByDataIndex = addColumnDetails("exportedSentByData", "exportedSentByData", objectSchemaInfo);
            this.exportedExpertDataIndex = addColumnDetails("exportedExpertData", "exportedExpertData", objectSchemaInfo);
            this.exportedInsurerDataIndex = addColumnDetails("exportedInsurerData", "exportedInsurerData", objectSchemaInfo);
            this.partlyExportedIndex = addColumnDetails("partlyExported", "partlyExported", objectSchemaInfo);
            this.inspectionStartedIndex = addColumnDetails("inspectionStarted", "inspectionStarted", objectSchemaInfo);
            this.photoRoundIndex = addColumnDetails("photoRound", "photoRound", objectSchemaInfo);
            this.expertiseSignatureDriverIndex = addColumnDetails("expertiseSignatureDriver", "expertiseSignatureDriver", objectSchemaInfo);
            this.expertiseSignatureEmployeeIndex = addColumnDetails("expertiseSignatureEmployee", "expertiseSignatureEmployee", objectSchemaInfo);
            this.hasDamagesIndex = addColumnDetails("hasDamages", "hasDamages", objectSchemaInfo);
            this.shouldReloadAgreementIndex = addColumnDetails("shouldReloadAgreement", "shouldReloadAgreement", objectSchemaInfo);
            // Read last, after every column has been registered.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copies every index field and maxColumnIndexValue from src into dst, so dst describes the
         * same columns as src. Both arguments must be FileColumnInfo, or the casts below throw
         * ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts happen before any field is copied, so a wrong type fails before dst
            // changes.
            final FileColumnInfo src = (FileColumnInfo) rawSrc;
            final FileColumnInfo dst = (FileColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.assignmentIdIndex = src.assignmentIdIndex;
            dst.locationIdIndex = src.locationIdIndex;
            dst.ownerIndex = src.ownerIndex;
            dst.driverIndex = src.driverIndex;
            dst.insurerIndex = src.insurerIndex;
            dst.expertIndex = src.expertIndex;
            dst.ownerIdIndex = src.ownerIdIndex;
            dst.repairCreatorIdIndex = src.repairCreatorIdIndex;
            dst.driverIdIndex = src.driverIdIndex;
            dst.expertIdIndex = src.expertIdIndex;
            dst.insurerIdIndex = src.insurerIdIndex;
            dst.blockNrIndex = src.blockNrIndex;
            dst.orderNrIndex = src.orderNrIndex;
            dst.checkListIdIndex = src.checkListIdIndex;
            dst.vehicleIndex = src.vehicleIndex;
            dst.vehicleIdIndex = src.vehicleIdIndex;
            dst.damageIndex = src.damageIndex;
            dst.repairDescIndex = src.repairDescIndex;
            dst.mileageIndex = src.mileageIndex;
            dst.incidentDateIndex = src.incidentDateIndex;
            dst.dateAppointmentIndex = src.dateAppointmentIndex;
            dst.dateAppointmentQuoteIndex = src.dateAppointmentQuoteIndex;
            dst.personnelIdIndex = src.personnelIdIndex;
            dst.remarksIndex = src.remarksIndex;
            dst.initialContactDirectionIndex = src.initialContactDirectionIndex;
            dst.damagedAreasIndex = src.damagedAreasIndex;
            dst.customFieldsIndex = src.customFieldsIndex;
            dst.sentByIdIndex = src.sentByIdIndex;
            dst.sentByIndex = src.sentByIndex;
            dst.damageFlowTypeIdIndex = src.damageFlowTypeIdIndex;
            dst.agreementIndex = src.agreementIndex;
            dst.pictureStepsIndex = src.pictureStepsIndex;
            dst.pictureStepsAnswerIndex = src.pictureStepsAnswerIndex;
            dst.generalPicturesIndex = src.generalPicturesIndex;
            dst.exportIndex = src.exportIndex;
            dst.priceListErrorIndex = src.priceListErrorIndex;
            dst.exportedIndex = src.exportedIndex;
            dst.isExportingIndex = src.isExportingIndex;
            dst.failedToExportIndex = src.failedToExportIndex;
            dst.exportedFileDataIndex = src.exportedFileDataIndex;
            dst.exportedOwnerDataIndex = src.exportedOwnerDataIndex;
            dst.exportedDriverDataIndex = src.exportedDriverDataIndex;
            dst.exportedSentByDataIndex = src.exportedSentByDataIndex;
            dst.exportedExpertDataIndex = src.exportedExpertDataIndex;
            dst.exportedInsurerDataIndex = src.exportedInsurerDataIndex;
            dst.partlyExportedIndex = src.partlyExportedIndex;
            dst.inspectionStartedIndex = src.inspectionStartedIndex;
            dst.photoRoundIndex = src.photoRoundIndex;
            dst.expertiseSignatureDriverIndex = src.expertiseSignatureDriverIndex;
            dst.expertiseSignatureEmployeeIndex = src.expertiseSignatureEmployeeIndex;
            dst.hasDamagesIndex = src.hasDamagesIndex;
            dst.shouldReloadAgreementIndex = src.shouldReloadAgreementIndex;
            // maxColumnIndexValue is copied too, so builders set up from dst use the same bound as
            // src.
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }
}
