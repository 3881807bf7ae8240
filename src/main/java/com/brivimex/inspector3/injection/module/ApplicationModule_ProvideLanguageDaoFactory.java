/*
 * Provides LanguageDao to the object graph: get asks apiClientProvider for a client and calls the
 * module's provideLanguageDao with it.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.LanguageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLanguageDaoFactory implements Factory<LanguageDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvideLanguageDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public LanguageDao get() {
    // The DAO is returned only when non-null; otherwise checkNotNull throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        module.provideLanguageDao(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create builds the factory directly; no argument is checked here.
   */
  public static Factory<LanguageDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    return new ApplicationModule_ProvideLanguageDaoFactory(module, apiClientProvider);
  }
}
