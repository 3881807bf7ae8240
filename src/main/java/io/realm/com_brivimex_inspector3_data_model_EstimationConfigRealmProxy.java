/*
 * Binds the EstimationConfig model to rows of a Realm table, so that each of its eight fields is
 * read from and written to a native row rather than a Java field. newProxyInstance and
 * copyOrUpdate fill a per-thread object context with the realm, the row and the column indexes.
 * realm$injectObjectContext moves those into proxyState before any accessor runs. Column positions
 * are resolved by name when EstimationConfigColumnInfo is built, and every accessor and static
 * helper shares them. The static helpers copy unmanaged objects in (copy, update, insertOrUpdate),
 * choose between them by the locationId primary key (copyOrUpdate), and copy managed rows back out
 * (createDetachedCopy).
 */
package io.realm;

import com.brivimex.inspector3.data.model.EstimationConfig;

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

/**
 * Each instance views exactly one table row, and its overridden accessors go through proxyState
 * instead of the inherited fields.
 */
public class com_brivimex_inspector3_data_model_EstimationConfigRealmProxy extends EstimationConfig
    implements RealmObjectProxy {

    /**
     * Maps each field name to its column index in the EstimationConfig table; the count of 8
     * passed to super matches the eight columns registered below.
     */
    static final class EstimationConfigColumnInfo extends ColumnInfo {
        /**
         * Highest column index in the schema, handed to every OsObjectBuilder created in copy and
         * update.
         */
        long maxColumnIndexValue;
        long locationIdIndex;
        long salaryIndex;
        long paintSalaryIndex;
        long environmentIndex;
        long antiRustIndex;
        long paintProductIndex;
        long smallMaterialIndex;
        long timeUnitRatioIndex;

        /**
         * Each column is looked up by name in the given schema, with the same name used for the
         * Java field and the stored column.
         */
        EstimationConfigColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("EstimationConfig");
            this.locationIdIndex = addColumnDetails("locationId", "locationId", objectSchemaInfo);
            this.salaryIndex = addColumnDetails("salary", "salary", objectSchemaInfo);
            this.paintSalaryIndex = addColumnDetails("paintSalary", "paintSalary", objectSchemaInfo);
            this.environmentIndex = addColumnDetails("environment", "environment", objectSchemaInfo);
            this.antiRustIndex = addColumnDetails("antiRust", "antiRust", objectSchemaInfo);
            this.paintProductIndex = addColumnDetails("paintProduct", "paintProduct", objectSchemaInfo);
            this.smallMaterialIndex = addColumnDetails("smallMaterial", "smallMaterial", objectSchemaInfo);
            this.timeUnitRatioIndex = addColumnDetails("timeUnitRatio", "timeUnitRatio", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final EstimationConfigColumnInfo src = (EstimationConfigColumnInfo) rawSrc;
            final EstimationConfigColumnInfo dst = (EstimationConfigColumnInfo) rawDst;
            dst.locationIdIndex = src.locationIdIndex;
            dst.salaryIndex = src.salaryIndex;
            dst.paintSalaryIndex = src.paintSalaryIndex;
            dst.environmentIndex = src.environmentIndex;
            dst.antiRustIndex = src.antiRustIndex;
            dst.paintProductIndex = src.paintProductIndex;
            dst.smallMaterialIndex = src.smallMaterialIndex;
            dst.timeUnitRatioIndex = src.timeUnitRatioIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads, and the same instance is returned by every call to
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by realm$injectObjectContext, not by the constructor, and read by every accessor to
     * locate its column.
     */
    private EstimationConfigColumnInfo columnInfo;
    /**
     * Has no initializer, so a value stored while the superclass constructor runs is not reset
     * afterwards; if it is still null when the constructor body runs, that line throws
     * NullPointerException.
     */
    private ProxyState<EstimationConfig> proxyState;

    com_brivimex_inspector3_data_model_EstimationConfigRealmProxy() {
        // Ends the construction phase: from here on the string setters write through to the row
        // and the locationId setter rejects every call.
        proxyState.setConstructionFinished();
    }

    @SuppressWarnings("cast")
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // Reads the thread-local context that newProxyInstance and copyOrUpdate fill just before
        // constructing a proxy; those callers clear it right after, so its values only hold during
        // construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (EstimationConfigColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<EstimationConfig>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether setters called during construction may write to the
        // row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$locationId() {
        // Validity is checked before the row is touched, so a closed realm or a deleted object is
        // reported here rather than read.
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a long and the cast keeps only its low 32 bits, so a stored 4294967297
        // would read back as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.locationIdIndex);
    }

    @Override
    public void realmSet$locationId(int value) {
        // Ignored while under construction, because the row is located or created by locationId
        // before the proxy exists and already holds the key.
        if (proxyState.isUnderConstruction()) {
            // Primary Key
            return;
        } else {
            // Validity is checked before the exception, so on a closed realm that error surfaces
            // instead of the primary-key message.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'locationId' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$salary() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.salaryIndex);
    }

    @Override
    public void realmSet$salary(String value) {
        // During construction a write is dropped unless the context accepts default values;
        // newProxyInstance and copyOrUpdate both pass false, so rows they wrap are not overwritten
        // by construction-time setter calls.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // The column is required, so null is rejected in the construction phase as well as
            // after it.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'salary' to null.");
            }
            // Writes through the table at this proxy's own row, with true as the last argument
            // marking the value as a default rather than an ordinary change.
            row.getTable().setString(columnInfo.salaryIndex, row.getIndex(), value, true);
            return;
        }

        // After construction: check validity, reject null because the column is required, then
        // write straight into the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'salary' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.salaryIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$paintSalary() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.paintSalaryIndex);
    }

    @Override
    public void realmSet$paintSalary(String value) {
        // Same two phases as realmSet$salary: construction writes are dropped unless default
        // values are accepted, and null is refused in both.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'paintSalary' to null.");
            }
            row.getTable().setString(columnInfo.paintSalaryIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'paintSalary' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.paintSalaryIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$environment() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.environmentIndex);
    }

    @Override
    public void realmSet$environment(String value) {
        // The construction phase writes through the table with the default flag, while the later
        // phase writes through the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'environment' to null.");
            }
            row.getTable().setString(columnInfo.environmentIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'environment' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.environmentIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$antiRust() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.antiRustIndex);
    }

    @Override
    public void realmSet$antiRust(String value) {
        // Guarded as the other string setters are; a null value throws IllegalArgumentException
        // without changing the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'antiRust' to null.");
            }
            row.getTable().setString(columnInfo.antiRustIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'antiRust' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.antiRustIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$paintProduct() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.paintProductIndex);
    }

    @Override
    public void realmSet$paintProduct(String value) {
        // Construction-time writes need acceptDefaultValue set in the context, which neither
        // helper in this class sets.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'paintProduct' to null.");
            }
            row.getTable().setString(columnInfo.paintProductIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'paintProduct' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.paintProductIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$smallMaterial() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.smallMaterialIndex);
    }

    @Override
    public void realmSet$smallMaterial(String value) {
        // Follows the same pattern as the other required string columns.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'smallMaterial' to null.");
            }
            row.getTable().setString(columnInfo.smallMaterialIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'smallMaterial' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.smallMaterialIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$timeUnitRatio() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.timeUnitRatioIndex);
    }

    @Override
    public void realmSet$timeUnitRatio(String value) {
        // Last of the eight fields, and handled the same way as the other seven.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'timeUnitRatio' to null.");
            }
            row.getTable().setString(columnInfo.timeUnitRatioIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'timeUnitRatio' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.timeUnitRatioIndex, value);
    }

    /**
     * The three flags after each type are primary key, indexed and required: locationId is the
     * indexed, required integer key, and every string column is required but neither keyed nor
     * indexed.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares eight persisted properties and zero computed ones.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("EstimationConfig", 8, 0);
        builder.addPersistedProperty("locationId", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("salary", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("paintSalary", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("environment", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("antiRust", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("paintProduct", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("smallMaterial", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("timeUnitRatio", RealmFieldType.STRING, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column indexes by name against the given schema, so accessors never rely on a fixed
     * column order.
     */
    public static EstimationConfigColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new EstimationConfigColumnInfo(schemaInfo);
    }

    @SuppressWarnings("cast")
    private static com_brivimex_inspector3_data_model_EstimationConfigRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The context must be set before the constructor runs, because realm$injectObjectContext
        // reads it; false blocks construction-time setter writes, and the empty list excludes no
        // field.
        objectContext.set(realm, row,
                realm.getSchema().getColumnInfo(EstimationConfig.class), false, Collections.<String>emptyList());
        com_brivimex_inspector3_data_model_EstimationConfigRealmProxy obj = new com_brivimex_inspector3_data_model_EstimationConfigRealmProxy();
        // Cleared straight after construction, so the next proxy built on this thread cannot pick
        // up this realm and row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed object for the given one. That is the object itself if a realm at the same
     * path already manages it, or an earlier result from the cache. Otherwise the row with the
     * same locationId is updated when update is set and such a row exists, and in any other case a
     * new row is inserted.
     */
    public static EstimationConfig copyOrUpdate(Realm realm, EstimationConfigColumnInfo columnInfo, EstimationConfig object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            // A proxy whose state has no realm is treated like an unmanaged object and copied.
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // An object managed on another thread is rejected before any path comparison.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A managed object from a realm at another path falls through and is copied into
                // this one.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results, so a source reached twice in one
        // chain of calls yields a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (EstimationConfig) cachedRealmObject;
        } else {
            EstimationConfig realmObject = null;
            // Becomes false when no row matches, which sends the choice at the end to copy.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(EstimationConfig.class);
                long pkColumnIndex = columnInfo.locationIdIndex;
                // Example: locationId 7 with a row already holding 7 takes the update path; with
                // no such row a new row is created instead.
                long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$locationId());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        // The proxy is bound to the found row with default writes disabled and
                        // cached before update runs; the finally block clears the context even if
                        // construction throws.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String>emptyList());
                        realmObject = new com_brivimex_inspector3_data_model_EstimationConfigRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Inserts a new row built from every field of newObject and returns a proxy over it, unless
     * the cache already holds a result for this source.
     */
    public static EstimationConfig copy(Realm realm, EstimationConfigColumnInfo columnInfo, EstimationConfig newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (EstimationConfig) cachedRealmObject;
        } else {
            EstimationConfig realmObjectSource = newObject;
            Table table = realm.getTable(EstimationConfig.class);
            // Values are gathered by column index and written as one new row by createNewObject.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
            builder.addInteger(columnInfo.locationIdIndex, realmObjectSource.realmGet$locationId());
            builder.addString(columnInfo.salaryIndex, realmObjectSource.realmGet$salary());
            builder.addString(columnInfo.paintSalaryIndex, realmObjectSource.realmGet$paintSalary());
            builder.addString(columnInfo.environmentIndex, realmObjectSource.realmGet$environment());
            builder.addString(columnInfo.antiRustIndex, realmObjectSource.realmGet$antiRust());
            builder.addString(columnInfo.paintProductIndex, realmObjectSource.realmGet$paintProduct());
            builder.addString(columnInfo.smallMaterialIndex, realmObjectSource.realmGet$smallMaterial());
            builder.addString(columnInfo.timeUnitRatioIndex, realmObjectSource.realmGet$timeUnitRatio());

            com_brivimex_inspector3_data_model_EstimationConfigRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
            // Cached after creation, so later references to the same source reuse this row.
            cache.put(newObject, managedCopy);
            return managedCopy;
        }
    }

    /**
     * Writes the object directly into native columns without creating a proxy and returns its row
     * index; the cache records that index for each source object.
     */
    public static long insertOrUpdate(Realm realm, EstimationConfig object, Map<RealmModel,Long> cache) {
        // An object already managed by a realm at this path is left untouched, and its current row
        // index is returned.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(EstimationConfig.class);
        long tableNativePtr = table.getNativePtr();
        EstimationConfigColumnInfo columnInfo = (EstimationConfigColumnInfo) realm.getSchema().getColumnInfo(EstimationConfig.class);
        long pkColumnIndex = columnInfo.locationIdIndex;
        Integer primaryKeyValue = object.realmGet$locationId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$locationId());
        }
        // No row has this locationId, so one is created holding just the key and the remaining
        // columns are filled below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$locationId());
        }
        // Recorded as soon as the row index is known, before any other column is written.
        cache.put(object, rowIndex);
        String realmGet$salary = object.realmGet$salary();
        if (realmGet$salary != null) {
            // false marks these as ordinary writes rather than defaults; for an existing row every
            // non-key column is overwritten.
            Table.nativeSetString(tableNativePtr, columnInfo.salaryIndex, rowIndex, realmGet$salary, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.salaryIndex, rowIndex, false);
        }
        String realmGet$paintSalary = object.realmGet$paintSalary();
        if (realmGet$paintSalary != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.paintSalaryIndex, rowIndex, realmGet$paintSalary, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.paintSalaryIndex, rowIndex, false);
        }
        String realmGet$environment = object.realmGet$environment();
        if (realmGet$environment != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.environmentIndex, rowIndex, realmGet$environment, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.environmentIndex, rowIndex, false);
        }
        String realmGet$antiRust = object.realmGet$antiRust();
        if (realmGet$antiRust != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.antiRustIndex, rowIndex, realmGet$antiRust, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.antiRustIndex, rowIndex, false);
        }
        String realmGet$paintProduct = object.realmGet$paintProduct();
        if (realmGet$paintProduct != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.paintProductIndex, rowIndex, realmGet$paintProduct, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.paintProductIndex, rowIndex, false);
        }
        String realmGet$smallMaterial = object.realmGet$smallMaterial();
        if (realmGet$smallMaterial != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.smallMaterialIndex, rowIndex, realmGet$smallMaterial, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.smallMaterialIndex, rowIndex, false);
        }
        String realmGet$timeUnitRatio = object.realmGet$timeUnitRatio();
        if (realmGet$timeUnitRatio != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timeUnitRatioIndex, rowIndex, realmGet$timeUnitRatio, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timeUnitRatioIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Builds an unmanaged EstimationConfig that holds the row's current values; returns null when
     * realmObject is null or currentDepth exceeds maxDepth.
     */
    public static EstimationConfig createDetachedCopy(EstimationConfig realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        EstimationConfig unmanagedObject;
        // First visit: create the copy and record the depth at which it was reached before filling
        // it.
        if (cachedObject == null) {
            unmanagedObject = new EstimationConfig();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (EstimationConfig)cachedObject.object;
            }
            // Reached at a shallower depth than before, so the same instance is refilled and its
            // minDepth lowered; for example, cached at 2 and met at 1 sets minDepth to 1, while
            // meeting it at 3 would have returned above.
            unmanagedObject = (EstimationConfig)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        EstimationConfig unmanagedCopy = unmanagedObject;
        EstimationConfig realmSource = realmObject;
        // When realmObject is a proxy, each of these reads checks validity first.
        unmanagedCopy.realmSet$locationId(realmSource.realmGet$locationId());
        unmanagedCopy.realmSet$salary(realmSource.realmGet$salary());
        unmanagedCopy.realmSet$paintSalary(realmSource.realmGet$paintSalary());
        unmanagedCopy.realmSet$environment(realmSource.realmGet$environment());
        unmanagedCopy.realmSet$antiRust(realmSource.realmGet$antiRust());
        unmanagedCopy.realmSet$paintProduct(realmSource.realmGet$paintProduct());
        unmanagedCopy.realmSet$smallMaterial(realmSource.realmGet$smallMaterial());
        unmanagedCopy.realmSet$timeUnitRatio(realmSource.realmGet$timeUnitRatio());
        return unmanagedObject;
    }

    /**
     * Overwrites every column of the row matched by locationId with newObject's values, and
     * returns the managed realmObject rather than newObject.
     */
    static EstimationConfig update(Realm realm, EstimationConfigColumnInfo columnInfo, EstimationConfig realmObject, EstimationConfig newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        EstimationConfig realmObjectTarget = realmObject;
        EstimationConfig realmObjectSource = newObject;
        Table table = realm.getTable(EstimationConfig.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        builder.addInteger(columnInfo.locationIdIndex, realmObjectSource.realmGet$locationId());
        builder.addString(columnInfo.salaryIndex, realmObjectSource.realmGet$salary());
        builder.addString(columnInfo.paintSalaryIndex, realmObjectSource.realmGet$paintSalary());
        builder.addString(columnInfo.environmentIndex, realmObjectSource.realmGet$environment());
        builder.addString(columnInfo.antiRustIndex, realmObjectSource.realmGet$antiRust());
        builder.addString(columnInfo.paintProductIndex, realmObjectSource.realmGet$paintProduct());
        builder.addString(columnInfo.smallMaterialIndex, realmObjectSource.realmGet$smallMaterial());
        builder.addString(columnInfo.timeUnitRatioIndex, realmObjectSource.realmGet$timeUnitRatio());

        // Writes onto the existing row matched by the primary key added above, instead of
        // inserting a new one.
        builder.updateExistingObject();
        return realmObjectTarget;
    }

    @Override
    public String toString() {
        // Checked first because each getter below validates the realm and would throw on a deleted
        // object or a closed realm.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like EstimationConfig = proxy[{locationId:3},{salary:...},...], with the
        // fields in schema order.
        StringBuilder stringBuilder = new StringBuilder("EstimationConfig = proxy[");
        stringBuilder.append("{locationId:");
        stringBuilder.append(realmGet$locationId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{salary:");
        stringBuilder.append(realmGet$salary());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{paintSalary:");
        stringBuilder.append(realmGet$paintSalary());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{environment:");
        stringBuilder.append(realmGet$environment());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{antiRust:");
        stringBuilder.append(realmGet$antiRust());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{paintProduct:");
        stringBuilder.append(realmGet$paintProduct());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{smallMaterial:");
        stringBuilder.append(realmGet$smallMaterial());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeUnitRatio:");
        stringBuilder.append(realmGet$timeUnitRatio());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash depends only on realm path, table name and row index, the same three values
        // equals compares, so equal proxies hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits: index 4294967297 gives 4294967297 ^ 1 = 4294967296,
        // which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a proxy never equals an unmanaged EstimationConfig.
        if (o == null || getClass() != o.getClass()) return false;

        com_brivimex_inspector3_data_model_EstimationConfigRealmProxy aEstimationConfig = (com_brivimex_inspector3_data_model_EstimationConfigRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aEstimationConfig.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aEstimationConfig.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two distinct proxy objects over the same row of the same file compare equal.
        if (proxyState.getRow$realm().getIndex() != aEstimationConfig.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
