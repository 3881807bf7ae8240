/*
 * Binds an InstructionTypeInstruction model object to a row of the Realm table of the same name,
 * so that reading or writing a property reads or writes a column instead of a Java field.
 * InstructionTypeInstructionColumnInfo resolves each property's column index from the schema, and
 * every accessor addresses the row through those indices and the proxyState that
 * realm$injectObjectContext fills from the thread-local BaseRealm.objectContext. Any code that
 * creates a proxy must set that context first and clear it afterwards, as newProxyInstance and
 * copyOrUpdate do. copyOrUpdate, copy and update push an unmanaged object graph into a Realm
 * through proxies, insertOrUpdate writes it with native table calls and returns row indices, and
 * createDetachedCopy builds a depth-limited unmanaged copy from a managed one.
 */
package io.realm;

import com.brivimex.inspector3.data.model.Instruction;
import com.brivimex.inspector3.data.model.InstructionType;
import com.brivimex.inspector3.data.model.InstructionTypeInstruction;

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
 * Managed subclass of InstructionTypeInstruction. Every realmGet$ and realmSet$ accessor is
 * overridden so that values come from and go to the bound row, and changes are stored in the Realm
 * rather than in the object.
 */
@SuppressWarnings("all")
public class com_brivimex_inspector3_data_model_InstructionTypeInstructionRealmProxy extends InstructionTypeInstruction
    implements RealmObjectProxy {

    /**
     * Holds one column index per persisted property, looked up by name once from the OsSchemaInfo,
     * so that accessors can address the row without a name lookup on each call.
     */
    static final class InstructionTypeInstructionColumnInfo extends ColumnInfo {
        long idIndex;
        long instructionTypeIndex;
        long instructionIndex;
        long disassemblyIndex;
        long bodyWorkIndex;
        long paintIndex;
        long smartRepairIndex;
        long savedIndex;
        long actionIndex;
        /**
         * Highest column index of the object schema. It is handed to each OsObjectBuilder in copy
         * and update together with the individual indices.
         */
        long maxColumnIndexValue;

        InstructionTypeInstructionColumnInfo(OsSchemaInfo schemaInfo) {
            // The 9 matches the nine addColumnDetails calls that follow and the nine properties
            // declared in createExpectedObjectSchemaInfo.
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("InstructionTypeInstruction");
            // Each call pairs the Java field name with the column name in the schema (identical
            // here) and returns the column index that the accessors use.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.instructionTypeIndex = addColumnDetails("instructionType", "instructionType", objectSchemaInfo);
            this.instructionIndex = addColumnDetails("instruction", "instruction", objectSchemaInfo);
            this.disassemblyIndex = addColumnDetails("disassembly", "disassembly", objectSchemaInfo);
            this.bodyWorkIndex = addColumnDetails("bodyWork", "bodyWork", objectSchemaInfo);
            this.paintIndex = addColumnDetails("paint", "paint", objectSchemaInfo);
            this.smartRepairIndex = addColumnDetails("smartRepair", "smartRepair", objectSchemaInfo);
            this.savedIndex = addColumnDetails("saved", "saved", objectSchemaInfo);
            this.actionIndex = addColumnDetails("action", "action", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copies every index, maxColumnIndexValue included, from one column info into another.
         * Both casts throw ClassCastException if either argument is a different ColumnInfo
         * subclass.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final InstructionTypeInstructionColumnInfo src = (InstructionTypeInstructionColumnInfo) rawSrc;
            final InstructionTypeInstructionColumnInfo dst = (InstructionTypeInstructionColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.instructionTypeIndex = src.instructionTypeIndex;
            dst.instructionIndex = src.instructionIndex;
            dst.disassemblyIndex = src.disassemblyIndex;
            dst.bodyWorkIndex = src.bodyWorkIndex;
            dst.paintIndex = src.paintIndex;
            dst.smartRepairIndex = src.smartRepairIndex;
            dst.savedIndex = src.savedIndex;
            dst.actionIndex = src.actionIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor and the
     * constructor dereference them.
     */
    private InstructionTypeInstructionColumnInfo columnInfo;
    private ProxyState<InstructionTypeInstruction> proxyState;

    /**
     * proxyState must already be non-null when this body runs, which is why every creation path in
     * this class fills BaseRealm.objectContext before calling new. setConstructionFinished ends
     * the phase in which setters only apply default values under the isUnderConstruction branches.
     */
    com_brivimex_inspector3_data_model_InstructionTypeInstructionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returning early keeps a second call from rebinding a proxy that already has its state,
        // so the context is read only once.
        if (this.proxyState != null) {
            return;
        }

        // The thread-local context must have been set on this same thread just before
        // construction. Its column info is cast to this class's subtype, so a context holding
        // another model's column info throws ClassCastException.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (InstructionTypeInstructionColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<InstructionTypeInstruction>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$id() {
        // checkIfValid runs before each row access, so a closed or otherwise invalid Realm fails
        // here instead of at the row read.
        proxyState.getRealm$realm().checkIfValid();
        // id is a nullable primary key (isRequired false in the schema), so an empty cell yields
        // null rather than 0. Otherwise the stored long is narrowed to int.
        if (proxyState.getRow$realm().isNull(columnInfo.idIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * During construction any assigned primary key is dropped, for example one from a field
     * initializer. After construction every call throws, even with the current value. The key
     * reaches the row only when the row is created: through OsObjectBuilder in copy or through
     * createRowWithPrimaryKey in insertOrUpdate.
     */
    @Override
    public void realmSet$id(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Validity is checked first, so a closed Realm reports that instead of the primary-key
        // error.
        proxyState.getRealm$realm().checkIfValid();
        // This is a primary key field and not allowed to set by a user.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public InstructionType realmGet$instructionType() {
        proxyState.getRealm$realm().checkIfValid();
        // A null link returns null. Otherwise the target row index is wrapped in a new managed
        // InstructionType through realm.get, with no excluded fields.
        if (proxyState.getRow$realm().isNullLink(columnInfo.instructionTypeIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(InstructionType.class, proxyState.getRow$realm().getLink(columnInfo.instructionTypeIndex), false, Collections.<String>emptyList());
    }

    /**
     * Has two paths: while the proxy is under construction, where only default values are applied,
     * and afterwards, where a normal write goes to the bound row.
     */
    @Override
    public void realmSet$instructionType(InstructionType value) {
        if (proxyState.isUnderConstruction()) {
            // Defaults are applied only when the context allowed them and the field is not in the
            // excluded set. newProxyInstance always passes false, so proxies made there skip this
            // branch.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("instructionType")) {
                return;
            }
            // A link can only point at a row, so an unmanaged default is first copied into the
            // Realm. The cast means this path works only when the owning instance is a Realm.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.instructionTypeIndex);
            } else {
                proxyState.checkValidObject(value);
                // Writes through the table with the row index. The final true flags the write as a
                // default value, unlike the false that insertOrUpdate passes.
                row.getTable().setLink(columnInfo.instructionTypeIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }

        } else {
            // Outside construction, a null clears the link, and anything else must pass
            // checkValidObject before its row index is stored.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.instructionTypeIndex);
            } else {
                // checkValidObject rejects an object that is not a valid managed object of this
                // Realm, so callers link unmanaged values only after copying them. copy does that
                // through the target's copyOrUpdate.
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.instructionTypeIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Instruction realmGet$instruction() {
        proxyState.getRealm$realm().checkIfValid();
        // Same lookup as instructionType, but resolved against the Instruction class and its
        // column.
        if (proxyState.getRow$realm().isNullLink(columnInfo.instructionIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Instruction.class, proxyState.getRow$realm().getLink(columnInfo.instructionIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$instruction(Instruction value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("instruction")) {
                return;
            }
            // An unmanaged default Instruction is copied into the Realm first so that a row index
            // exists to link to.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.instructionIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.instructionIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }

        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.instructionIndex);
            } else {
                proxyState.checkValidObject(value);
                // The link stores only the target's row index, taken from the target's own proxy
                // state.
                proxyState.getRow$realm().setLink(columnInfo.instructionIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$disassembly() {
        proxyState.getRealm$realm().checkIfValid();
        // Nullable integer column: an empty cell maps to null. The long is narrowed to int, as
        // with id.
        if (proxyState.getRow$realm().isNull(columnInfo.disassemblyIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.disassemblyIndex);
    }

    @Override
    public void realmSet$disassembly(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // A null Integer becomes an empty cell. A non-null one is unboxed and widened to long
            // for setLong.
            if (value == null) {
                row.getTable().setNull(columnInfo.disassemblyIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.disassemblyIndex, row.getIndex(), value, true);
            }

        } else {
            proxyState.getRealm$realm().checkIfValid();
            // Outside construction the same null or value choice is made on the row directly, with
            // no default flag.
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.disassemblyIndex);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.disassemblyIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$bodyWork() {
        proxyState.getRealm$realm().checkIfValid();
        // Same read rule as disassembly: an empty cell returns null, otherwise the stored long is
        // narrowed to int.
        if (proxyState.getRow$realm().isNull(columnInfo.bodyWorkIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.bodyWorkIndex);
    }

    @Override
    public void realmSet$bodyWork(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // As in realmSet$disassembly, a null clears the cell and a value is stored as a long
            // with the default flag set.
            if (value == null) {
                row.getTable().setNull(columnInfo.bodyWorkIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.bodyWorkIndex, row.getIndex(), value, true);
            }

        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.bodyWorkIndex);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.bodyWorkIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$paint() {
        proxyState.getRealm$realm().checkIfValid();
        // Nullable integer read, following the same pattern as the other integer columns.
        if (proxyState.getRow$realm().isNull(columnInfo.paintIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.paintIndex);
    }

    @Override
    public void realmSet$paint(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // A null clears the cell, and any other value is widened to long.
            if (value == null) {
                row.getTable().setNull(columnInfo.paintIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.paintIndex, row.getIndex(), value, true);
            }

        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.paintIndex);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.paintIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$smartRepair() {
        proxyState.getRealm$realm().checkIfValid();
        // Nullable integer read: null for an empty cell, otherwise an int narrowed from the stored
        // long.
        if (proxyState.getRow$realm().isNull(columnInfo.smartRepairIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.smartRepairIndex);
    }

    @Override
    public void realmSet$smartRepair(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // A null clears the cell, and any other value is widened to long and flagged as a
            // default.
            if (value == null) {
                row.getTable().setNull(columnInfo.smartRepairIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.smartRepairIndex, row.getIndex(), value, true);
            }

        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.smartRepairIndex);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.smartRepairIndex, value);
            }
        }
    }

    /**
     * saved is the only required column (isRequired true in the schema), so it is read as a
     * primitive with no null check.
     */
    @Override
    public boolean realmGet$saved() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.savedIndex);
    }

    @Override
    public void realmSet$saved(boolean value) {
        // No null branch is needed because a primitive boolean cannot be null.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.savedIndex, row.getIndex(), value, true);

        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.savedIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$action() {
        proxyState.getRealm$realm().checkIfValid();
        // action is a nullable string column, so getString can return null and the caller must
        // handle it.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.actionIndex);
    }

    @Override
    public void realmSet$action(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // A null string is stored as an empty cell rather than as an empty string.
            if (value == null) {
                row.getTable().setNull(columnInfo.actionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.actionIndex, row.getIndex(), value, true);
            }

        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.actionIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.actionIndex, value);
            }
        }
    }

    /**
     * The arguments to the builder are the class name, the nine persisted properties and no
     * computed ones. For addPersistedProperty the flags are primary key, indexed and required, so
     * id is an indexed, nullable primary key and saved is the only required column. These flags
     * must agree with the null handling in the accessors above.
     */
    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("InstructionTypeInstruction", 9, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, false);
        builder.addPersistedLinkProperty("instructionType", RealmFieldType.OBJECT, "InstructionType");
        builder.addPersistedLinkProperty("instruction", RealmFieldType.OBJECT, "Instruction");
        builder.addPersistedProperty("disassembly", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("bodyWork", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("paint", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("smartRepair", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("saved", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("action", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Built once during class initialisation. Every call to getExpectedObjectSchemaInfo returns
     * this same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh column info on each call, with indices resolved against the given schema.
     */
    @SuppressWarnings("cast")
    public static InstructionTypeInstructionColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new InstructionTypeInstructionColumnInfo(osSchemaInfo);
    }

    /**
     * Binds the context to the given row, builds the proxy and clears the context. Clearing it
     * keeps a later construction on this thread from reusing this realm and row.
     */
    private static com_brivimex_inspector3_data_model_InstructionTypeInstructionRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not applied to the new proxy
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(InstructionTypeInstruction.class), false, Collections.<String>emptyList());
        com_brivimex_inspector3_data_model_InstructionTypeInstructionRealmProxy obj = new com_brivimex_inspector3_data_model_InstructionTypeInstructionRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Decides whether to update or insert. An object that the same Realm file already manages is
     * returned unchanged. With update true, the primary key is searched: if id 7 sits in row 3, a
     * proxy is bound to row 3 and passed to update, and if it is absent, findFirstLong returns -1,
     * canUpdate becomes false and copy inserts a new row.
     */
    public static InstructionTypeInstruction copyOrUpdate(Realm realm, InstructionTypeInstructionColumnInfo columnInfo, InstructionTypeInstruction object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // A managed object from a Realm on another thread is rejected. One from a different
            // file on the same thread falls through and is copied like an unmanaged object.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the managed proxy created for it in this pass. An
        // object reached twice in a graph, or through a cycle, therefore maps to a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (InstructionTypeInstruction) cachedRealmObject;
        }

        com_brivimex_inspector3_data_model_InstructionTypeInstructionRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(InstructionTypeInstruction.class);
            long pkColumnIndex = columnInfo.idIndex;
            Number value = object.realmGet$id();
            long rowIndex;
            // Because id is nullable, a null key is matched by searching for the row whose key
            // cell is empty.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, value.longValue());
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // finally clears the thread-local context even when construction throws, so a
                // stale row cannot leak into a later proxy.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new com_brivimex_inspector3_data_model_InstructionTypeInstructionRealmProxy();
                    // The proxy is cached before update runs, so links that lead back to this
                    // object during update resolve to this same proxy.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Inserts a new row for newObject. The scalar fields and the primary key are collected in the
     * builder, and createNewObject creates the row with them. Links are set afterwards on the
     * managed proxy.
     */
    public static InstructionTypeInstruction copy(Realm realm, InstructionTypeInstructionColumnInfo columnInfo, InstructionTypeInstruction newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (InstructionTypeInstruction) cachedRealmObject;
        }

        Table table = realm.getTable(InstructionTypeInstruction.class);
        // The builder is given the flags passed in, and its values are keyed by the column indices
        // held in columnInfo.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idIndex, newObject.realmGet$id());
        builder.addInteger(columnInfo.disassemblyIndex, newObject.realmGet$disassembly());
        builder.addInteger(columnInfo.bodyWorkIndex, newObject.realmGet$bodyWork());
        builder.addInteger(columnInfo.paintIndex, newObject.realmGet$paint());
        builder.addInteger(columnInfo.smartRepairIndex, newObject.realmGet$smartRepair());
        builder.addBoolean(columnInfo.savedIndex, newObject.realmGet$saved());
        builder.addString(columnInfo.actionIndex, newObject.realmGet$action());

        // Create the underlying object and cache it before setting any object references
        com_brivimex_inspector3_data_model_InstructionTypeInstructionRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, managedCopy);

        // Finally add all fields that reference other Realm objects
        InstructionType instructionTypeObj = newObject.realmGet$instructionType();
        if (instructionTypeObj == null) {
            managedCopy.realmSet$instructionType(null);
        } else {
            // A target already copied in this pass is reused, so two references to one unmanaged
            // InstructionType become two links to one row.
            InstructionType cacheinstructionType = (InstructionType) cache.get(instructionTypeObj);
            if (cacheinstructionType != null) {
                managedCopy.realmSet$instructionType(cacheinstructionType);
            } else {
                managedCopy.realmSet$instructionType(com_brivimex_inspector3_data_model_InstructionTypeRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_InstructionTypeRealmProxy.InstructionTypeColumnInfo) realm.getSchema().getColumnInfo(InstructionType.class), instructionTypeObj, update, cache, flags));
            }
        }

        Instruction instructionObj = newObject.realmGet$instruction();
        if (instructionObj == null) {
            managedCopy.realmSet$instruction(null);
        } else {
            // Same reuse rule for the Instruction link before falling back to a nested
            // copyOrUpdate.
            Instruction cacheinstruction = (Instruction) cache.get(instructionObj);
            if (cacheinstruction != null) {
                managedCopy.realmSet$instruction(cacheinstruction);
            } else {
                managedCopy.realmSet$instruction(com_brivimex_inspector3_data_model_InstructionRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_InstructionRealmProxy.InstructionColumnInfo) realm.getSchema().getColumnInfo(Instruction.class), instructionObj, update, cache, flags));
            }
        }

        return managedCopy;
    }

    /**
     * Writes the object with native table calls and no proxies, and returns its row index. The
     * cache maps objects to row indices. An object already managed by a Realm with the same path
     * returns its own row index without writing. Otherwise the row is found by primary key or
     * created: id 12 not present means nativeFindFirstInt returns -1 and createRowWithPrimaryKey
     * makes the row.
     */
    public static long insertOrUpdate(Realm realm, InstructionTypeInstruction object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(InstructionTypeInstruction.class);
        long tableNativePtr = table.getNativePtr();
        InstructionTypeInstructionColumnInfo columnInfo = (InstructionTypeInstructionColumnInfo) realm.getSchema().getColumnInfo(InstructionTypeInstruction.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex;
        if (object.realmGet$id() == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id().intValue());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        // The row index is cached before links are followed, so a cycle back to this object reuses
        // the row instead of recursing.
        cache.put(object, rowIndex);

        InstructionType instructionTypeObj = object.realmGet$instructionType();
        if (instructionTypeObj != null) {
            Long cacheinstructionType = cache.get(instructionTypeObj);
            if (cacheinstructionType == null) {
                // An uncached target is written first by its own class's insertOrUpdate, and the
                // row index it returns becomes the link value.
                cacheinstructionType = com_brivimex_inspector3_data_model_InstructionTypeRealmProxy.insertOrUpdate(realm, instructionTypeObj, cache);
            }
            // The false marks this as an ordinary write, not a default value.
            Table.nativeSetLink(tableNativePtr, columnInfo.instructionTypeIndex, rowIndex, cacheinstructionType, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.instructionTypeIndex, rowIndex);
        }

        Instruction instructionObj = object.realmGet$instruction();
        if (instructionObj != null) {
            Long cacheinstruction = cache.get(instructionObj);
            if (cacheinstruction == null) {
                cacheinstruction = com_brivimex_inspector3_data_model_InstructionRealmProxy.insertOrUpdate(realm, instructionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.instructionIndex, rowIndex, cacheinstruction, false);
        } else {
            // A null link explicitly clears the column, so a link stored earlier in an existing
            // row does not survive.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.instructionIndex, rowIndex);
        }

        // Each nullable column is written on both branches, so a null in the object overwrites a
        // value stored earlier in an existing row.
        Number disassemblyObj = object.realmGet$disassembly();
        if (disassemblyObj != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.disassemblyIndex, rowIndex, disassemblyObj.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.disassemblyIndex, rowIndex, false);
        }

        Number bodyWorkObj = object.realmGet$bodyWork();
        if (bodyWorkObj != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.bodyWorkIndex, rowIndex, bodyWorkObj.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bodyWorkIndex, rowIndex, false);
        }

        Number paintObj = object.realmGet$paint();
        if (paintObj != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.paintIndex, rowIndex, paintObj.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.paintIndex, rowIndex, false);
        }

        Number smartRepairObj = object.realmGet$smartRepair();
        if (smartRepairObj != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.smartRepairIndex, rowIndex, smartRepairObj.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.smartRepairIndex, rowIndex, false);
        }

        // saved is always written, because a primitive boolean has no null case.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.savedIndex, rowIndex, object.realmGet$saved(), false);

        String actionObj = object.realmGet$action();
        if (actionObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionIndex, rowIndex, actionObj, false);
        } else {
            // As with the integers, a null action clears the cell rather than leaving the old
            // string.
            Table.nativeSetNull(tableNativePtr, columnInfo.actionIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Builds an unmanaged copy down to maxDepth link levels. Linked objects are copied at
     * currentDepth + 1, and a call with currentDepth greater than maxDepth, for example depth 2
     * with maxDepth 1, returns null at once. The cache stores each copy together with the
     * shallowest depth at which it was filled.
     */
    @SuppressWarnings("cast")
    public static InstructionTypeInstruction createDetachedCopy(InstructionTypeInstruction realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        InstructionTypeInstruction unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new InstructionTypeInstruction();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy already filled at the same or a shallower depth is reused as it is. If the
            // object is now reached higher up, for example at depth 1 after first being copied at
            // depth 3, the same instance is refilled and minDepth drops to 1, so that its links
            // get the larger remaining depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (InstructionTypeInstruction) cachedObject.object;
            }
            unmanagedObject = (InstructionTypeInstruction) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        // Link fields recurse through the target classes' createDetachedCopy with the same cache.
        // A cycle back to this object at a deeper level therefore returns the cached instance.
        unmanagedObject.realmSet$instructionType(com_brivimex_inspector3_data_model_InstructionTypeRealmProxy.createDetachedCopy(realmObject.realmGet$instructionType(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$instruction(com_brivimex_inspector3_data_model_InstructionRealmProxy.createDetachedCopy(realmObject.realmGet$instruction(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$disassembly(realmObject.realmGet$disassembly());
        unmanagedObject.realmSet$bodyWork(realmObject.realmGet$bodyWork());
        unmanagedObject.realmSet$paint(realmObject.realmGet$paint());
        unmanagedObject.realmSet$smartRepair(realmObject.realmGet$smartRepair());
        unmanagedObject.realmSet$saved(realmObject.realmGet$saved());
        unmanagedObject.realmSet$action(realmObject.realmGet$action());
        return unmanagedObject;
    }

    /**
     * Overwrites the row that realmObject, the proxy bound in copyOrUpdate, points at. Every
     * column, id and links included, is collected in one builder and applied by
     * updateExistingObject, and realmObject is then returned.
     */
    @SuppressWarnings("cast")
    static InstructionTypeInstruction update(Realm realm, InstructionTypeInstructionColumnInfo columnInfo, InstructionTypeInstruction realmObject, InstructionTypeInstruction newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(InstructionTypeInstruction.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idIndex, newObject.realmGet$id());

        // Add "object reference" fields
        InstructionType instructionTypeObj = newObject.realmGet$instructionType();
        if (instructionTypeObj == null) {
            builder.addNull(columnInfo.instructionTypeIndex);
        } else {
            InstructionType cacheinstructionType = (InstructionType) cache.get(instructionTypeObj);
            if (cacheinstructionType != null) {
                builder.addObject(columnInfo.instructionTypeIndex, cacheinstructionType);
            } else {
                // Nested copyOrUpdate is always called with update true here, whereas copy passes
                // on its own update flag.
                builder.addObject(columnInfo.instructionTypeIndex, com_brivimex_inspector3_data_model_InstructionTypeRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_InstructionTypeRealmProxy.InstructionTypeColumnInfo) realm.getSchema().getColumnInfo(InstructionType.class), instructionTypeObj, true, cache, flags));
            }
        }

        Instruction instructionObj = newObject.realmGet$instruction();
        if (instructionObj == null) {
            builder.addNull(columnInfo.instructionIndex);
        } else {
            Instruction cacheinstruction = (Instruction) cache.get(instructionObj);
            if (cacheinstruction != null) {
                builder.addObject(columnInfo.instructionIndex, cacheinstruction);
            } else {
                // Same rule for Instruction: a cached target is reused, and otherwise it is copied
                // or updated with update forced to true.
                builder.addObject(columnInfo.instructionIndex, com_brivimex_inspector3_data_model_InstructionRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_InstructionRealmProxy.InstructionColumnInfo) realm.getSchema().getColumnInfo(Instruction.class), instructionObj, true, cache, flags));
            }
        }

        // Add remaining simple properties
        builder.addInteger(columnInfo.disassemblyIndex, newObject.realmGet$disassembly());
        builder.addInteger(columnInfo.bodyWorkIndex, newObject.realmGet$bodyWork());
        builder.addInteger(columnInfo.paintIndex, newObject.realmGet$paint());
        builder.addInteger(columnInfo.smartRepairIndex, newObject.realmGet$smartRepair());
        builder.addBoolean(columnInfo.savedIndex, newObject.realmGet$saved());
        builder.addString(columnInfo.actionIndex, newObject.realmGet$action());

        // Nothing reaches the row until this call, so the values collected above are applied
        // together.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Gives "Invalid object" for a deleted or closed proxy. Links are shown only by class name,
     * not by content, so printing never walks linked objects. Example output:
     * InstructionTypeInstruction =
     * proxy[{id:5},{instructionType:InstructionType},{instruction:null},…].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("InstructionTypeInstruction = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{instructionType:");
        stringBuilder.append(realmGet$instructionType() != null ? "InstructionType" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{instruction:");
        stringBuilder.append(realmGet$instruction() != null ? "Instruction" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{disassembly:");
        stringBuilder.append(realmGet$disassembly() != null ? realmGet$disassembly() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bodyWork:");
        stringBuilder.append(realmGet$bodyWork() != null ? realmGet$bodyWork() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{paint:");
        stringBuilder.append(realmGet$paint() != null ? realmGet$paint() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{smartRepair:");
        stringBuilder.append(realmGet$smartRepair() != null ? realmGet$smartRepair() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{saved:");
        stringBuilder.append(realmGet$saved());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{action:");
        stringBuilder.append(realmGet$action() != null ? realmGet$action() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns null until realm$injectObjectContext has run, which copyOrUpdate and insertOrUpdate
     * rely on when they check whether an object is managed.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

}
