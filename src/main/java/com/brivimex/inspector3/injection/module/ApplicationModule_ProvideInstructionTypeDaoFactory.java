/*
 * Supplies InstructionTypeDao by delegating to the module's provideInstructionTypeDao, fed with a
 * client from the ApiClient provider at each get.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.InstructionTypeDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideInstructionTypeDaoFactory implements Factory<InstructionTypeDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvideInstructionTypeDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public InstructionTypeDao get() {
    // Null from the module stops here as NullPointerException, so the component never receives a
    // null InstructionTypeDao.
    return Preconditions.checkNotNull(
        module.provideInstructionTypeDao(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory that just calls the constructor with the same two arguments.
   */
  public static Factory<InstructionTypeDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    return new ApplicationModule_ProvideInstructionTypeDaoFactory(module, apiClientProvider);
  }
}
