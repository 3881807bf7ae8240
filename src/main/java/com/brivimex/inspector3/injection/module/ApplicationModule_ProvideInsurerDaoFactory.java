/*
 * Makes InsurerDao objects available to Dagger: get resolves an ApiClient, hands it to
 * provideInsurerDao and returns the DAO after checkNotNull, which throws NullPointerException for
 * a null one. Nothing is memoised, so each get repeats the lookup and the module call.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.InsurerDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideInsurerDaoFactory implements Factory<InsurerDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvideInsurerDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public InsurerDao get() {
    return Preconditions.checkNotNull(
        module.provideInsurerDao(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InsurerDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    return new ApplicationModule_ProvideInsurerDaoFactory(module, apiClientProvider);
  }
}
