/*
 * Dagger factory for DamageFlowTypeRepository. create() stores the DamageFlowTypeDao provider, and
 * each get() resolves that provider once and passes the DAO to a new repository.
 */
package com.brivimex.inspector3.data.api.repository;

import com.brivimex.inspector3.data.api.DamageFlowTypeDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DamageFlowTypeRepository_Factory implements Factory<DamageFlowTypeRepository> {
  private final Provider<DamageFlowTypeDao> damageFlowTypeDaoProvider;

  public DamageFlowTypeRepository_Factory(
      Provider<DamageFlowTypeDao> damageFlowTypeDaoProvider) {
    this.damageFlowTypeDaoProvider = damageFlowTypeDaoProvider;
  }

  @Override
  public DamageFlowTypeRepository get() {
    // This factory keeps no built repository, so every call returns a fresh one.
    return new DamageFlowTypeRepository(damageFlowTypeDaoProvider.get());
  }

  public static Factory<DamageFlowTypeRepository> create(
      Provider<DamageFlowTypeDao> damageFlowTypeDaoProvider) {
    return new DamageFlowTypeRepository_Factory(damageFlowTypeDaoProvider);
  }
}
