/*
 * Supplies AssignmentDao objects: get fetches an ApiClient from its provider, calls
 * provideAssignmentDao on the stored module with it and returns the result unchanged. The module
 * and provider are fixed at construction; a null result from the module throws
 * NullPointerException instead of reaching callers.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.AssignmentDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAssignmentDaoFactory implements Factory<AssignmentDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvideAssignmentDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public AssignmentDao get() {
    return Preconditions.checkNotNull(
        module.provideAssignmentDao(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AssignmentDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    return new ApplicationModule_ProvideAssignmentDaoFactory(module, apiClientProvider);
  }
}
