/*
 * Dagger factory for ApiConfigRepository. Each get() resolves the ConfigDao provider and builds a
 * new repository around it; create() only stores the provider.
 */
package com.brivimex.inspector3.data.api.repository;

import com.brivimex.inspector3.data.api.ConfigDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiConfigRepository_Factory implements Factory<ApiConfigRepository> {
  private final Provider<ConfigDao> configDaoProvider;

  public ApiConfigRepository_Factory(Provider<ConfigDao> configDaoProvider) {
    this.configDaoProvider = configDaoProvider;
  }

  @Override
  public ApiConfigRepository get() {
    // The provider's scoping decides whether repositories share one DAO.
    return new ApiConfigRepository(configDaoProvider.get());
  }

  public static Factory<ApiConfigRepository> create(Provider<ConfigDao> configDaoProvider) {
    return new ApiConfigRepository_Factory(configDaoProvider);
  }
}
