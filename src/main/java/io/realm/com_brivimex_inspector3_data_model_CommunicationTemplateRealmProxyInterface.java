/*
 * Declares the typed accessor pair that a managed template object exposes for each of its
 * persisted fields, so that reads and writes go to the stored row instead of plain Java fields.
 * Most fields are strings, including seven suffixed variants (En, De, Fr, Es, Nl, It, Pl) of each
 * of name, subject and text. There is also a single Person link, an Integer id and a Boolean cc.
 */
package io.realm;

import com.brivimex.inspector3.data.model.Person;

/**
 * Each field has a realmGet$ and a realmSet$ method with matching types, and a class that
 * implements this interface must provide both for every field.
 */
public interface com_brivimex_inspector3_data_model_CommunicationTemplateRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$nameEn();
    public void realmSet$nameEn(String value);
    public String realmGet$nameDe();
    public void realmSet$nameDe(String value);
    public String realmGet$nameFr();
    public void realmSet$nameFr(String value);
    public String realmGet$nameEs();
    public void realmSet$nameEs(String value);
    public String realmGet$nameNl();
    public void realmSet$nameNl(String value);
    public String realmGet$nameIt();
    public void realmSet$nameIt(String value);
    public String realmGet$namePl();
    public void realmSet$namePl(String value);
    public String realmGet$direction();
    public void realmSet$direction(String value);
    public String realmGet$subjectEn();
    public void realmSet$subjectEn(String value);
    public String realmGet$subjectDe();
    public void realmSet$subjectDe(String value);
    public String realmGet$subjectFr();
    public void realmSet$subjectFr(String value);
    public String realmGet$subjectEs();
    public void realmSet$subjectEs(String value);
    public String realmGet$subjectNl();
    public void realmSet$subjectNl(String value);
    public String realmGet$subjectIt();
    public void realmSet$subjectIt(String value);
    public String realmGet$subjectPl();
    public void realmSet$subjectPl(String value);
    /**
     * Unlike the other members, this pair reads and writes a reference to another Person object
     * rather than a scalar value.
     */
    public Person realmGet$mailto();
    public void realmSet$mailto(Person value);
    public String realmGet$contact();
    public void realmSet$contact(String value);
    public String realmGet$printableDocument();
    public void realmSet$printableDocument(String value);
    /**
     * visible is stored as a String, not a Boolean, so callers have to compare text values rather
     * than test a flag.
     */
    public String realmGet$visible();
    public void realmSet$visible(String value);
    /**
     * cc uses the boxed Boolean type, so null is a possible value alongside true and false.
     */
    public Boolean realmGet$cc();
    public void realmSet$cc(Boolean value);
    public String realmGet$textNl();
    public void realmSet$textNl(String value);
    public String realmGet$textEn();
    public void realmSet$textEn(String value);
    public String realmGet$textDe();
    public void realmSet$textDe(String value);
    public String realmGet$textFr();
    public void realmSet$textFr(String value);
    public String realmGet$textEs();
    public void realmSet$textEs(String value);
    public String realmGet$textIt();
    public void realmSet$textIt(String value);
    public String realmGet$textPl();
    public void realmSet$textPl(String value);
}
