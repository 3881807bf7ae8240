/*
 * Declares the accessor pairs that a persisted object must expose for an integer id, seven name
 * strings and a colour string, each field reached through its own realmGet$ and realmSet$ method.
 */
package io.realm;

public interface com_brivimex_inspector3_data_model_DamageFlowTypeRealmProxyInterface {
    /**
     * The id is a boxed Integer, unlike the name and colour strings' plain types, so null is a
     * value this pair can carry.
     */
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public String realmGet$nameDe();
    public void realmSet$nameDe(String value);
    public String realmGet$nameEn();
    public void realmSet$nameEn(String value);
    public String realmGet$nameFr();
    public void realmSet$nameFr(String value);
    public String realmGet$nameIt();
    public void realmSet$nameIt(String value);
    public String realmGet$nameEs();
    public void realmSet$nameEs(String value);
    public String realmGet$nameNl();
    public void realmSet$nameNl(String value);
    public String realmGet$namePl();
    public void realmSet$namePl(String value);
    public String realmGet$colour();
    public void realmSet$colour(String value);
}
