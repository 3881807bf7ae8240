/*
 * Provides DamageDetailsDao: get pulls an ApiClient from apiClientProvider and calls
 * provideDamageDetailsDao on the module with it, returning the result. A null from the module is
 * rejected with NullPointerException, and since nothing is stored the module method runs again on
 * each get.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.DamageDetailsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDamageDetailsDaoFactory implements Factory<DamageDetailsDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvideDamageDetailsDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public DamageDetailsDao get() {
    return Preconditions.checkNotNull(
        module.provideDamageDetailsDao(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create is equivalent to calling the constructor.
   */
  public static Factory<DamageDetailsDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    return new ApplicationModule_ProvideDamageDetailsDaoFactory(module, apiClientProvider);
  }
}
