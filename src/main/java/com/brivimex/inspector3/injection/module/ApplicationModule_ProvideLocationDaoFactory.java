/*
 * Supplies LocationDao objects: get obtains a client from the ApiClient provider, calls
 * provideLocationDao on the stored module and returns that DAO, throwing NullPointerException if
 * the module gives null. The provider is queried anew on each get rather than once at
 * construction.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.LocationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLocationDaoFactory implements Factory<LocationDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvideLocationDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public LocationDao get() {
    return Preconditions.checkNotNull(
        module.provideLocationDao(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    return new ApplicationModule_ProvideLocationDaoFactory(module, apiClientProvider);
  }
}
