/*
 * Declares paired realmGet$/realmSet$ accessors for an estimation configuration, one reader and
 * one writer per field, tied to a location by its int id.
 */
package io.realm;

public interface com_brivimex_inspector3_data_model_EstimationConfigRealmProxyInterface {
    /**
     * locationId is the only primitive field; every other field, rates and ratio included, is a
     * String and so can be null.
     */
    public int realmGet$locationId();
    public void realmSet$locationId(int value);
    public String realmGet$smallMaterial();
    public void realmSet$smallMaterial(String value);
    public String realmGet$environment();
    public void realmSet$environment(String value);
    public String realmGet$antiRust();
    public void realmSet$antiRust(String value);
    public String realmGet$paintProduct();
    public void realmSet$paintProduct(String value);
    public String realmGet$paintSalary();
    public void realmSet$paintSalary(String value);
    public String realmGet$salary();
    public void realmSet$salary(String value);
    public String realmGet$timeUnitRatio();
    public void realmSet$timeUnitRatio(String value);
}
