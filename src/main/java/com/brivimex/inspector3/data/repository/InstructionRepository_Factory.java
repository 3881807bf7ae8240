/*
 * Dagger factory that constructs a new InstructionRepository on each get(), reached through one
 * shared stateless instance.
 */
package com.brivimex.inspector3.data.repository;

import dagger.internal.Factory;

public final class InstructionRepository_Factory implements Factory<InstructionRepository> {
  private static final InstructionRepository_Factory INSTANCE = new InstructionRepository_Factory();

  @Override
  public InstructionRepository get() {
    return new InstructionRepository();
  }

  public static Factory<InstructionRepository> create() {
    return INSTANCE;
  }
}
