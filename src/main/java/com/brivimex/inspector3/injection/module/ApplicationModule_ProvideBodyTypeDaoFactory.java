/*
 * Produces a BodyTypeDao on demand: get obtains an ApiClient from the provider, passes it to
 * provideBodyTypeDao and returns the result, which Preconditions.checkNotNull guards so null never
 * leaves this factory.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.BodyTypeDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideBodyTypeDaoFactory implements Factory<BodyTypeDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvideBodyTypeDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * No caching here; two calls to get mean two provider lookups and two module calls.
   */
  @Override
  public BodyTypeDao get() {
    return Preconditions.checkNotNull(
        module.provideBodyTypeDao(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BodyTypeDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    return new ApplicationModule_ProvideBodyTypeDaoFactory(module, apiClientProvider);
  }
}
