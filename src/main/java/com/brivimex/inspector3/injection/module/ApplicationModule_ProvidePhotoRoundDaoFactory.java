/*
 * Yields a PhotoRoundDao by first asking the stored provider for an ApiClient and then passing it
 * to ApplicationModule.providePhotoRoundDao. The module and provider never change after
 * construction, and each get() builds through the module afresh.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.PhotoRoundDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePhotoRoundDaoFactory implements Factory<PhotoRoundDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvidePhotoRoundDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public PhotoRoundDao get() {
    // The ApiClient is resolved before the module method runs, and a null return fails here with a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providePhotoRoundDao(apiClientProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PhotoRoundDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    // Static entry point equivalent to calling the constructor.
    return new ApplicationModule_ProvidePhotoRoundDaoFactory(module, apiClientProvider);
  }
}
