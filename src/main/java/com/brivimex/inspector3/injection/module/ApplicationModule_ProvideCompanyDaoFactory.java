/*
 * Hands Dagger a CompanyDao built by the module's provideCompanyDao from a client the ApiClient
 * provider supplies at the moment get is called.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.CompanyDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideCompanyDaoFactory implements Factory<CompanyDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvideCompanyDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public CompanyDao get() {
    // If provideCompanyDao returns null, checkNotNull throws NullPointerException carrying this
    // message, so the failure shows up when the DAO is requested.
    return Preconditions.checkNotNull(
        module.provideCompanyDao(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CompanyDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    return new ApplicationModule_ProvideCompanyDaoFactory(module, apiClientProvider);
  }
}
