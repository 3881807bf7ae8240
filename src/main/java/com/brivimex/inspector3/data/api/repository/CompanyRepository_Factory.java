/*
 * Dagger factory for CompanyRepository. Each get() resolves the CompanyDao provider and builds a
 * new repository around it; create() just stores the provider.
 */
package com.brivimex.inspector3.data.api.repository;

import com.brivimex.inspector3.data.api.CompanyDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompanyRepository_Factory implements Factory<CompanyRepository> {
  private final Provider<CompanyDao> companyDaoProvider;

  public CompanyRepository_Factory(Provider<CompanyDao> companyDaoProvider) {
    this.companyDaoProvider = companyDaoProvider;
  }

  @Override
  public CompanyRepository get() {
    // The provider's scoping decides whether the DAO is shared.
    return new CompanyRepository(companyDaoProvider.get());
  }

  public static Factory<CompanyRepository> create(Provider<CompanyDao> companyDaoProvider) {
    return new CompanyRepository_Factory(companyDaoProvider);
  }
}
