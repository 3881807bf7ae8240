/*
 * Produces a PlanManagerLogDao for injection: each get() resolves an ApiClient from the provider
 * and passes it to ApplicationModule.providePlanManagerLogDao. The two fields are final and set
 * once, and no result is kept between calls.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.PlanManagerLogDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePlanManagerLogDaoFactory implements Factory<PlanManagerLogDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvidePlanManagerLogDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public PlanManagerLogDao get() {
    // If providePlanManagerLogDao returns null, checkNotNull throws a NullPointerException with
    // this message, so a DAO handed out by this factory is never null.
    return Preconditions.checkNotNull(
        module.providePlanManagerLogDao(apiClientProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlanManagerLogDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    // Wraps the two arguments exactly as the constructor does.
    return new ApplicationModule_ProvidePlanManagerLogDaoFactory(module, apiClientProvider);
  }
}
