/*
 * Dagger factory for InstructionTypeInstructionRepository: each get() returns a freshly
 * constructed repository, and create() always returns the same stateless factory.
 */
package com.brivimex.inspector3.data.repository;

import dagger.internal.Factory;

public final class InstructionTypeInstructionRepository_Factory implements Factory<InstructionTypeInstructionRepository> {
  private static final InstructionTypeInstructionRepository_Factory INSTANCE = new InstructionTypeInstructionRepository_Factory();

  @Override
  public InstructionTypeInstructionRepository get() {
    return new InstructionTypeInstructionRepository();
  }

  public static Factory<InstructionTypeInstructionRepository> create() {
    return INSTANCE;
  }
}
