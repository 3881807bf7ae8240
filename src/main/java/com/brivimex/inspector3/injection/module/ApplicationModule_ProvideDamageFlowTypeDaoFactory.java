/*
 * Supplies DamageFlowTypeDao to Dagger through get, which asks the ApiClient provider for a client
 * and gives it to the module's provideDamageFlowTypeDao.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.DamageFlowTypeDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDamageFlowTypeDaoFactory implements Factory<DamageFlowTypeDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvideDamageFlowTypeDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * Each call resolves the provider again; whether the client is shared is up to that provider.
   */
  @Override
  public DamageFlowTypeDao get() {
    // checkNotNull turns a null DAO into NullPointerException with this message rather than
    // returning it to the component.
    return Preconditions.checkNotNull(
        module.provideDamageFlowTypeDao(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DamageFlowTypeDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    return new ApplicationModule_ProvideDamageFlowTypeDaoFactory(module, apiClientProvider);
  }
}
