/*
 * Supplies InstructionDao: each get obtains an ApiClient from the provider and passes it to
 * provideInstructionDao on the module, returning that DAO. The result is checked for null, which
 * throws NullPointerException; no instance is kept, so repeated gets call the module again.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.InstructionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideInstructionDaoFactory implements Factory<InstructionDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvideInstructionDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public InstructionDao get() {
    return Preconditions.checkNotNull(
        module.provideInstructionDao(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InstructionDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    return new ApplicationModule_ProvideInstructionDaoFactory(module, apiClientProvider);
  }
}
