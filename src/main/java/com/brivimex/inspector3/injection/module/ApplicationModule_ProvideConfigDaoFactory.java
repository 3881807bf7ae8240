/*
 * Turns the module's provideConfigDao method into a Dagger Factory: every get call first resolves
 * an ApiClient through the provider, then builds the ConfigDao from it.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.ConfigDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideConfigDaoFactory implements Factory<ConfigDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvideConfigDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public ConfigDao get() {
    // Null from the module becomes NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideConfigDao(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static route to the constructor, keeping the module and provider exactly as passed.
   */
  public static Factory<ConfigDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    return new ApplicationModule_ProvideConfigDaoFactory(module, apiClientProvider);
  }
}
