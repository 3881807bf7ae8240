/*
 * Dagger factory for DamageFlowTypeRepository: each get() constructs a fresh repository, and
 * create() always returns the same stateless factory.
 */
package com.brivimex.inspector3.data.repository;

import dagger.internal.Factory;

public final class DamageFlowTypeRepository_Factory implements Factory<DamageFlowTypeRepository> {
  private static final DamageFlowTypeRepository_Factory INSTANCE = new DamageFlowTypeRepository_Factory();

  @Override
  public DamageFlowTypeRepository get() {
    return new DamageFlowTypeRepository();
  }

  public static Factory<DamageFlowTypeRepository> create() {
    return INSTANCE;
  }
}
