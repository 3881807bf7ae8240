/*
 * Produces a ZoneDao on each get() by resolving an ApiClient from the provider and handing it to
 * ApplicationModule.provideZoneDao. The module and provider are stored once and never replaced.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.ZoneDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideZoneDaoFactory implements Factory<ZoneDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvideZoneDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public ZoneDao get() {
    // If provideZoneDao returns null, this line throws a NullPointerException with the given
    // message, so no null DAO leaves get().
    return Preconditions.checkNotNull(
        module.provideZoneDao(apiClientProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ZoneDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    // Static shortcut that matches calling the constructor directly.
    return new ApplicationModule_ProvideZoneDaoFactory(module, apiClientProvider);
  }
}
