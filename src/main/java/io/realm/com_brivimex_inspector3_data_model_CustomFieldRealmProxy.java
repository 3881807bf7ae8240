/*
 * Ties a CustomField to one row of the "CustomField" table, routing each field read and write
 * through the row's column indices. Those indices are held in CustomFieldColumnInfo, while the
 * Realm and row are held in ProxyState. New instances get their Realm, row and options from a
 * thread-local context that newProxyInstance or copyOrUpdate fills just before construction and
 * clears afterwards. The static methods copy plain objects into a Realm and update rows matched by
 * the dbId primary key. They also write rows directly through native table calls, or rebuild
 * detached copies down to a chosen depth. The single "type" link to CustomFieldType is handled by
 * calling the matching methods of that type's proxy. A shared cache lets each of these methods
 * handle cyclic references.
 */
package io.realm;

import com.brivimex.inspector3.data.model.CustomField;
import com.brivimex.inspector3.data.model.CustomFieldType;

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

public class com_brivimex_inspector3_data_model_CustomFieldRealmProxy extends CustomField
        implements RealmObjectProxy {

    /**
     * Maps each persisted field to its column index in the open schema, and every accessor and
     * static helper reads its indices from here.
     */
    static final class CustomFieldColumnInfo extends ColumnInfo {
        long dbIdIndex;
        long idIndex;
        long typeIndex;
        long valueIndex;
        long maxColumnIndexValue;

        CustomFieldColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the four persisted columns added below.
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CustomField");
            this.dbIdIndex = addColumnDetails("dbId", "dbId", objectSchemaInfo);
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
            this.valueIndex = addColumnDetails("value", "value", objectSchemaInfo);
            // Later passed to OsObjectBuilder so the builder can size its column set for this
            // table.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            CustomFieldColumnInfo src = (CustomFieldColumnInfo) rawSrc;
            CustomFieldColumnInfo dst = (CustomFieldColumnInfo) rawDst;
            dst.dbIdIndex = src.dbIdIndex;
            dst.idIndex = src.idIndex;
            dst.typeIndex = src.typeIndex;
            dst.valueIndex = src.valueIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Both fields stay null until realm$injectObjectContext runs, and each accessor dereferences
     * them without a null check.
     */
    private CustomFieldColumnInfo columnInfo;
    private ProxyState<CustomField> proxyState;
    /**
     * Built once when the class loads, then returned unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * proxyState must already be set by realm$injectObjectContext when this body runs, which is
     * why each construction in this class happens inside an objectContext.set ... clear pair.
     */
    com_brivimex_inspector3_data_model_CustomFieldRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Injection happens at most once, so a second call keeps the existing Realm and row.
        if (this.proxyState != null) {
            return;
        }

        // Reads the thread-local context filled just before construction. If nothing set it first,
        // the column info and row copied below are whatever that context holds.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (CustomFieldColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<CustomField>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$dbId() {
        // Throws if the Realm is closed or is used from another thread, before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dbIdIndex)) {
            return null;
        }
        // The column holds a long, which is narrowed to int here, so values outside the int range
        // would wrap.
        return (int) proxyState.getRow$realm().getLong(columnInfo.dbIdIndex);
    }

    /**
     * While the object is being built, the primary key cannot be set through this method. The key
     * is instead fixed when the row is created by OsObjectBuilder or
     * OsObject.createRowWithPrimaryKey.
     */
    @Override
    public void realmSet$dbId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is a primary key and it has already a value, it can't be changed
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'dbId' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // During construction a write counts only if the context accepts default values.
            // newProxyInstance and copyOrUpdate both pass false, so field initializers in
            // CustomField cannot overwrite the row's stored data.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.idIndex, row$realm.getIndex(), true);
            } else {
                // The trailing true marks the write as a default value rather than an ordinary
                // user change.
                row$realm.getTable().setLong(columnInfo.idIndex, row$realm.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.idIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.idIndex, value);
        }
    }

    @Override
    public CustomFieldType realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        // An empty link reads as null instead of being resolved to an object.
        if (proxyState.getRow$realm().isNullLink(columnInfo.typeIndex)) {
            return null;
        }
        // Builds a CustomFieldType proxy for the linked row, with default values rejected and no
        // excluded fields.
        return proxyState.getRealm$realm().get(CustomFieldType.class, proxyState.getRow$realm().getLink(columnInfo.typeIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$type(CustomFieldType value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Fields listed in the context's exclusion set are left untouched during construction.
            if (!proxyState.getExcludeFields$realm().contains("type")) {
                // An unmanaged value is first copied into this Realm, because a link can only
                // point at a row that already exists. The cast assumes the owning instance is a
                // Realm.
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
                final Row row$realm = proxyState.getRow$realm();
                if (value == null) {
                    row$realm.nullifyLink(columnInfo.typeIndex);
                } else {
                    // Rejects a value that is not a valid object belonging to this Realm before
                    // its row index is used.
                    proxyState.checkValidObject(value);
                    row$realm.getTable().setLink(columnInfo.typeIndex, row$realm.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.typeIndex);
            return;
        }
        proxyState.checkValidObject(value);
        // Stores only the target's row index, so the link follows that row and not the Java object
        // passed in.
        proxyState.getRow$realm().setLink(columnInfo.typeIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @Override
    public String realmGet$value() {
        proxyState.getRealm$realm().checkIfValid();
        // getString returns null for a null cell, so no separate null check is needed as there is
        // for the integer columns.
        return proxyState.getRow$realm().getString(columnInfo.valueIndex);
    }

    @Override
    public void realmSet$value(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.valueIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.valueIndex, row$realm.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.valueIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.valueIndex, value);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Four persisted properties and no computed ones, matching the four columns in
        // CustomFieldColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("CustomField", 4, 0);
        // arguments: isPrimaryKey, isIndexed, isRequired
        builder.addPersistedProperty("dbId", RealmFieldType.INTEGER, true, true, false);
        // Only dbId is a primary key and indexed, and none of the four properties is required, so
        // each may be null.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedLinkProperty("type", RealmFieldType.OBJECT, "CustomFieldType");
        builder.addPersistedProperty("value", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static CustomFieldColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CustomFieldColumnInfo(schemaInfo);
    }

    /**
     * Wraps an existing row in a new proxy. The context is filled before construction and cleared
     * right after, so it cannot leak into the next object built on this thread.
     */
    private static com_brivimex_inspector3_data_model_CustomFieldRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(CustomField.class), false, Collections.<String>emptyList());
        com_brivimex_inspector3_data_model_CustomFieldRealmProxy obj = new com_brivimex_inspector3_data_model_CustomFieldRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static CustomField copyOrUpdate(Realm realm, CustomFieldColumnInfo columnInfo, CustomField object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object already managed by a Realm at the same path is returned as is, with no copy.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // An object owned by a Realm on another thread is rejected outright.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source object already handled in this pass maps to the same result, which keeps shared
        // and cyclic references to a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CustomField) cachedRealmObject;
        }

        CustomField realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CustomField.class);
            long pkColumnIndex = columnInfo.dbIdIndex;
            long rowIndex = Table.NO_MATCH;
            // Looks up the row by dbId, and a null key is matched against a row whose key is null.
            // For example, dbId 5 stored in row 12 yields rowIndex 12, while a key with no stored
            // row yields NO_MATCH.
            Object primaryKeyValue = object.realmGet$dbId();
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, ((int) primaryKeyValue));
            }
            // With no matching row, the call falls back to inserting a new row even though an
            // update was requested.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The existing row is wrapped in a proxy and cached before update runs, and
                    // the context is cleared even if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_brivimex_inspector3_data_model_CustomFieldRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Found rows are overwritten field by field, and any other case creates a new row from
        // newObject.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static CustomField copy(Realm realm, CustomFieldColumnInfo columnInfo, CustomField newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CustomField) cachedRealmObject;
        }

        Table table = realm.getTable(CustomField.class);
        // All scalar columns are collected in the builder first so that the row is created with
        // them in one step.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.dbIdIndex, newObject.realmGet$dbId());
        builder.addInteger(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.valueIndex, newObject.realmGet$value());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        io.realm.com_brivimex_inspector3_data_model_CustomFieldRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        CustomFieldType typeObj = newObject.realmGet$type();
        if (typeObj == null) {
            // Clears the link in the newly built row when the source has no type.
            realmObjectCopy.realmSet$type(null);
        } else {
            CustomFieldType cachetype = (CustomFieldType) cache.get(typeObj);
            if (cachetype != null) {
                realmObjectCopy.realmSet$type(cachetype);
            } else {
                // An uncached linked type is copied or updated with the same update flag and
                // cache, so its own links follow the same rules.
                realmObjectCopy.realmSet$type(com_brivimex_inspector3_data_model_CustomFieldTypeRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_CustomFieldTypeRealmProxy.CustomFieldTypeColumnInfo) realm.getSchema().getColumnInfo(CustomFieldType.class), typeObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    public static long insertOrUpdate(Realm realm, CustomField object, Map<RealmModel,Long> cache) {
        // A row already in this Realm is not written again, and its current index is returned.
        if (object instanceof RealmObjectProxy &&
            ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null &&
            ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(CustomField.class);
        long tableNativePtr = table.getNativePtr();
        CustomFieldColumnInfo columnInfo = (CustomFieldColumnInfo) realm.getSchema().getColumnInfo(CustomField.class);
        long pkColumnIndex = columnInfo.dbIdIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = (Object) object.realmGet$dbId();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            // With an existing key the matching row is reused. Otherwise a new row holding that
            // key is created below, so after this block rowIndex always points to a real row.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((int) primaryKeyValue));
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$dbId());
        }
        // The row is cached before the link is followed, so a cycle back to this object resolves
        // to rowIndex instead of recursing without end.
        cache.put(object, rowIndex);
        Integer idObj = object.realmGet$id();
        if (idObj != null) {
            // Null values are written as explicit nulls, so an update clears any earlier value in
            // that column. The false flag marks these as ordinary writes, not defaults.
            Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, idObj, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
        }
        CustomFieldType typeObj = object.realmGet$type();
        if (typeObj != null) {
            Long l$type = cache.get(typeObj);
            if (l$type == null) {
                // A linked type not yet written in this pass is inserted or updated first, and the
                // row index it returns is used as the link target.
                l$type = com_brivimex_inspector3_data_model_CustomFieldTypeRealmProxy.insertOrUpdate(realm, typeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.typeIndex, rowIndex, l$type, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.typeIndex, rowIndex);
        }
        String realmGet$value = object.realmGet$value();
        if (realmGet$value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.valueIndex, rowIndex, realmGet$value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.valueIndex, rowIndex, false);
        }
        return rowIndex;
    }

    public static CustomField createDetachedCopy(CustomField realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Beyond maxDepth the copy is cut off as null. For example, with maxDepth 0 the root is
        // copied at depth 0, but its type is requested at depth 1 and comes back null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        CustomField unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CustomField();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (CustomField)cachedObject.object;
            }
            // An object seen before at a deeper level is filled again from this shallower depth,
            // so its links may now reach further before the depth limit cuts them off.
            unmanagedObject = (CustomField)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        unmanagedObject.realmSet$dbId(realmObject.realmGet$dbId());
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        // The link is detached one level deeper, sharing the same cache so repeated or cyclic
        // references return the same unmanaged object.
        unmanagedObject.realmSet$type(com_brivimex_inspector3_data_model_CustomFieldTypeRealmProxy.createDetachedCopy(realmObject.realmGet$type(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$value(realmObject.realmGet$value());
        return unmanagedObject;
    }

    static CustomField update(Realm realm, CustomFieldColumnInfo columnInfo, CustomField realmObject, CustomField newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(CustomField.class);
        // Every column of newObject, nulls included, is written onto the row found by primary key,
        // so this is a full overwrite rather than a merge.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        builder.addInteger(columnInfo.dbIdIndex, newObject.realmGet$dbId());
        builder.addInteger(columnInfo.idIndex, newObject.realmGet$id());

        CustomFieldType typeObj = newObject.realmGet$type();
        if (typeObj == null) {
            // A null type clears the stored link instead of keeping the old one.
            builder.addNull(columnInfo.typeIndex);
        } else {
            CustomFieldType cachetype = (CustomFieldType) cache.get(typeObj);
            if (cachetype != null) {
                builder.addObject(columnInfo.typeIndex, cachetype);
            } else {
                // Nested types are always processed in update mode here, whatever flag the outer
                // call began with.
                builder.addObject(columnInfo.typeIndex, com_brivimex_inspector3_data_model_CustomFieldTypeRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_CustomFieldTypeRealmProxy.CustomFieldTypeColumnInfo) realm.getSchema().getColumnInfo(CustomFieldType.class), typeObj, true, cache, flags));
            }
        }

        builder.addString(columnInfo.valueIndex, newObject.realmGet$value());
        // Applies the collected values to the row with the same primary key, which copyOrUpdate
        // has already found.
        builder.updateExistingObject();
        // Returns the proxy wrapping the updated row, not newObject.
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XORing its high half into its low half.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this class can be equal, so a plain CustomField never equals a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_brivimex_inspector3_data_model_CustomFieldRealmProxy aCustomField = (com_brivimex_inspector3_data_model_CustomFieldRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aCustomField.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCustomField.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equal path and table with different row indices means different objects.
        if (proxyState.getRow$realm().getIndex() != aCustomField.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
