/*
 * Gives Dagger a CommunicationDao: get takes a client from the ApiClient provider, hands it to the
 * module's communicationDao method and returns what comes back. A null result is turned into a
 * NullPointerException, and nothing is cached, so each get repeats both calls.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.CommunicationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_CommunicationDaoFactory implements Factory<CommunicationDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_CommunicationDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public CommunicationDao get() {
    return Preconditions.checkNotNull(
        module.communicationDao(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommunicationDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    return new ApplicationModule_CommunicationDaoFactory(module, apiClientProvider);
  }
}
