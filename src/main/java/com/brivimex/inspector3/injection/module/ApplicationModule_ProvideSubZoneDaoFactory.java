/*
 * Hands out a SubZoneDao by passing an ApiClient, resolved from the held provider, into
 * ApplicationModule.provideSubZoneDao. Only construction sets the fields, and every get() repeats
 * the module call without caching.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.SubZoneDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSubZoneDaoFactory implements Factory<SubZoneDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvideSubZoneDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public SubZoneDao get() {
    // Null from provideSubZoneDao is rejected with a NullPointerException carrying this message,
    // so callers receive a DAO or an exception.
    return Preconditions.checkNotNull(
        module.provideSubZoneDao(apiClientProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SubZoneDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    // Builds the factory the same way the constructor does.
    return new ApplicationModule_ProvideSubZoneDaoFactory(module, apiClientProvider);
  }
}
