/*
 * Builds a PersonnelDao on demand by resolving an ApiClient from the held provider and handing it
 * to ApplicationModule.providePersonnelDao. Both inputs are fixed at construction, and nothing is
 * cached here, so each get() call runs the module method again.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.PersonnelDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePersonnelDaoFactory implements Factory<PersonnelDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvidePersonnelDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public PersonnelDao get() {
    // A null result from the module method throws a NullPointerException with this message rather
    // than reaching callers.
    return Preconditions.checkNotNull(
        module.providePersonnelDao(apiClientProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersonnelDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    // Gives the same object as the constructor, typed as the Factory interface.
    return new ApplicationModule_ProvidePersonnelDaoFactory(module, apiClientProvider);
  }
}
