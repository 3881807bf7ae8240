/*
 * Provides PersonDao: each get resolves an ApiClient, passes it to the module's providePersonDao
 * and returns the DAO after checkNotNull, which throws NullPointerException on null.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.PersonDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePersonDaoFactory implements Factory<PersonDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvidePersonDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public PersonDao get() {
    return Preconditions.checkNotNull(
        module.providePersonDao(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create stores the module and provider as given without checks; a null module fails only when
   * get calls providePersonDao.
   */
  public static Factory<PersonDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    return new ApplicationModule_ProvidePersonDaoFactory(module, apiClientProvider);
  }
}
