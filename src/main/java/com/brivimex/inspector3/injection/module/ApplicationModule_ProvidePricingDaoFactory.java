/*
 * Creates a PricingDao on each get() call by fetching an ApiClient from the stored provider and
 * passing it to ApplicationModule.providePricingDao. Module and provider are fixed when the
 * factory is built.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.PricingDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePricingDaoFactory implements Factory<PricingDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvidePricingDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public PricingDao get() {
    // The provider is queried first; if the module then returns null, a NullPointerException with
    // this message is thrown instead of returning it.
    return Preconditions.checkNotNull(
        module.providePricingDao(apiClientProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PricingDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    // Equivalent to the constructor, exposed through the Factory type.
    return new ApplicationModule_ProvidePricingDaoFactory(module, apiClientProvider);
  }
}
