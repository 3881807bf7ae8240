/*
 * Wraps the module's provideExpertDao as a Factory: get fetches an ApiClient from its provider,
 * calls provideExpertDao with it, and throws NullPointerException with a fixed message if the
 * module returns null.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.ExpertDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideExpertDaoFactory implements Factory<ExpertDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvideExpertDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public ExpertDao get() {
    return Preconditions.checkNotNull(
        module.provideExpertDao(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create adds nothing beyond the constructor and can be used in its place.
   */
  public static Factory<ExpertDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    return new ApplicationModule_ProvideExpertDaoFactory(module, apiClientProvider);
  }
}
