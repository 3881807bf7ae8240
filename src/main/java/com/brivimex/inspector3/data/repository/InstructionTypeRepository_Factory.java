/*
 * Dagger factory that builds a new InstructionTypeRepository on every get(); create() hands out
 * one shared stateless instance.
 */
package com.brivimex.inspector3.data.repository;

import dagger.internal.Factory;

public final class InstructionTypeRepository_Factory implements Factory<InstructionTypeRepository> {
  private static final InstructionTypeRepository_Factory INSTANCE = new InstructionTypeRepository_Factory();

  @Override
  public InstructionTypeRepository get() {
    return new InstructionTypeRepository();
  }

  public static Factory<InstructionTypeRepository> create() {
    return INSTANCE;
  }
}
