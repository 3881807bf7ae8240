/*
 * Lets a CommunicationTemplate be read and written through one row of a Realm table of the same
 * name, so each realmGet$/realmSet$ call works on a column of that row instead of a Java field. An
 * instance gets its Realm, row and column indices in realm$injectObjectContext from the object
 * context that the static helpers set just before calling the constructor. copyOrUpdate chooses
 * between copy, which builds a new row, and update, which rewrites the row whose id matches.
 * insertOrUpdate writes columns straight through the native table, and createDetachedCopy fills
 * plain objects from managed ones. The single link, mailto, is handed to the Person proxy, and a
 * shared cache map stops repeated copies and cycles.
 */
package io.realm;

import com.brivimex.inspector3.data.model.CommunicationTemplate;
import com.brivimex.inspector3.data.model.Person;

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
 * Subclasses the model so callers can hold it as a CommunicationTemplate. The RealmObjectProxy
 * interface supplies realmGet$proxyState, which copyOrUpdate, insertOrUpdate and
 * ProxyState.checkValidObject use to tell a managed instance from a plain one.
 */
public class com_brivimex_inspector3_data_model_CommunicationTemplateRealmProxy extends CommunicationTemplate
    implements RealmObjectProxy {

    /**
     * Built once when the class loads and handed out by getExpectedObjectSchemaInfo; it describes
     * the 29 columns that the getters, setters and CommunicationTemplateColumnInfo index into.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column indices for the Realm this instance belongs to. Every getter and setter reads its
     * column index from here, so it must describe the same table as the row held in proxyState.
     */
    private CommunicationTemplateColumnInfo columnInfo;
    /**
     * Holds the Realm, the row and the construction flags for this instance. It stays null until
     * realm$injectObjectContext runs, and that method treats non-null as already injected.
     */
    private ProxyState<CommunicationTemplate> proxyState;

    /**
     * Reads proxyState, so realm$injectObjectContext must have filled it from the context that
     * newProxyInstance or copyOrUpdate set. Marking construction as finished switches every setter
     * from its construction branch to the branch that checks the Realm and writes the row
     * directly.
     */
    com_brivimex_inspector3_data_model_CommunicationTemplateRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread's pending object context into this proxy: column info, a new ProxyState,
     * the Realm, the row, the default-value flag and the excluded field names.
     */
    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // A second call returns without touching anything, so the first injected Realm and row
        // stay bound to the instance.
        if (this.proxyState != null) {
            return;
        }

        // The context must already have been set by the caller that is building this proxy
        // (newProxyInstance or copyOrUpdate), because every value read below comes from it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was set with the column info for this class;
        // newProxyInstance and copyOrUpdate both pass a CommunicationTemplateColumnInfo.
        this.columnInfo = (CommunicationTemplateColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<CommunicationTemplate>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag decides whether writes made while the object is under
        // construction are kept. The excluded fields are checked only by realmSet$mailto.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns the primary key, or null when the cell is null.
     */
    @Override
    public Integer realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        // The id column is nullable (its required flag is false in the schema), so a null cell
        // returns null instead of being read as a number.
        if (proxyState.getRow$realm().isNull(columnInfo.idIndex)) {
            return null;
        }
        // The row stores a long, which is narrowed to int and then boxed. The values come from
        // Integer keys written through copy, update or insertOrUpdate.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(Integer value) {
        // Under construction the call does nothing, so the key already stored by OsObjectBuilder
        // or createRowWithPrimaryKey is left as it is.
        if (proxyState.isUnderConstruction()) {
            // the primary key is only accepted while the object is being constructed
            return;
        }

        // The Realm is checked first, so a closed Realm or a call from the wrong thread fails with
        // that error before the primary-key error is thrown.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * The three string getters type, contact and direction read the same way: check the Realm,
     * then read the cell.
     */
    @Override
    public String realmGet$type() {
        // Every getter checks the Realm before touching the row, so reading after the Realm is
        // closed, or from a thread that doesn't own it, throws instead of reading a stale row.
        proxyState.getRealm$realm().checkIfValid();
        // A null string cell comes back as null, which is why there is no isNull check here as
        // there is for id and cc.
        return proxyState.getRow$realm().getString(columnInfo.typeIndex);
    }

    /**
     * Each string setter follows this shape. Under construction it writes through the table and
     * marks the value as a default; otherwise it checks the Realm and writes the row.
     */
    @Override
    public void realmSet$type(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // newProxyInstance and the update path in copyOrUpdate set the flag to false, so
                // values the model's field initializers assign during construction are dropped and
                // don't overwrite data already in the row.
                return;
            }
            // Under construction the value is written through the row's table by row index. The
            // trailing true marks it as a default value rather than an explicit change.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.typeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.typeIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Writes after construction need a live Realm on the owning thread, just as reads do.
        proxyState.getRealm$realm().checkIfValid();
        // The column is nullable, so a null argument clears the cell instead of storing an empty
        // string.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.typeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.typeIndex, value);
    }

    /**
     * contact has the same nullable string column and the same get/set pattern as type.
     */
    @Override
    public String realmGet$contact() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.contactIndex);
    }

    /**
     * Same two-branch setter as realmSet$type; only the column index differs.
     */
    @Override
    public void realmSet$contact(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.contactIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.contactIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contactIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.contactIndex, value);
    }

    /**
     * direction is stored as a plain nullable string, so any text is accepted and no value is
     * checked here.
     */
    @Override
    public String realmGet$direction() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.directionIndex);
    }

    /**
     * Same setter shape as the other strings, writing columnInfo.directionIndex.
     */
    @Override
    public void realmSet$direction(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.directionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.directionIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.directionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.directionIndex, value);
    }

    /**
     * A boxed Boolean, so three states: true, false, or null when the cell is null.
     */
    @Override
    public Boolean realmGet$cc() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.ccIndex)) {
            return null;
        }
        // getBoolean returns a primitive, which is autoboxed; the isNull test above must come
        // first because a primitive can't carry null.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.ccIndex);
    }

    /**
     * null clears the cell in both branches. A non-null value is unboxed only in setBoolean, so
     * null never reaches an unboxing step.
     */
    @Override
    public void realmSet$cc(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ccIndex, row.getIndex(), true);
            } else {
                // The Boolean is unboxed here and stored with the default-value marker, like the
                // string setters in their construction branch.
                row.getTable().setBoolean(columnInfo.ccIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ccIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.ccIndex, value);
    }

    /**
     * Follows the link column to a row in the Person table, returning null when no link is set.
     */
    @Override
    public Person realmGet$mailto() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.mailtoIndex)) {
            return null;
        }
        // Builds a new Person proxy for the linked row on every call, with default values off and
        // no excluded fields. Two calls therefore give two objects for one row, which equals (not
        // ==) treats as the same.
        return proxyState.getRealm$realm().get(Person.class, proxyState.getRow$realm().getLink(columnInfo.mailtoIndex), false, Collections.<String>emptyList());
    }

    /**
     * Stores a link to a Person row. Unlike the scalar setters, the construction branch also
     * checks excluded fields and may copy the argument into the Realm first.
     */
    @Override
    public void realmSet$mailto(Person value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Field names listed in the context's exclude list are skipped while the object is
            // under construction, so this link is left untouched.
            if (proxyState.getExcludeFields$realm().contains("mailto")) {
                return;
            }
            // A Person that is not yet managed is first copied into this Realm, so the link below
            // can point at a real row. The cast assumes the proxy's Realm is a Realm instance.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            // A null value removes the link and leaves the referenced Person row in place.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.mailtoIndex);
                return;
            }
            // Rejects a value that is not a valid managed object of this proxy's Realm before its
            // row index is used.
            proxyState.checkValidObject(value);
            // The link stores the target's row index, read through the target's own ProxyState,
            // and is marked as a default value.
            row.getTable().setLink(columnInfo.mailtoIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        // After construction no copyToRealm happens, so passing an unmanaged Person here is
        // rejected by checkValidObject rather than copied.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.mailtoIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.mailtoIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * visible is stored as a nullable string rather than a boolean, so any text or null can be
     * read back.
     */
    @Override
    public String realmGet$visible() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.visibleIndex);
    }

    /**
     * Same two-branch string setter as realmSet$type, using columnInfo.visibleIndex.
     */
    @Override
    public void realmSet$visible(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.visibleIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.visibleIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.visibleIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.visibleIndex, value);
    }

    /**
     * printableDocument is another nullable string column, read without an isNull test.
     */
    @Override
    public String realmGet$printableDocument() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.printableDocumentIndex);
    }

    /**
     * Same setter shape; null becomes a null cell in both branches.
     */
    @Override
    public void realmSet$printableDocument(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.printableDocumentIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.printableDocumentIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.printableDocumentIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.printableDocumentIndex, value);
    }

    /**
     * The six getters and setters that follow (Fr, En, De, Pl, It, Es) repeat this nameNl pair and
     * differ only in the column index they use.
     */
    @Override
    public String realmGet$nameNl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameNlIndex);
    }

    /**
     * The construction branch uses table-level writes with the default marker; the other branch
     * writes the row after checking the Realm.
     */
    @Override
    public void realmSet$nameNl(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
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

    @Override
    public String realmGet$nameFr() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameFrIndex);
    }

    @Override
    public void realmSet$nameFr(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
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

    @Override
    public String realmGet$nameEn() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameEnIndex);
    }

    @Override
    public void realmSet$nameEn(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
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
     * Reads columnInfo.nameDeIndex; the index comes from CommunicationTemplateColumnInfo, which
     * looked up the column named nameDe.
     */
    @Override
    public String realmGet$nameDe() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameDeIndex);
    }

    @Override
    public void realmSet$nameDe(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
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

    @Override
    public String realmGet$namePl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.namePlIndex);
    }

    @Override
    public void realmSet$namePl(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.namePlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.namePlIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.namePlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.namePlIndex, value);
    }

    @Override
    public String realmGet$nameIt() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameItIndex);
    }

    @Override
    public void realmSet$nameIt(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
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

    @Override
    public String realmGet$nameEs() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameEsIndex);
    }

    @Override
    public void realmSet$nameEs(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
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
     * The subject getters and setters form a second group of seven columns, laid out like the name
     * group.
     */
    @Override
    public String realmGet$subjectNl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.subjectNlIndex);
    }

    /**
     * A null subject clears the cell, because every subject column was declared nullable in
     * createExpectedObjectSchemaInfo.
     */
    @Override
    public void realmSet$subjectNl(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subjectNlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.subjectNlIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subjectNlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.subjectNlIndex, value);
    }

    @Override
    public String realmGet$subjectFr() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.subjectFrIndex);
    }

    @Override
    public void realmSet$subjectFr(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subjectFrIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.subjectFrIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subjectFrIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.subjectFrIndex, value);
    }

    @Override
    public String realmGet$subjectEn() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.subjectEnIndex);
    }

    @Override
    public void realmSet$subjectEn(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subjectEnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.subjectEnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subjectEnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.subjectEnIndex, value);
    }

    @Override
    public String realmGet$subjectDe() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.subjectDeIndex);
    }

    @Override
    public void realmSet$subjectDe(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subjectDeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.subjectDeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subjectDeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.subjectDeIndex, value);
    }

    @Override
    public String realmGet$subjectPl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.subjectPlIndex);
    }

    @Override
    public void realmSet$subjectPl(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subjectPlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.subjectPlIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subjectPlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.subjectPlIndex, value);
    }

    /**
     * Reads the subjectIt column; if that index were wrong, the getter would silently return
     * another column's string.
     */
    @Override
    public String realmGet$subjectIt() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.subjectItIndex);
    }

    @Override
    public void realmSet$subjectIt(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subjectItIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.subjectItIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subjectItIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.subjectItIndex, value);
    }

    @Override
    public String realmGet$subjectEs() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.subjectEsIndex);
    }

    @Override
    public void realmSet$subjectEs(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subjectEsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.subjectEsIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subjectEsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.subjectEsIndex, value);
    }

    /**
     * The third group of seven, the text columns, closes the list of string fields and uses the
     * same get/set pattern.
     */
    @Override
    public String realmGet$textNl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.textNlIndex);
    }

    /**
     * Same setter shape. The checkIfValid call in the managed branch is what stops writes after
     * the Realm is closed.
     */
    @Override
    public void realmSet$textNl(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.textNlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.textNlIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.textNlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.textNlIndex, value);
    }

    @Override
    public String realmGet$textFr() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.textFrIndex);
    }

    @Override
    public void realmSet$textFr(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.textFrIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.textFrIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.textFrIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.textFrIndex, value);
    }

    @Override
    public String realmGet$textEn() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.textEnIndex);
    }

    @Override
    public void realmSet$textEn(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.textEnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.textEnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.textEnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.textEnIndex, value);
    }

    @Override
    public String realmGet$textDe() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.textDeIndex);
    }

    @Override
    public void realmSet$textDe(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.textDeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.textDeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.textDeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.textDeIndex, value);
    }

    @Override
    public String realmGet$textPl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.textPlIndex);
    }

    @Override
    public void realmSet$textPl(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.textPlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.textPlIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.textPlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.textPlIndex, value);
    }

    @Override
    public String realmGet$textIt() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.textItIndex);
    }

    @Override
    public void realmSet$textIt(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.textItIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.textItIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.textItIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.textItIndex, value);
    }

    /**
     * textEs is the last column in both the schema and the column-info constructor.
     */
    @Override
    public String realmGet$textEs() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.textEsIndex);
    }

    /**
     * The last string setter; its construction branch, like the others, depends on the
     * default-value flag from the injected context.
     */
    @Override
    public void realmSet$textEs(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.textEsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.textEsIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.textEsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.textEsIndex, value);
    }

    /**
     * Describes the columns this proxy expects: the class name, 29 persisted properties and 0
     * computed ones. The count must match the number of add calls below.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 29 here and the super(29) in CommunicationTemplateColumnInfo both count the
        // persisted fields: id, type, contact, direction, cc, mailto, visible, printableDocument
        // and seven each of name, subject and text.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("CommunicationTemplate", 29, 0);
        // flags: primary key, indexed, required
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, false);
        // Every column after id is neither primary key, indexed nor required, so each can hold
        // null.
        builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("contact", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("direction", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("cc", RealmFieldType.BOOLEAN, false, false, false);
        // A single-object link into the table whose schema name is Person; that name must match
        // the Person class's own schema entry.
        builder.addPersistedLinkProperty("mailto", RealmFieldType.OBJECT, "Person");
        builder.addPersistedProperty("visible", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("printableDocument", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("nameNl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("nameFr", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("nameEn", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("nameDe", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("namePl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("nameIt", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("nameEs", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("subjectNl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("subjectFr", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("subjectEn", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("subjectDe", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("subjectPl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("subjectIt", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("subjectEs", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("textNl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("textFr", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("textEn", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("textDe", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("textPl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("textIt", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("textEs", RealmFieldType.STRING, false, false, false);
        // The built info is kept in expectedObjectSchemaInfo and returned unchanged by
        // getExpectedObjectSchemaInfo.
        return builder.build();
    }

    /**
     * Returns the instance built once at class load rather than a new one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates column info by resolving each field name against the given schema; see
     * CommunicationTemplateColumnInfo.
     */
    public static CommunicationTemplateColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CommunicationTemplateColumnInfo(schemaInfo);
    }

    /**
     * Creates a proxy bound to an existing row by placing the Realm, row and column info in the
     * thread's object context before calling the constructor.
     */
    @SuppressWarnings("cast")
    private static com_brivimex_inspector3_data_model_CommunicationTemplateRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The column info comes from the Realm's schema, not from a caller, so it always matches
        // the table that this Realm opened.
        context.set(realm, row, realm.getSchema().getColumnInfo(CommunicationTemplate.class), false, Collections.<String>emptyList());
        com_brivimex_inspector3_data_model_CommunicationTemplateRealmProxy obj = new com_brivimex_inspector3_data_model_CommunicationTemplateRealmProxy();
        // Clearing the context after construction stops a later proxy on this thread from picking
        // up this Realm and row.
        context.clear();
        return obj;
    }

    /**
     * Turns any CommunicationTemplate into one managed by this Realm. It returns the same object
     * when it already lives here, a cached result when one exists, an updated existing row when
     * update is true and the id is found, and otherwise a new copy.
     */
    public static CommunicationTemplate copyOrUpdate(Realm realm, CommunicationTemplateColumnInfo columnInfo, CommunicationTemplate object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Objects already managed by some Realm get two checks before anything is copied.
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // A managed object from a Realm opened on another thread is refused outright.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file path: the object already belongs here, so it is
                // returned without copying.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // Fetched here but used only if an existing row is found, to bind the proxy that update
        // will fill.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed counterparts for one copy run. It stops
        // an object reached twice, or through a cycle, from being copied again.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CommunicationTemplate) cachedRealmObject;
        }

        com_brivimex_inspector3_data_model_CommunicationTemplateRealmProxy realmObject = null;
        boolean canUpdate = update;
        // The id lookup is only attempted when update is true; a false update always goes to copy.
        if (canUpdate) {
            Table table = realm.getTable(CommunicationTemplate.class);
            long pkColumnIndex = columnInfo.idIndex;
            Number value = object.realmGet$id();
            long rowIndex;
            if (value == null) {
                // A null id is searched for as a null cell, because the key column is nullable.
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, value.longValue());
            }
            // -1 means no row has this id. For example, with id 42 absent, canUpdate becomes false
            // and the object is copied as a new row instead.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // Binds the proxy to the found row with default values off, so the constructor
                    // doesn't overwrite any existing cell.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_brivimex_inspector3_data_model_CommunicationTemplateRealmProxy();
                    // Cached before update runs, so a Person that links back to this same object
                    // resolves to this proxy instead of being copied again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Cleared in finally, so the context is reset even if the constructor throws.
                    objectContext.clear();
                }
            }
        }

        // update rewrites the bound row from the source object; copy builds a new row and passes
        // the update flag on to the Person link.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject. Scalars go in first, then the row and proxy are created
     * and cached, and the link is set last.
     */
    public static CommunicationTemplate copy(Realm realm, CommunicationTemplateColumnInfo columnInfo, CommunicationTemplate newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A second call for a source object already copied in this run returns the earlier copy.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CommunicationTemplate) cachedRealmObject;
        }

        Table table = realm.getTable(CommunicationTemplate.class);
        // The builder collects values by column index. maxColumnIndexValue tells it how wide the
        // row is.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idIndex, newObject.realmGet$id());
        // These reads go through newObject's own getters, so for a plain object they return its
        // fields as they are.
        builder.addString(columnInfo.typeIndex, newObject.realmGet$type());
        builder.addString(columnInfo.contactIndex, newObject.realmGet$contact());
        builder.addString(columnInfo.directionIndex, newObject.realmGet$direction());
        builder.addBoolean(columnInfo.ccIndex, newObject.realmGet$cc());
        builder.addString(columnInfo.visibleIndex, newObject.realmGet$visible());
        builder.addString(columnInfo.printableDocumentIndex, newObject.realmGet$printableDocument());
        builder.addString(columnInfo.nameNlIndex, newObject.realmGet$nameNl());
        builder.addString(columnInfo.nameFrIndex, newObject.realmGet$nameFr());
        builder.addString(columnInfo.nameEnIndex, newObject.realmGet$nameEn());
        builder.addString(columnInfo.nameDeIndex, newObject.realmGet$nameDe());
        builder.addString(columnInfo.namePlIndex, newObject.realmGet$namePl());
        builder.addString(columnInfo.nameItIndex, newObject.realmGet$nameIt());
        builder.addString(columnInfo.nameEsIndex, newObject.realmGet$nameEs());
        builder.addString(columnInfo.subjectNlIndex, newObject.realmGet$subjectNl());
        builder.addString(columnInfo.subjectFrIndex, newObject.realmGet$subjectFr());
        builder.addString(columnInfo.subjectEnIndex, newObject.realmGet$subjectEn());
        builder.addString(columnInfo.subjectDeIndex, newObject.realmGet$subjectDe());
        builder.addString(columnInfo.subjectPlIndex, newObject.realmGet$subjectPl());
        builder.addString(columnInfo.subjectItIndex, newObject.realmGet$subjectIt());
        builder.addString(columnInfo.subjectEsIndex, newObject.realmGet$subjectEs());
        builder.addString(columnInfo.textNlIndex, newObject.realmGet$textNl());
        builder.addString(columnInfo.textFrIndex, newObject.realmGet$textFr());
        builder.addString(columnInfo.textEnIndex, newObject.realmGet$textEn());
        builder.addString(columnInfo.textDeIndex, newObject.realmGet$textDe());
        builder.addString(columnInfo.textPlIndex, newObject.realmGet$textPl());
        builder.addString(columnInfo.textItIndex, newObject.realmGet$textIt());
        builder.addString(columnInfo.textEsIndex, newObject.realmGet$textEs());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The proxy is built with default values off, so field initializers running in the
        // constructor can't overwrite what the builder just stored.
        com_brivimex_inspector3_data_model_CommunicationTemplateRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Caching before the link is resolved lets the recursive Person copy find this object if
        // it points back here.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        Person mailtoObj = newObject.realmGet$mailto();
        // realmSet$mailto is called on a finished proxy, so it takes the managed branch: null
        // removes the link, and any other value must be a valid managed Person.
        if (mailtoObj == null) {
            realmObjectCopy.realmSet$mailto(null);
        } else {
            // A Person already copied in this run is reused. This keeps one row per source object
            // and ends cycles.
            Person cachemailto = (Person) cache.get(mailtoObj);
            if (cachemailto != null) {
                realmObjectCopy.realmSet$mailto(cachemailto);
            } else {
                // Otherwise the Person proxy copies or updates the Person with the same update
                // flag and cache, and the managed result is linked here.
                realmObjectCopy.realmSet$mailto(com_brivimex_inspector3_data_model_PersonRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_PersonRealmProxy.PersonColumnInfo) realm.getSchema().getColumnInfo(Person.class), mailtoObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes an object straight into the table by native pointer and returns its row index. The
     * cache maps source objects to row indices, not to proxies.
     */
    public static long insertOrUpdate(Realm realm, CommunicationTemplate object, Map<RealmModel, Long> cache) {
        // An object already managed by a Realm with this same path is not written; its existing
        // row index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(CommunicationTemplate.class);
        // The native pointer is what the static Table.native* calls below operate on.
        long tableNativePtr = table.getNativePtr();
        CommunicationTemplateColumnInfo columnInfo = (CommunicationTemplateColumnInfo) realm.getSchema().getColumnInfo(CommunicationTemplate.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex;
        Object primaryKeyValue = object.realmGet$id();
        // A null id searches for the row whose key cell is null; a non-null id searches by its
        // long value.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((Number) primaryKeyValue).longValue());
        }
        // No row with this key yet, so one is created holding only the key; the loop of writes
        // below fills every other column.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((CommunicationTemplate) object).realmGet$id());
        }
        // Recorded before the link is written, so a Person that refers back to this object gets
        // this row index from the cache instead of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$type = ((CommunicationTemplate) object).realmGet$type();
        if (realmGet$type != null) {
            // Every column is overwritten, with null when the source field is null. The trailing
            // false marks each write as an explicit value, not a default.
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }
        String realmGet$contact = ((CommunicationTemplate) object).realmGet$contact();
        if (realmGet$contact != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contactIndex, rowIndex, realmGet$contact, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contactIndex, rowIndex, false);
        }
        String realmGet$direction = ((CommunicationTemplate) object).realmGet$direction();
        if (realmGet$direction != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.directionIndex, rowIndex, realmGet$direction, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.directionIndex, rowIndex, false);
        }
        // The Boolean is unboxed only inside the non-null branch, so a null cc becomes a null cell
        // instead of failing.
        Boolean realmGet$cc = ((CommunicationTemplate) object).realmGet$cc();
        if (realmGet$cc != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.ccIndex, rowIndex, realmGet$cc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ccIndex, rowIndex, false);
        }

        // The link is written between cc and visible, in the same order the schema lists the
        // columns.
        Person mailtoObj = ((CommunicationTemplate) object).realmGet$mailto();
        if (mailtoObj != null) {
            Long cacheitem_mailto = cache.get(mailtoObj);
            // A Person not yet in the cache is inserted or updated through the Person proxy, which
            // returns the row index to link to.
            if (cacheitem_mailto == null) {
                cacheitem_mailto = com_brivimex_inspector3_data_model_PersonRealmProxy.insertOrUpdate(realm, mailtoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mailtoIndex, rowIndex, cacheitem_mailto, false);
        } else {
            // A null mailto removes any link the existing row had, so updating an object clears
            // links as well as setting them.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mailtoIndex, rowIndex);
        }
        // From here to the end the remaining string columns follow the same null-or-value pattern.
        String realmGet$visible = ((CommunicationTemplate) object).realmGet$visible();
        if (realmGet$visible != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.visibleIndex, rowIndex, realmGet$visible, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.visibleIndex, rowIndex, false);
        }
        String realmGet$printableDocument = ((CommunicationTemplate) object).realmGet$printableDocument();
        if (realmGet$printableDocument != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.printableDocumentIndex, rowIndex, realmGet$printableDocument, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.printableDocumentIndex, rowIndex, false);
        }
        String realmGet$nameNl = ((CommunicationTemplate) object).realmGet$nameNl();
        if (realmGet$nameNl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameNlIndex, rowIndex, realmGet$nameNl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameNlIndex, rowIndex, false);
        }
        String realmGet$nameFr = ((CommunicationTemplate) object).realmGet$nameFr();
        if (realmGet$nameFr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameFrIndex, rowIndex, realmGet$nameFr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameFrIndex, rowIndex, false);
        }
        String realmGet$nameEn = ((CommunicationTemplate) object).realmGet$nameEn();
        if (realmGet$nameEn != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameEnIndex, rowIndex, realmGet$nameEn, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameEnIndex, rowIndex, false);
        }
        String realmGet$nameDe = ((CommunicationTemplate) object).realmGet$nameDe();
        if (realmGet$nameDe != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameDeIndex, rowIndex, realmGet$nameDe, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameDeIndex, rowIndex, false);
        }
        String realmGet$namePl = ((CommunicationTemplate) object).realmGet$namePl();
        if (realmGet$namePl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.namePlIndex, rowIndex, realmGet$namePl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.namePlIndex, rowIndex, false);
        }
        String realmGet$nameIt = ((CommunicationTemplate) object).realmGet$nameIt();
        if (realmGet$nameIt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameItIndex, rowIndex, realmGet$nameIt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameItIndex, rowIndex, false);
        }
        String realmGet$nameEs = ((CommunicationTemplate) object).realmGet$nameEs();
        if (realmGet$nameEs != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameEsIndex, rowIndex, realmGet$nameEs, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameEsIndex, rowIndex, false);
        }
        String realmGet$subjectNl = ((CommunicationTemplate) object).realmGet$subjectNl();
        if (realmGet$subjectNl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subjectNlIndex, rowIndex, realmGet$subjectNl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subjectNlIndex, rowIndex, false);
        }
        String realmGet$subjectFr = ((CommunicationTemplate) object).realmGet$subjectFr();
        if (realmGet$subjectFr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subjectFrIndex, rowIndex, realmGet$subjectFr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subjectFrIndex, rowIndex, false);
        }
        String realmGet$subjectEn = ((CommunicationTemplate) object).realmGet$subjectEn();
        if (realmGet$subjectEn != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subjectEnIndex, rowIndex, realmGet$subjectEn, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subjectEnIndex, rowIndex, false);
        }
        String realmGet$subjectDe = ((CommunicationTemplate) object).realmGet$subjectDe();
        if (realmGet$subjectDe != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subjectDeIndex, rowIndex, realmGet$subjectDe, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subjectDeIndex, rowIndex, false);
        }
        String realmGet$subjectPl = ((CommunicationTemplate) object).realmGet$subjectPl();
        if (realmGet$subjectPl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subjectPlIndex, rowIndex, realmGet$subjectPl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subjectPlIndex, rowIndex, false);
        }
        String realmGet$subjectIt = ((CommunicationTemplate) object).realmGet$subjectIt();
        if (realmGet$subjectIt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subjectItIndex, rowIndex, realmGet$subjectIt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subjectItIndex, rowIndex, false);
        }
        String realmGet$subjectEs = ((CommunicationTemplate) object).realmGet$subjectEs();
        if (realmGet$subjectEs != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subjectEsIndex, rowIndex, realmGet$subjectEs, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subjectEsIndex, rowIndex, false);
        }
        String realmGet$textNl = ((CommunicationTemplate) object).realmGet$textNl();
        if (realmGet$textNl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textNlIndex, rowIndex, realmGet$textNl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.textNlIndex, rowIndex, false);
        }
        String realmGet$textFr = ((CommunicationTemplate) object).realmGet$textFr();
        if (realmGet$textFr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textFrIndex, rowIndex, realmGet$textFr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.textFrIndex, rowIndex, false);
        }
        String realmGet$textEn = ((CommunicationTemplate) object).realmGet$textEn();
        if (realmGet$textEn != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textEnIndex, rowIndex, realmGet$textEn, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.textEnIndex, rowIndex, false);
        }
        String realmGet$textDe = ((CommunicationTemplate) object).realmGet$textDe();
        if (realmGet$textDe != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textDeIndex, rowIndex, realmGet$textDe, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.textDeIndex, rowIndex, false);
        }
        String realmGet$textPl = ((CommunicationTemplate) object).realmGet$textPl();
        if (realmGet$textPl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textPlIndex, rowIndex, realmGet$textPl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.textPlIndex, rowIndex, false);
        }
        String realmGet$textIt = ((CommunicationTemplate) object).realmGet$textIt();
        if (realmGet$textIt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textItIndex, rowIndex, realmGet$textIt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.textItIndex, rowIndex, false);
        }
        String realmGet$textEs = ((CommunicationTemplate) object).realmGet$textEs();
        if (realmGet$textEs != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textEsIndex, rowIndex, realmGet$textEs, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.textEsIndex, rowIndex, false);
        }
        // The index of the written row, for a caller such as the Person proxy linking to it.
        return rowIndex;
    }

    /**
     * Builds a plain, unmanaged CommunicationTemplate from a managed one, following links down to
     * maxDepth. The cache maps each managed object to its copy and the shallowest depth it was
     * reached at.
     */
    public static CommunicationTemplate createDetachedCopy(CommunicationTemplate realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Beyond maxDepth, or for a null input, the link is left null. For example, with maxDepth
        // 0 the template is copied but mailto becomes null, because the Person call runs at depth
        // 1.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CommunicationTemplate unmanagedObject;
        // First visit: a new plain object is created and recorded at this depth before any field
        // is copied, so a cycle back to this object finds it.
        if (cachedObject == null) {
            unmanagedObject = new CommunicationTemplate();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already filled at this depth or shallower, so the earlier copy is reused. For
                // example, an object cached at minDepth 1 and reached again at depth 2 is returned
                // as is.
                return (CommunicationTemplate) cachedObject.object;
            }
            // Reached at a shallower depth than before, for example 1 after 2, so the same object
            // is refilled and its links can now go one level deeper.
            unmanagedObject = (CommunicationTemplate) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Deep copy of all fields
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        // Each value is read from the managed row and stored on the plain object through that
        // object's own setters.
        unmanagedObject.realmSet$type(realmObject.realmGet$type());
        unmanagedObject.realmSet$contact(realmObject.realmGet$contact());
        unmanagedObject.realmSet$direction(realmObject.realmGet$direction());
        unmanagedObject.realmSet$cc(realmObject.realmGet$cc());

        // Deep copy of mailto
        unmanagedObject.realmSet$mailto(com_brivimex_inspector3_data_model_PersonRealmProxy.createDetachedCopy(realmObject.realmGet$mailto(), currentDepth + 1, maxDepth, cache));
        // Strings are copied as references; the plain copy keeps no tie to the Realm row after
        // this returns.
        unmanagedObject.realmSet$visible(realmObject.realmGet$visible());
        unmanagedObject.realmSet$printableDocument(realmObject.realmGet$printableDocument());
        unmanagedObject.realmSet$nameNl(realmObject.realmGet$nameNl());
        unmanagedObject.realmSet$nameFr(realmObject.realmGet$nameFr());
        unmanagedObject.realmSet$nameEn(realmObject.realmGet$nameEn());
        unmanagedObject.realmSet$nameDe(realmObject.realmGet$nameDe());
        unmanagedObject.realmSet$namePl(realmObject.realmGet$namePl());
        unmanagedObject.realmSet$nameIt(realmObject.realmGet$nameIt());
        unmanagedObject.realmSet$nameEs(realmObject.realmGet$nameEs());
        unmanagedObject.realmSet$subjectNl(realmObject.realmGet$subjectNl());
        unmanagedObject.realmSet$subjectFr(realmObject.realmGet$subjectFr());
        unmanagedObject.realmSet$subjectEn(realmObject.realmGet$subjectEn());
        unmanagedObject.realmSet$subjectDe(realmObject.realmGet$subjectDe());
        unmanagedObject.realmSet$subjectPl(realmObject.realmGet$subjectPl());
        unmanagedObject.realmSet$subjectIt(realmObject.realmGet$subjectIt());
        unmanagedObject.realmSet$subjectEs(realmObject.realmGet$subjectEs());
        unmanagedObject.realmSet$textNl(realmObject.realmGet$textNl());
        unmanagedObject.realmSet$textFr(realmObject.realmGet$textFr());
        unmanagedObject.realmSet$textEn(realmObject.realmGet$textEn());
        unmanagedObject.realmSet$textDe(realmObject.realmGet$textDe());
        unmanagedObject.realmSet$textPl(realmObject.realmGet$textPl());
        unmanagedObject.realmSet$textIt(realmObject.realmGet$textIt());
        unmanagedObject.realmSet$textEs(realmObject.realmGet$textEs());

        // The returned object is the one stored in the cache, so an object reached from several
        // places yields one shared copy.
        return unmanagedObject;
    }

    /**
     * Rewrites the row that realmObject is bound to, using every field of newObject including the
     * link, and returns the same proxy.
     */
    static CommunicationTemplate update(Realm realm, CommunicationTemplateColumnInfo columnInfo, CommunicationTemplate realmObject, CommunicationTemplate newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(CommunicationTemplate.class);
        // A fresh builder for the same table; nothing is written to the row until
        // updateExistingObject runs.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.typeIndex, newObject.realmGet$type());
        builder.addString(columnInfo.contactIndex, newObject.realmGet$contact());
        builder.addString(columnInfo.directionIndex, newObject.realmGet$direction());
        builder.addBoolean(columnInfo.ccIndex, newObject.realmGet$cc());

        // Unlike copy, the link is collected in the builder together with the scalars instead of
        // being set on the proxy afterwards.
        Person mailtoObj = newObject.realmGet$mailto();
        if (mailtoObj == null) {
            // A null mailto is recorded as null, so the update removes a link the row may have
            // had.
            builder.addNull(columnInfo.mailtoIndex);
        } else {
            Person cachemailto = (Person) cache.get(mailtoObj);
            if (cachemailto != null) {
                builder.addObject(columnInfo.mailtoIndex, cachemailto);
            } else {
                // The Person is always copied with update true, whatever flag the outer call had,
                // so a Person with a matching key is rewritten and not duplicated.
                builder.addObject(columnInfo.mailtoIndex, com_brivimex_inspector3_data_model_PersonRealmProxy.copyOrUpdate(realm, (com_brivimex_inspector3_data_model_PersonRealmProxy.PersonColumnInfo) realm.getSchema().getColumnInfo(Person.class), mailtoObj, true, cache, flags));
            }
        }

        // The remaining strings are added in schema order after the link.
        builder.addString(columnInfo.visibleIndex, newObject.realmGet$visible());
        builder.addString(columnInfo.printableDocumentIndex, newObject.realmGet$printableDocument());
        builder.addString(columnInfo.nameNlIndex, newObject.realmGet$nameNl());
        builder.addString(columnInfo.nameFrIndex, newObject.realmGet$nameFr());
        builder.addString(columnInfo.nameEnIndex, newObject.realmGet$nameEn());
        builder.addString(columnInfo.nameDeIndex, newObject.realmGet$nameDe());
        builder.addString(columnInfo.namePlIndex, newObject.realmGet$namePl());
        builder.addString(columnInfo.nameItIndex, newObject.realmGet$nameIt());
        builder.addString(columnInfo.nameEsIndex, newObject.realmGet$nameEs());
        builder.addString(columnInfo.subjectNlIndex, newObject.realmGet$subjectNl());
        builder.addString(columnInfo.subjectFrIndex, newObject.realmGet$subjectFr());
        builder.addString(columnInfo.subjectEnIndex, newObject.realmGet$subjectEn());
        builder.addString(columnInfo.subjectDeIndex, newObject.realmGet$subjectDe());
        builder.addString(columnInfo.subjectPlIndex, newObject.realmGet$subjectPl());
        builder.addString(columnInfo.subjectItIndex, newObject.realmGet$subjectIt());
        builder.addString(columnInfo.subjectEsIndex, newObject.realmGet$subjectEs());
        builder.addString(columnInfo.textNlIndex, newObject.realmGet$textNl());
        builder.addString(columnInfo.textFrIndex, newObject.realmGet$textFr());
        builder.addString(columnInfo.textEnIndex, newObject.realmGet$textEn());
        builder.addString(columnInfo.textDeIndex, newObject.realmGet$textDe());
        builder.addString(columnInfo.textPlIndex, newObject.realmGet$textPl());
        builder.addString(columnInfo.textItIndex, newObject.realmGet$textIt());
        builder.addString(columnInfo.textEsIndex, newObject.realmGet$textEs());

        // Writes the collected values into the existing row that has this id.
        builder.updateExistingObject();
        // Returned as is: the proxy already points at the row that was just rewritten.
        return realmObject;
    }

    /**
     * Lists every field as {name:value} inside "CommunicationTemplate = proxy[...]", with null
     * shown as the word null.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first, so a deleted object or one from a closed Realm prints a fixed message
        // instead of throwing from the getters.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CommunicationTemplate = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("id:");
        // Each getter is called twice, once for the null test and once for the value, and each
        // call reads the row again.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contact:");
        stringBuilder.append(realmGet$contact() != null ? realmGet$contact() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{direction:");
        stringBuilder.append(realmGet$direction() != null ? realmGet$direction() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cc:");
        stringBuilder.append(realmGet$cc() != null ? realmGet$cc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mailto:");
        // The link shows only the word Person, not the linked object's contents, so a cycle
        // between the two objects can't recurse.
        stringBuilder.append(realmGet$mailto() != null ? "Person" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{visible:");
        stringBuilder.append(realmGet$visible() != null ? realmGet$visible() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{printableDocument:");
        stringBuilder.append(realmGet$printableDocument() != null ? realmGet$printableDocument() : "null");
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
        stringBuilder.append("{nameEn:");
        stringBuilder.append(realmGet$nameEn() != null ? realmGet$nameEn() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nameDe:");
        stringBuilder.append(realmGet$nameDe() != null ? realmGet$nameDe() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{namePl:");
        stringBuilder.append(realmGet$namePl() != null ? realmGet$namePl() : "null");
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
        stringBuilder.append("{subjectNl:");
        stringBuilder.append(realmGet$subjectNl() != null ? realmGet$subjectNl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subjectFr:");
        stringBuilder.append(realmGet$subjectFr() != null ? realmGet$subjectFr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subjectEn:");
        stringBuilder.append(realmGet$subjectEn() != null ? realmGet$subjectEn() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subjectDe:");
        stringBuilder.append(realmGet$subjectDe() != null ? realmGet$subjectDe() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subjectPl:");
        stringBuilder.append(realmGet$subjectPl() != null ? realmGet$subjectPl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subjectIt:");
        stringBuilder.append(realmGet$subjectIt() != null ? realmGet$subjectIt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subjectEs:");
        stringBuilder.append(realmGet$subjectEs() != null ? realmGet$subjectEs() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{textNl:");
        stringBuilder.append(realmGet$textNl() != null ? realmGet$textNl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{textFr:");
        stringBuilder.append(realmGet$textFr() != null ? realmGet$textFr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{textEn:");
        stringBuilder.append(realmGet$textEn() != null ? realmGet$textEn() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{textDe:");
        stringBuilder.append(realmGet$textDe() != null ? realmGet$textDe() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{textPl:");
        stringBuilder.append(realmGet$textPl() != null ? realmGet$textPl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{textIt:");
        stringBuilder.append(realmGet$textIt() != null ? realmGet$textIt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{textEs:");
        stringBuilder.append(realmGet$textEs() != null ? realmGet$textEs() : "null");
        stringBuilder.append("}");
        // For example, an object with id 7 and every other field null starts
        // "CommunicationTemplate = proxy[{id:7},{type:null}," and ends with "{textEs:null}]".
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes this proxy's state to the static helpers and to other proxies that link to it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, the table name and the row index, the same three values equals
     * compares, so two proxies for one row hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 17/31 combining; a null path or table name adds 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded by XORing its high and low halves. For example, 5 gives 5,
        // and 4294967297 (high 1, low 1) gives 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are the same proxy class and point at the same row of the
     * same table in a Realm at the same path, whatever their field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A plain CommunicationTemplate, or a proxy of another class, never equals this proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_brivimex_inspector3_data_model_CommunicationTemplateRealmProxy aCommunicationTemplate = (com_brivimex_inspector3_data_model_CommunicationTemplateRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aCommunicationTemplate.proxyState.getRealm$realm().getPath();
        // Null-safe comparison of the two Realm file paths.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCommunicationTemplate.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With path and table equal, the row index alone decides identity.
        if (proxyState.getRow$realm().getIndex() != aCommunicationTemplate.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Holds the column index for each field of this class in one Realm's schema. The getters,
     * setters and static helpers use these indices to reach cells.
     */
    static final class CommunicationTemplateColumnInfo extends ColumnInfo {
        long idIndex;
        long typeIndex;
        long contactIndex;
        long directionIndex;
        long ccIndex;
        long mailtoIndex;
        long visibleIndex;
        long printableDocumentIndex;
        long nameNlIndex;
        long nameFrIndex;
        long nameEnIndex;
        long nameDeIndex;
        long namePlIndex;
        long nameItIndex;
        long nameEsIndex;
        long subjectNlIndex;
        long subjectFrIndex;
        long subjectEnIndex;
        long subjectDeIndex;
        long subjectPlIndex;
        long subjectItIndex;
        long subjectEsIndex;
        long textNlIndex;
        long textFrIndex;
        long textEnIndex;
        long textDeIndex;
        long textPlIndex;
        long textItIndex;
        long textEsIndex;
        /**
         * The highest column index in the object schema. OsObjectBuilder is sized with it in copy
         * and update.
         */
        long maxColumnIndexValue;

        /**
         * Looks up each field by name in the schema given and stores the column index it reports.
         */
        CommunicationTemplateColumnInfo(OsSchemaInfo schemaInfo) {
            // Room for 29 column entries, one per persisted field, the same count used by
            // createExpectedObjectSchemaInfo.
            super(29);
            // The class name must match the name given to OsObjectSchemaInfo.Builder.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CommunicationTemplate");
            // The Java field name and the stored column name are the same for every field here,
            // hence the repeated string.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
            this.contactIndex = addColumnDetails("contact", "contact", objectSchemaInfo);
            this.directionIndex = addColumnDetails("direction", "direction", objectSchemaInfo);
            this.ccIndex = addColumnDetails("cc", "cc", objectSchemaInfo);
            this.mailtoIndex = addColumnDetails("mailto", "mailto", objectSchemaInfo);
            this.visibleIndex = addColumnDetails("visible", "visible", objectSchemaInfo);
            this.printableDocumentIndex = addColumnDetails("printableDocument", "printableDocument", objectSchemaInfo);
            this.nameNlIndex = addColumnDetails("nameNl", "nameNl", objectSchemaInfo);
            this.nameFrIndex = addColumnDetails("nameFr", "nameFr", objectSchemaInfo);
            this.nameEnIndex = addColumnDetails("nameEn", "nameEn", objectSchemaInfo);
            this.nameDeIndex = addColumnDetails("nameDe", "nameDe", objectSchemaInfo);
            this.namePlIndex = addColumnDetails("namePl", "namePl", objectSchemaInfo);
            this.nameItIndex = addColumnDetails("nameIt", "nameIt", objectSchemaInfo);
            this.nameEsIndex = addColumnDetails("nameEs", "nameEs", objectSchemaInfo);
            this.subjectNlIndex = addColumnDetails("subjectNl", "subjectNl", objectSchemaInfo);
            this.subjectFrIndex = addColumnDetails("subjectFr", "subjectFr", objectSchemaInfo);
            this.subjectEnIndex = addColumnDetails("subjectEn", "subjectEn", objectSchemaInfo);
            this.subjectDeIndex = addColumnDetails("subjectDe", "subjectDe", objectSchemaInfo);
            this.subjectPlIndex = addColumnDetails("subjectPl", "subjectPl", objectSchemaInfo);
            this.subjectItIndex = addColumnDetails("subjectIt", "subjectIt", objectSchemaInfo);
            this.subjectEsIndex = addColumnDetails("subjectEs", "subjectEs", objectSchemaInfo);
            this.textNlIndex = addColumnDetails("textNl", "textNl", objectSchemaInfo);
            this.textFrIndex = addColumnDetails("textFr", "textFr", objectSchemaInfo);
            this.textEnIndex = addColumnDetails("textEn", "textEn", objectSchemaInfo);
            this.textDeIndex = addColumnDetails("textDe", "textDe", objectSchemaInfo);
            this.textPlIndex = addColumnDetails("textPl", "textPl", objectSchemaInfo);
            this.textItIndex = addColumnDetails("textIt", "textIt", objectSchemaInfo);
            this.textEsIndex = addColumnDetails("textEs", "textEs", objectSchemaInfo);
            // Read after all columns are registered, from the same object schema.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copies every index from src to dst, one field at a time. A field added to this class
         * needs a line here too, or dst keeps its old index for that column.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments are cast, so they must both be CommunicationTemplateColumnInfo
            // instances.
            final CommunicationTemplateColumnInfo src = (CommunicationTemplateColumnInfo) rawSrc;
            final CommunicationTemplateColumnInfo dst = (CommunicationTemplateColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.typeIndex = src.typeIndex;
            dst.contactIndex = src.contactIndex;
            dst.directionIndex = src.directionIndex;
            dst.ccIndex = src.ccIndex;
            dst.mailtoIndex = src.mailtoIndex;
            dst.visibleIndex = src.visibleIndex;
            dst.printableDocumentIndex = src.printableDocumentIndex;
            dst.nameNlIndex = src.nameNlIndex;
            dst.nameFrIndex = src.nameFrIndex;
            dst.nameEnIndex = src.nameEnIndex;
            dst.nameDeIndex = src.nameDeIndex;
            dst.namePlIndex = src.namePlIndex;
            dst.nameItIndex = src.nameItIndex;
            dst.nameEsIndex = src.nameEsIndex;
            dst.subjectNlIndex = src.subjectNlIndex;
            dst.subjectFrIndex = src.subjectFrIndex;
            dst.subjectEnIndex = src.subjectEnIndex;
            dst.subjectDeIndex = src.subjectDeIndex;
            dst.subjectPlIndex = src.subjectPlIndex;
            dst.subjectItIndex = src.subjectItIndex;
            dst.subjectEsIndex = src.subjectEsIndex;
            dst.textNlIndex = src.textNlIndex;
            dst.textFrIndex = src.textFrIndex;
            dst.textEnIndex = src.textEnIndex;
            dst.textDeIndex = src.textDeIndex;
            dst.textPlIndex = src.textPlIndex;
            dst.textItIndex = src.textItIndex;
            dst.textEsIndex = src.textEsIndex;
            // maxColumnIndexValue is copied along with the indices, so a builder sized from dst
            // matches the copied layout.
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }
}
