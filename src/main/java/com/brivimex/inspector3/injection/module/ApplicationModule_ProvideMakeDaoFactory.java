/*
 * Hands out MakeDao instances built by the module's provideMakeDao from an ApiClient that the
 * provider returns during each get.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.MakeDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideMakeDaoFactory implements Factory<MakeDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvideMakeDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public MakeDao get() {
    // A null MakeDao makes checkNotNull throw NullPointerException, so the failure surfaces when
    // the DAO is requested.
    return Preconditions.checkNotNull(
        module.provideMakeDao(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create mirrors the constructor exactly.
   */
  public static Factory<MakeDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    return new ApplicationModule_ProvideMakeDaoFactory(module, apiClientProvider);
  }
}
