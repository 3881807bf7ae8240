/*
 * Declares the accessor pairs for a persisted Instruction record. It covers a Picture list, two
 * separate Point links, a SubZone link, a list of InstructionTypeInstruction entries, and text and
 * numeric fields.
 */
package io.realm;

import com.brivimex.inspector3.data.model.InstructionTypeInstruction;
import com.brivimex.inspector3.data.model.Picture;
import com.brivimex.inspector3.data.model.Point;
import com.brivimex.inspector3.data.model.SubZone;

public interface com_brivimex_inspector3_data_model_InstructionRealmProxyInterface {
    public RealmList<Picture> realmGet$pictures();
    public void realmSet$pictures(RealmList<Picture> value);
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    /**
     * point and exportedPoint are two independent links of the same Point type. Writing one leaves
     * the other as it was.
     */
    public Point realmGet$point();
    public void realmSet$point(Point value);
    public String realmGet$instructions();
    public void realmSet$instructions(String value);
    /**
     * Each InstructionTypeInstruction in this list also carries its own link back to an
     * Instruction. This interface does not keep the two directions in step.
     */
    public RealmList<InstructionTypeInstruction> realmGet$instructionTypeInstructions();
    public void realmSet$instructionTypeInstructions(RealmList<InstructionTypeInstruction> value);
    public String realmGet$instructionsDisplay();
    public void realmSet$instructionsDisplay(String value);
    public boolean realmGet$exported();
    public void realmSet$exported(boolean value);
    public Point realmGet$exportedPoint();
    public void realmSet$exportedPoint(Point value);
    /**
     * factor is a boxed Double, so it may be null, and unboxing a null into a double throws.
     */
    public Double realmGet$factor();
    public void realmSet$factor(Double value);
    public String realmGet$usage();
    public void realmSet$usage(String value);
    /**
     * partsRaw and amountRaw use boxed Long, which is wider than Integer and still nullable.
     */
    public Long realmGet$partsRaw();
    public void realmSet$partsRaw(Long value);
    public Long realmGet$amountRaw();
    public void realmSet$amountRaw(Long value);
    public Integer realmGet$discountPercentage();
    public void realmSet$discountPercentage(Integer value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
    public String realmGet$partName();
    public void realmSet$partName(String value);
    public SubZone realmGet$subZone();
    public void realmSet$subZone(SubZone value);
}
