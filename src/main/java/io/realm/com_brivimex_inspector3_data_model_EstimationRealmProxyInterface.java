/*
 * Declares paired realmGet$/realmSet$ accessors for an estimation record, one reader and one
 * writer per field. The fields cover ids linking to pricing and file records, status flags, a list
 * of Instruction objects, a set of Long values with the Raw suffix, and a String nr.
 */
package io.realm;

import com.brivimex.inspector3.data.model.Instruction;

public interface com_brivimex_inspector3_data_model_EstimationRealmProxyInterface {
    /**
     * id, pricingId and fileId are boxed Integer, so unlike the primitive boolean flags they can
     * be null.
     */
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public Integer realmGet$pricingId();
    public void realmSet$pricingId(Integer value);
    public boolean realmGet$active();
    public void realmSet$active(boolean value);
    public Integer realmGet$fileId();
    public void realmSet$fileId(Integer value);
    public boolean realmGet$exported();
    public void realmSet$exported(boolean value);
    public boolean realmGet$invoiced();
    public void realmSet$invoiced(boolean value);
    /**
     * Instructions are held in a RealmList rather than a plain List, so one estimation links to
     * many Instruction objects.
     */
    public RealmList<Instruction> realmGet$instructions();
    public void realmSet$instructions(RealmList<Instruction> value);
    /**
     * Each Raw field is a boxed Long and can be null.
     */
    public Long realmGet$workRateRaw();
    public void realmSet$workRateRaw(Long value);
    public Long realmGet$paintRateRaw();
    public void realmSet$paintRateRaw(Long value);
    public Long realmGet$paintProductRaw();
    public void realmSet$paintProductRaw(Long value);
    public Long realmGet$smallMaterialRaw();
    public void realmSet$smallMaterialRaw(Long value);
    public Long realmGet$environmentRaw();
    public void realmSet$environmentRaw(Long value);
    public Long realmGet$antiRustRaw();
    public void realmSet$antiRustRaw(Long value);
    public boolean realmGet$repairOrder();
    public void realmSet$repairOrder(boolean value);
    public String realmGet$nr();
    public void realmSet$nr(String value);
}
