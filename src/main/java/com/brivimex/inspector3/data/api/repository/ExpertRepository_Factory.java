/*
 * Dagger factory for ExpertRepository; personDaoProvider supplies the ExpertDao. Each get()
 * resolves it and builds a new repository around it.
 */
package com.brivimex.inspector3.data.api.repository;

import com.brivimex.inspector3.data.api.ExpertDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpertRepository_Factory implements Factory<ExpertRepository> {
  private final Provider<ExpertDao> personDaoProvider;

  public ExpertRepository_Factory(Provider<ExpertDao> personDaoProvider) {
    this.personDaoProvider = personDaoProvider;
  }

  @Override
  public ExpertRepository get() {
    // The provider's scoping decides whether the DAO is shared.
    return new ExpertRepository(personDaoProvider.get());
  }

  public static Factory<ExpertRepository> create(Provider<ExpertDao> personDaoProvider) {
    return new ExpertRepository_Factory(personDaoProvider);
  }
}
