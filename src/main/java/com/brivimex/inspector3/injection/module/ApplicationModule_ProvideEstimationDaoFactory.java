/*
 * Builds EstimationDao values for Dagger: on get, the stored provider yields an ApiClient, the
 * stored module's provideEstimationDao turns it into a DAO, and Preconditions.checkNotNull makes
 * sure it is not null before it is returned. Both fields are final and set once in the
 * constructor.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.EstimationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideEstimationDaoFactory implements Factory<EstimationDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvideEstimationDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public EstimationDao get() {
    return Preconditions.checkNotNull(
        module.provideEstimationDao(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EstimationDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    return new ApplicationModule_ProvideEstimationDaoFactory(module, apiClientProvider);
  }
}
