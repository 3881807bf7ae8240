/*
 * Backs a SubZone model object with a row in a Realm table, so that each accessor reads or writes
 * a column of that row rather than a Java field. SubZoneColumnInfo resolves the column indices
 * once from the schema, and every accessor and static helper uses them. New proxies are built in
 * two steps: a thread-local object context is filled with realm, row and column info, and then
 * `new` is called; realm$injectObjectContext copies that context into proxyState, and the caller
 * clears it afterwards. The static helpers copyOrUpdate, copy, update, insertOrUpdate and
 * createDetachedCopy move data between unmanaged SubZone objects and the table. They recurse into
 * the Zone proxy for the single zone link, and they share a cache map so that repeated or cyclic
 * references resolve to one row.
 */
package io.realm;

import com.brivimex.inspector3.data.model.SubZone;
import com.brivimex.inspector3.data.model.Zone;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class com_brivimex_inspector3_data_model_SubZoneRealmProxy extends SubZone implements RealmObjectProxy {

    /**
     * Holds the table column index for each of the nine SubZone properties, which is the count
     * passed to super. An index stays valid only for the schema it was read from. When a property
     * is added, its index field, the constructor lookup and copy must all be extended together.
     */
    static final class SubZoneColumnInfo extends ColumnInfo {
        long idIndex;
        long nameIndex;
        long nameEnIndex;
        long nameNlIndex;
        long nameFrIndex;
        long nameDeIndex;
        long nameItIndex;
        long nameEsIndex;
        long zoneIndex;
        /**
         * Highest column index in the table's schema, not one of the properties. copy and update
         * pass it to OsObjectBuilder so the builder can size its value slots.
         */
        long maxColumnIndexValue;

        SubZoneColumnInfo(OsSchemaInfo schemaInfo) {
            super(9);
            // The class name "SubZone" and the column names looked up below must match those
            // declared in createExpectedObjectSchemaInfo, or the lookups will not find the
            // columns.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SubZone");
            // Each call maps the Java field name to the stored column name, which is the same text
            // for every property here, and returns that column's index.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.nameEnIndex = addColumnDetails("nameEn", "nameEn", objectSchemaInfo);
            this.nameNlIndex = addColumnDetails("nameNl", "nameNl", objectSchemaInfo);
            this.nameFrIndex = addColumnDetails("nameFr", "nameFr", objectSchemaInfo);
            this.nameDeIndex = addColumnDetails("nameDe", "nameDe", objectSchemaInfo);
            this.nameItIndex = addColumnDetails("nameIt", "nameIt", objectSchemaInfo);
            this.nameEsIndex = addColumnDetails("nameEs", "nameEs", objectSchemaInfo);
            this.zoneIndex = addColumnDetails("zone", "zone", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Overwrites every index in dst with the one from src, including maxColumnIndexValue. Both
         * casts throw ClassCastException if either argument is another ColumnInfo subclass.
         */
        @Override
        protected final void copy(ColumnInfo rawSrcColumnInfo, ColumnInfo rawDstColumnInfo) {
            SubZoneColumnInfo src = (SubZoneColumnInfo)rawSrcColumnInfo;
            SubZoneColumnInfo dst = (SubZoneColumnInfo)rawDstColumnInfo;
            dst.idIndex = src.idIndex;
            dst.nameIndex = src.nameIndex;
            dst.nameEnIndex = src.nameEnIndex;
            dst.nameNlIndex = src.nameNlIndex;
            dst.nameFrIndex = src.nameFrIndex;
            dst.nameDeIndex = src.nameDeIndex;
            dst.nameItIndex = src.nameItIndex;
            dst.nameEsIndex = src.nameEsIndex;
            dst.zoneIndex = src.zoneIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * them without a null check.
     */
    private SubZoneColumnInfo columnInfo;
    private ProxyState<SubZone> proxyState;

    /**
     * proxyState must already have been set by realm$injectObjectContext before this body runs;
     * otherwise this call throws NullPointerException.
     */
    com_brivimex_inspector3_data_model_SubZoneRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * The early return means only the first call fills in the state, and later calls cannot rebind
     * the proxy to another row. The context read here must have been set by the code that calls
     * `new`, as newProxyInstance and copyOrUpdate do.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (SubZoneColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<SubZone>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns null when the nullable primary key column is null. Otherwise the stored long is
     * narrowed to Integer with an int cast.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * While the proxy is under construction, the value is ignored, because the key is written
     * through the builder or createRowWithPrimaryKey. Once construction has finished, every call
     * checks the realm and then throws, so the id of a stored row cannot change.
     */
    @Override
    public void realmSet$id(Integer value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            // This is primary key. We don't allow to change it after set.
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * checkIfValid runs before the row is read, so a closed realm or use from the wrong thread
     * fails here and not inside the row access.
     */
    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * Two paths. While the proxy is under construction, the value is written only if default
     * values are accepted; otherwise it is dropped and the row keeps its current data. After
     * construction, the realm is checked and the value or null is written straight to the row.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks this table-level write as a default value, unlike the
                // plain Row setters used after construction.
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
    }

    /**
     * Reads nameEn in the same way that realmGet$name reads name.
     */
    @Override
    public String realmGet$nameEn() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameEnIndex);
    }

    /**
     * Same two-path rule as realmSet$name, applied to the nameEn column.
     */
    @Override
    public void realmSet$nameEn(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameEnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameEnIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameEnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameEnIndex, value);
    }

    /**
     * Reads nameNl after the realm validity check.
     */
    @Override
    public String realmGet$nameNl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameNlIndex);
    }

    /**
     * Same construction and default-value handling as realmSet$name, for nameNl.
     */
    @Override
    public void realmSet$nameNl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameNlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameNlIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameNlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameNlIndex, value);
    }

    /**
     * Reads nameFr after the realm validity check.
     */
    @Override
    public String realmGet$nameFr() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameFrIndex);
    }

    /**
     * Same construction and default-value handling as realmSet$name, for nameFr.
     */
    @Override
    public void realmSet$nameFr(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameFrIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameFrIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameFrIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameFrIndex, value);
    }

    /**
     * Reads nameDe after the realm validity check.
     */
    @Override
    public String realmGet$nameDe() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameDeIndex);
    }

    /**
     * Same construction and default-value handling as realmSet$name, for nameDe.
     */
    @Override
    public void realmSet$nameDe(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameDeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameDeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameDeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameDeIndex, value);
    }

    /**
     * Reads nameIt after the realm validity check.
     */
    @Override
    public String realmGet$nameIt() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameItIndex);
    }

    /**
     * Same construction and default-value handling as realmSet$name, for nameIt.
     */
    @Override
    public void realmSet$nameIt(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameItIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameItIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameItIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameItIndex, value);
    }

    /**
     * Reads nameEs after the realm validity check.
     */
    @Override
    public String realmGet$nameEs() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameEsIndex);
    }

    /**
     * Same construction and default-value handling as realmSet$name, for nameEs.
     */
    @Override
    public void realmSet$nameEs(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameEsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameEsIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameEsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameEsIndex, value);
    }

    /**
     * A null link gives null. Otherwise the realm builds a Zone proxy for the linked row index,
     * with default values refused and no excluded fields.
     */
    @Override
    public Zone realmGet$zone() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.zoneIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Zone.class, proxyState.getRow$realm().getLink(columnInfo.zoneIndex), false, Collections.<String>emptyList());
    }

    /**
     * Under construction, nothing is written unless default values are accepted and "zone" is not
     * in the excluded fields. In that case an unmanaged Zone is first copied into the realm, which
     * needs the realm to be a Realm because of the cast. After construction, the value must
     * already be a valid managed object, because its row index is read through the
     * RealmObjectProxy cast.
     */
    @Override
    public void realmSet$zone(Zone value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("zone")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.zoneIndex);
                    return;
                }
                proxyState.checkValidObject(value);
                // The link stores only the target's row index within the Zone table, and the
                // trailing true marks the write as a default value.
                row.getTable().setLink(columnInfo.zoneIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                return;
            }
            return;
        }

        // Unlike the construction path, an unmanaged Zone is not copied here. checkValidObject
        // must accept the value before its proxy state is read.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.zoneIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.zoneIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Declares 9 persisted properties and 0 computed ones. The three flags are primary key,
     * indexed and required: id is a nullable, indexed primary key integer, the seven strings are
     * nullable and unindexed, and zone links to the Zone class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SubZone", 9, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("nameEn", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("nameNl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("nameFr", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("nameDe", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("nameIt", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("nameEs", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("zone", RealmFieldType.OBJECT, "Zone");
        return builder.build();
    }

    /**
     * Returns the shared schema description built at class load, not a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Reads the column indices from the given schema, so the result matches that schema only.
     */
    public static SubZoneColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SubZoneColumnInfo(schemaInfo);
    }

    /**
     * Sets the thread-local context with acceptDefaultValue false and no excluded fields, so
     * setters called during construction leave the row alone. The context is cleared right after
     * `new`, before the proxy is returned.
     */
    private static com_brivimex_inspector3_data_model_SubZoneRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not accepted for proxies created here
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(SubZone.class), false, Collections.<String>emptyList());
        com_brivimex_inspector3_data_model_SubZoneRealmProxy obj = new com_brivimex_inspector3_data_model_SubZoneRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the object itself if it is already managed by a realm with the same path; a managed
     * object from a realm on another thread is rejected. A cache hit returns the copy made earlier
     * in the same call tree. With update set, the row is looked up by id: for example, id 7 found
     * at some row gives a proxy for that row, which update then overwrites. If id 7 is not found,
     * update is cleared and copy creates a new row with id 7.
     */
    public static SubZone copyOrUpdate(Realm realm, SubZoneColumnInfo columnInfo, SubZone object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        Object realmObject = cache.get(object);
        if (realmObject != null) {
            return (SubZone) realmObject;
        }

        com_brivimex_inspector3_data_model_SubZoneRealmProxy realmObjectCopy = null;
        if (update) {
            Table table = realm.getTable(SubZone.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            Number value = object.realmGet$id();
            // A null id is a legal primary key here, so it is looked up with findFirstNull and not
            // skipped.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, value.longValue());
            }
            if (rowIndex != Table.NO_MATCH) {
                try {
                    // The finally block clears the thread-local context even if construction
                    // throws, so the next proxy built on this thread does not pick up this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObjectCopy = new com_brivimex_inspector3_data_model_SubZoneRealmProxy();
                    // The proxy is cached before update runs, so a reference back to this object
                    // through zone resolves to this row and does not recurse again.
                    cache.put(object, realmObjectCopy);
                } finally {
                    objectContext.clear();
                }
            } else {
                update = false;
            }
        }

        // update here is true only when a matching row was found, because the branch above resets
        // it otherwise.
        return (update) ? update(realm, columnInfo, realmObjectCopy, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from the object's id and name values, then sets the zone link on the new
     * proxy. A Zone already in the cache is reused; any other Zone goes through the Zone
     * copyOrUpdate with the same update flag and cache.
     */
    public static SubZone copy(Realm realm, SubZoneColumnInfo columnInfo, SubZone newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Object cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SubZone) cachedRealmObject;
        }

        SubZone realmObjectSource = newObject;
        Table table = realm.getTable(SubZone.class);
        // The flags are passed on unchanged to the builder, which applies them when the object is
        // created.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        builder.addInteger(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.nameIndex, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.nameEnIndex, realmObjectSource.realmGet$nameEn());
        builder.addString(columnInfo.nameNlIndex, realmObjectSource.realmGet$nameNl());
        builder.addString(columnInfo.nameFrIndex, realmObjectSource.realmGet$nameFr());
        builder.addString(columnInfo.nameDeIndex, realmObjectSource.realmGet$nameDe());
        builder.addString(columnInfo.nameItIndex, realmObjectSource.realmGet$nameIt());
        builder.addString(columnInfo.nameEsIndex, realmObjectSource.realmGet$nameEs());

        // createNewObject inserts the row with all values added above. The proxy is then built
        // with default values refused.
        com_brivimex_inspector3_data_model_SubZoneRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // The cache entry is added before zone is handled, so a cycle that leads back to newObject
        // returns this copy and does not create a second row.
        cache.put(newObject, realmObjectCopy);

        Zone zoneObj = realmObjectSource.realmGet$zone();
        if (zoneObj == null) {
            // The proxy has finished construction, so this takes the managed path of realmSet$zone
            // and clears the link.
            realmObjectCopy.realmSet$zone(null);
        } else {
            Zone zoneCache = (Zone) cache.get(zoneObj);
            if (zoneCache != null) {
                realmObjectCopy.realmSet$zone(zoneCache);
            } else {
                realmObjectCopy.realmSet$zone(com_brivimex_inspector3_data_model_ZoneRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_ZoneRealmProxy.ZoneColumnInfo) realm.getSchema().getColumnInfo(Zone.class), zoneObj, update, cache, flags));
            }
        }
        return realmObjectCopy;
    }

    /**
     * Writes the object straight into the table through native calls and returns its row index. No
     * proxy is built. An object already managed by a realm with the same path only has its row
     * index returned, and nothing is written.
     */
    public static long insertOrUpdate(Realm realm, SubZone object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(SubZone.class);
        long tableNativePtr = table.getNativePtr();
        SubZoneColumnInfo columnInfo = (SubZoneColumnInfo) realm.getSchema().getColumnInfo(SubZone.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        // The key is read once here for the lookup and read again if a row has to be created.
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue == null) {
            // As in copyOrUpdate, a null key is looked up as a value and can match a row whose id
            // is null.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((Integer)primaryKeyValue).longValue());
        }
        if (rowIndex == Table.NO_MATCH) {
            // When no row has the key, a row is created holding only the key, and the loop below
            // fills the other columns.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        // The row index is cached before zone is handled, so a cycle back to this object reuses
        // the row.
        cache.put(object, rowIndex);

        String realmGet$name = object.realmGet$name();
        // Every string column is written, and a null source value writes null. A row found by key
        // therefore loses any old value that the object leaves null. The final false marks each
        // write as not a default value.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$nameEn = object.realmGet$nameEn();
        if (realmGet$nameEn != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameEnIndex, rowIndex, realmGet$nameEn, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameEnIndex, rowIndex, false);
        }
        String realmGet$nameNl = object.realmGet$nameNl();
        if (realmGet$nameNl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameNlIndex, rowIndex, realmGet$nameNl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameNlIndex, rowIndex, false);
        }
        String realmGet$nameFr = object.realmGet$nameFr();
        if (realmGet$nameFr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameFrIndex, rowIndex, realmGet$nameFr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameFrIndex, rowIndex, false);
        }
        String realmGet$nameDe = object.realmGet$nameDe();
        if (realmGet$nameDe != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameDeIndex, rowIndex, realmGet$nameDe, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameDeIndex, rowIndex, false);
        }
        String realmGet$nameIt = object.realmGet$nameIt();
        if (realmGet$nameIt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameItIndex, rowIndex, realmGet$nameIt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameItIndex, rowIndex, false);
        }
        String realmGet$nameEs = object.realmGet$nameEs();
        if (realmGet$nameEs != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameEsIndex, rowIndex, realmGet$nameEs, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameEsIndex, rowIndex, false);
        }

        Zone zoneObj = object.realmGet$zone();
        if (zoneObj != null) {
            // The cache maps objects to row indices here, so a Zone written earlier in this call
            // is linked without being written again.
            Long cacheZone = cache.get(zoneObj);
            if (cacheZone == null) {
                cacheZone = com_brivimex_inspector3_data_model_ZoneRealmProxy.insertOrUpdate(realm, zoneObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.zoneIndex, rowIndex, cacheZone, false);
        } else {
            // A null zone clears any link that an existing row had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.zoneIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Returns an unmanaged copy, or null once currentDepth exceeds maxDepth. Example with maxDepth
     * 1: the SubZone at depth 0 is copied, its zone at depth 1 is copied, and links from that Zone
     * at depth 2 become null. A cached object is returned as is when met again at an equal or
     * greater depth.
     */
    public static SubZone createDetachedCopy(SubZone realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SubZone unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SubZone();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (SubZone)cachedObject.object;
            }
            // When an object is met again at a shallower depth, it is refilled in place and its
            // minDepth is lowered. Its links are then copied again with the larger remaining depth
            // budget, while other holders keep the same instance.
            unmanagedObject = (SubZone)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$nameEn(realmObject.realmGet$nameEn());
        unmanagedObject.realmSet$nameNl(realmObject.realmGet$nameNl());
        unmanagedObject.realmSet$nameFr(realmObject.realmGet$nameFr());
        unmanagedObject.realmSet$nameDe(realmObject.realmGet$nameDe());
        unmanagedObject.realmSet$nameIt(realmObject.realmGet$nameIt());
        unmanagedObject.realmSet$nameEs(realmObject.realmGet$nameEs());

        // Deep copy of zone
        unmanagedObject.realmSet$zone(com_brivimex_inspector3_data_model_ZoneRealmProxy.createDetachedCopy(realmObject.realmGet$zone(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every value of newObject, including null
     * strings, and returns realmObject. A Zone not in the cache is always passed to copyOrUpdate
     * with update true, so a matching Zone row is overwritten too.
     */
    static SubZone update(Realm realm, SubZoneColumnInfo columnInfo, SubZone realmObject, SubZone newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        SubZone realmObjectSource = newObject;
        Table table = realm.getTable(SubZone.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        builder.addInteger(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.nameIndex, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.nameEnIndex, realmObjectSource.realmGet$nameEn());
        builder.addString(columnInfo.nameNlIndex, realmObjectSource.realmGet$nameNl());
        builder.addString(columnInfo.nameFrIndex, realmObjectSource.realmGet$nameFr());
        builder.addString(columnInfo.nameDeIndex, realmObjectSource.realmGet$nameDe());
        builder.addString(columnInfo.nameItIndex, realmObjectSource.realmGet$nameIt());
        builder.addString(columnInfo.nameEsIndex, realmObjectSource.realmGet$nameEs());

        Zone zoneObj = realmObjectSource.realmGet$zone();
        if (zoneObj == null) {
            // A null zone is stored as a null link and not left out, so the old link is cleared.
            builder.addNull(columnInfo.zoneIndex);
        } else {
            Zone zoneCache = (Zone) cache.get(zoneObj);
            if (zoneCache != null) {
                builder.addObject(columnInfo.zoneIndex, zoneCache);
            } else {
                builder.addObject(columnInfo.zoneIndex, com_brivimex_inspector3_data_model_ZoneRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_ZoneRealmProxy.ZoneColumnInfo) realm.getSchema().getColumnInfo(Zone.class), zoneObj, true, cache, flags));
            }
        }

        // Values are written only here, after all columns, including the zone link, have been
        // collected.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * A deleted object or closed realm gives "Invalid object" and not an exception. The zone is
     * shown only as "Zone" or "null", with no recursion. Example: an object with id 5, only name
     * "A" set and a zone gives SubZone = proxy[{id:5},{name:A},{nameEn:null},…,{zone:Zone}].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SubZone = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nameEn:");
        stringBuilder.append(realmGet$nameEn() != null ? realmGet$nameEn() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nameNl:");
        stringBuilder.append(realmGet$nameNl() != null ? realmGet$nameNl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nameFr:");
        stringBuilder.append(realmGet$nameFr() != null ? realmGet$nameFr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nameDe:");
        stringBuilder.append(realmGet$nameDe() != null ? realmGet$nameDe() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nameIt:");
        stringBuilder.append(realmGet$nameIt() != null ? realmGet$nameIt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nameEs:");
        stringBuilder.append(realmGet$nameEs() != null ? realmGet$nameEs() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{zone:");
        stringBuilder.append(realmGet$zone() != null ? "Zone" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes this proxy's realm and row. copyOrUpdate, insertOrUpdate and realmSet$zone read
     * another proxy's realm path, thread and row index through this method.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
