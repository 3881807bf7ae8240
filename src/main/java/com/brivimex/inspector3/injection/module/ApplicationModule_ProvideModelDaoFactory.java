/*
 * Gives Dagger ModelDao objects, each made by provideModelDao on the stored module from a client
 * that apiClientProvider supplies when get runs.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.ModelDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideModelDaoFactory implements Factory<ModelDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvideModelDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public ModelDao get() {
    // checkNotNull rejects a null ModelDao with NullPointerException instead of returning it.
    return Preconditions.checkNotNull(
        module.provideModelDao(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, storing both arguments as given.
   */
  public static Factory<ModelDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    return new ApplicationModule_ProvideModelDaoFactory(module, apiClientProvider);
  }
}
