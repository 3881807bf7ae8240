/*
 * Gives Dagger FileDao objects by calling provideFileDao on the stored module with a client that
 * apiClientProvider supplies anew on each get.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.FileDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideFileDaoFactory implements Factory<FileDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvideFileDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public FileDao get() {
    // A null FileDao is not passed on: checkNotNull throws NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.provideFileDao(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FileDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    return new ApplicationModule_ProvideFileDaoFactory(module, apiClientProvider);
  }
}
