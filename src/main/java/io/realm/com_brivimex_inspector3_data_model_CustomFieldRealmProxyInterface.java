/*
 * Lists the getter and setter pairs for the four persisted fields of a custom field: dbId, id, the
 * CustomFieldType link and the string value.
 */
package io.realm;

import com.brivimex.inspector3.data.model.CustomFieldType;

public interface com_brivimex_inspector3_data_model_CustomFieldRealmProxyInterface {
    public Integer realmGet$dbId();
    public void realmSet$dbId(Integer value);
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public CustomFieldType realmGet$type();
    public void realmSet$type(CustomFieldType value);
    public String realmGet$value();
    public void realmSet$value(String value);
}
