/*
 * Dagger factory for InsurerRepository. Each get() resolves the InsurerDao provider and builds a
 * new repository around it; create() only stores the provider.
 */
package com.brivimex.inspector3.data.api.repository;

import com.brivimex.inspector3.data.api.InsurerDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InsurerRepository_Factory implements Factory<InsurerRepository> {
  private final Provider<InsurerDao> insurerDaoProvider;

  public InsurerRepository_Factory(Provider<InsurerDao> insurerDaoProvider) {
    this.insurerDaoProvider = insurerDaoProvider;
  }

  @Override
  public InsurerRepository get() {
    // The provider's scoping decides whether the DAO is shared.
    return new InsurerRepository(insurerDaoProvider.get());
  }

  public static Factory<InsurerRepository> create(Provider<InsurerDao> insurerDaoProvider) {
    return new InsurerRepository_Factory(insurerDaoProvider);
  }
}
