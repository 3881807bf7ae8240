/*
 * Declares the accessor pairs for a persisted InstructionType record. It holds a name, a colour
 * string, a list of zone entries, two Integer ids and a set of display strings.
 */
package io.realm;

import com.brivimex.inspector3.data.model.RealmInt;

public interface com_brivimex_inspector3_data_model_InstructionTypeRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$colour();
    public void realmSet$colour(String value);
    /**
     * zones is a RealmList of RealmInt objects rather than of plain Integer values.
     */
    public RealmList<RealmInt> realmGet$zones();
    public void realmSet$zones(RealmList<RealmInt> value);
    public Integer realmGet$typeId();
    public void realmSet$typeId(Integer value);
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    /**
     * There are seven separate display strings, one per suffix. A caller that needs one of them
     * must pick the matching accessor itself.
     */
    public String realmGet$displayFr();
    public void realmSet$displayFr(String value);
    public String realmGet$displayDe();
    public void realmSet$displayDe(String value);
    public String realmGet$displayEn();
    public void realmSet$displayEn(String value);
    public String realmGet$displayEs();
    public void realmSet$displayEs(String value);
    public String realmGet$displayIt();
    public void realmSet$displayIt(String value);
    public String realmGet$displayPl();
    public void realmSet$displayPl(String value);
    public String realmGet$displayNl();
    public void realmSet$displayNl(String value);
    public String realmGet$workType();
    public void realmSet$workType(String value);
    /**
     * sort is a String, so ordering by it compares text: "10" sorts before "9".
     */
    public String realmGet$sort();
    public void realmSet$sort(String value);
}
