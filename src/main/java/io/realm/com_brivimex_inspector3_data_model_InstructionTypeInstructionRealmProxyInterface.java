/*
 * Declares the accessor pairs for a persisted InstructionTypeInstruction record. It links one
 * InstructionType to one Instruction and holds several Integer fields, an action string and a
 * saved flag.
 */
package io.realm;

import com.brivimex.inspector3.data.model.Instruction;
import com.brivimex.inspector3.data.model.InstructionType;

public interface com_brivimex_inspector3_data_model_InstructionTypeInstructionRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    /**
     * paint, disassembly, bodyWork and smartRepair are boxed Integers, so each may be null
     * independently of the others.
     */
    public Integer realmGet$paint();
    public void realmSet$paint(Integer value);
    public Integer realmGet$disassembly();
    public void realmSet$disassembly(Integer value);
    public Integer realmGet$bodyWork();
    public void realmSet$bodyWork(Integer value);
    public Integer realmGet$smartRepair();
    public void realmSet$smartRepair(Integer value);
    public String realmGet$action();
    public void realmSet$action(String value);
    /**
     * saved is a primitive boolean, so it is always true or false and never absent.
     */
    public boolean realmGet$saved();
    public void realmSet$saved(boolean value);
    public InstructionType realmGet$instructionType();
    public void realmSet$instructionType(InstructionType value);
    public Instruction realmGet$instruction();
    public void realmSet$instruction(Instruction value);
}
