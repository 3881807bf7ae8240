/*
 * Provides MissingImagesDao: get takes an ApiClient from its provider, passes it to the module's
 * provideMissingImagesDao and returns the result once checkNotNull has confirmed it is not null; a
 * null throws NullPointerException with a fixed message. No DAO is stored, so each get calls the
 * module afresh.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.MissingImagesDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideMissingImagesDaoFactory implements Factory<MissingImagesDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvideMissingImagesDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public MissingImagesDao get() {
    return Preconditions.checkNotNull(
        module.provideMissingImagesDao(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MissingImagesDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    return new ApplicationModule_ProvideMissingImagesDaoFactory(module, apiClientProvider);
  }
}
