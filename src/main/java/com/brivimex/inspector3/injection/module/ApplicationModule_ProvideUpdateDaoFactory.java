/*
 * Obtains an UpdateDao for injection by resolving an ApiClient from the stored provider and giving
 * it to ApplicationModule.provideUpdateDao. The module and provider are set once; each get() calls
 * the module again.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.UpdateDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUpdateDaoFactory implements Factory<UpdateDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvideUpdateDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public UpdateDao get() {
    // checkNotNull turns a null return from provideUpdateDao into a NullPointerException with this
    // message instead of passing it on.
    return Preconditions.checkNotNull(
        module.provideUpdateDao(apiClientProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    // Returns what the constructor would build, typed as Factory.
    return new ApplicationModule_ProvideUpdateDaoFactory(module, apiClientProvider);
  }
}
